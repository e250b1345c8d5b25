/*
 * Collects a blessing name, a birthday picked from a lunar/solar date popup and a wish text, then
 * posts them for the lamp list id passed in by the caller. The popup listener stores the picked
 * date as epoch seconds plus a lunar flag in fields that submitWish reads later. A response with
 * status "1" and a lamp id makes the screen broadcast an update, return the parsed lamp to the
 * caller as its result and close. Any other response leaves the form open.
 */
package com.talvavan.mingdeng.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.talvavan.mingdeng.R;
import com.talvavan.mingdeng.http.LampApi;
import com.talvavan.mingdeng.model.MyLampModel;
import com.talvavan.mingdeng.view.LoadingDialog;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import oms.mmc.widget.LunarDatePickerPopup;
import oms.mmc.widget.LunarDateTimeView;

import org.json.JSONException;
import org.json.JSONObject;

public class WishActivity extends AppCompatActivity {

    private LunarDatePickerPopup datePicker;
    /**
     * Lunar flag sent with the wish; stays "0" until the picker reports its own value.
     */
    private String lunarFlag = "0";
    /**
     * Birthday in epoch seconds as a string. It is empty until a date is picked, and the submit
     * button refuses to send while it is empty.
     */
    private String birthdayTimestamp = "";

    private EditText nameEdit;
    private EditText birthdayEdit;
    private EditText contentEdit;
    private String listId = "";
    private boolean needDaoLiang = false;

    private void showDatePicker() {
        // The popup is built on the first touch and reused, so later openings keep the listener
        // bound here.
        if (datePicker == null) {
            datePicker = new LunarDatePickerPopup(this, new LunarDateTimeView.OnDateSetListener() {
                @Override
                public void onDateSet(LunarDateTimeView view, int isShowLunar, int year, int month, int dayOfMonth, int timePosition, String time) {
                    Calendar c = Calendar.getInstance();
                    // Calendar months are zero-based, so month is shifted down by one, and
                    // timePosition is used as the hour. Example: 1990, 5, 20, position 8 gives 20
                    // May 1990 08:00:00 in the device time zone. The leftover milliseconds from
                    // getInstance are dropped by the division by 1000 below.
                    c.set(year, month - 1, dayOfMonth, timePosition, 0, 0);
                    birthdayEdit.setText(time);
                    lunarFlag = String.valueOf(isShowLunar);
                    birthdayTimestamp = String.valueOf(c.getTimeInMillis() / 1000);
                    birthdayEdit.clearFocus();
                }
            });
        }

        View parent = getWindow().getDecorView();
        datePicker.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    private void initView() {
        findViewById(R.id.qfmdTitleLeftView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.qfmdTitleNameView)).setText(R.string.md_fill_info);
        findViewById(R.id.qfmdTitleRightView).setVisibility(View.GONE);
        ((ImageView)findViewById(R.id.qfmdMainTopBg)).setBackgroundResource(R.drawable.qifu_main_top_bg2);

        nameEdit = findViewById(R.id.qfmdWishName);
        birthdayEdit = findViewById(R.id.qfmdWishBirthday);
        contentEdit = findViewById(R.id.qfmdWishContent);

        birthdayEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // TYPE_NULL plus hiding the keyboard keeps the soft keyboard closed, so the field
                // only acts as a trigger for the date popup.
                birthdayEdit.clearFocus();
                birthdayEdit.setInputType(InputType.TYPE_NULL);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(birthdayEdit.getWindowToken(), 0);
                }
                showDatePicker();
                // Returning false lets the EditText still handle the touch itself.
                return false;
            }
        });

        findViewById(R.id.qfmdWishOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in the order name, birthday, wish, and only the first missing one is
                // reported.
                if (TextUtils.isEmpty(nameEdit.getText().toString())) {

                    Toast.makeText(WishActivity.this, R.string.md_shuru_name, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The birthday check uses the stored timestamp, not the field text, so only a date
                // chosen in the popup counts.
                if (TextUtils.isEmpty(birthdayTimestamp)) {
                    Toast.makeText(WishActivity.this, R.string.md_shuru_birthday, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(contentEdit.getText().toString())) {

                    Toast.makeText(WishActivity.this, R.string.md_shuru_xinyuan, Toast.LENGTH_SHORT).show();
                    return;
                }

                submitWish();
            }
        });
    }

    private void submitWish() {
        Map<String, String> params = new HashMap<>();
        params.put("wish_birthday", birthdayTimestamp);
        params.put("wish_islunar", lunarFlag);
        params.put("wish_bless", nameEdit.getText().toString());
        params.put("wish_content", contentEdit.getText().toString());
        // wish_name is always sent empty and is_public always "0"; the name the user typed goes in
        // wish_bless.
        params.put("wish_name", "");
        params.put("list_id", listId);
        params.put("is_public", "0");
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        LampApi.updateLampWishInfo(this, params, new StringCallback() {
            @Override
            public void onFinish() {
                // onFinish runs after success or error, so the dialog closes either way.
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject data = new JSONObject(response.body());
                    String status = data.getString("status");
                    if ("1".equals(status)) {
                        MyLampModel myLampModel = new Gson().fromJson(data.getString("content"), MyLampModel.class);
                        // A result needs both a parsed model and a lamp id; otherwise nothing
                        // happens and the user stays on the form.
                        if (myLampModel != null && myLampModel.getLamp_id() != null) {
                            Intent intent = new Intent();
                            // Screens listening for this action can refresh. needDaoLiang is only
                            // added when the caller asked for it.
                            intent.setAction("qifumingdeng_update");
                            if (needDaoLiang) {
                                intent.putExtra("needDaoLiang", true);
                            }
                            sendBroadcast(intent);
                            Intent data1 = new Intent();
                            data1.putExtra("data", myLampModel);
                            // The caller receives the new lamp under "data" in its
                            // onActivityResult.
                            setResult(Activity.RESULT_OK,data1);
                            finish();

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qfmd_wish_content);

        // listId comes from the caller and is sent as list_id. An empty or absent value shows a
        // toast and closes the screen.
        listId = getIntent().getStringExtra("listId");
        needDaoLiang = getIntent().getBooleanExtra("needDaoLiang", false);
        if (TextUtils.isEmpty(listId)) {
            Toast.makeText(this, "listid为空", Toast.LENGTH_SHORT).show();
            finish();
        }

        initView();
    }
}
