/*
 * Collects a charity-lamp wish (name, birthday, content) for the lamp given by the "listId" extra
 * and submits it to the server. On start it fetches the donation count and amount and fills a
 * flipper with ten masked-name lines. It also replaces the keyboard with a lunar date picker for
 * the birthday. A successful submit broadcasts MDMainActivity.UPDATE_ACTION, forwarding the
 * caller's needDaoLiang flag, and opens a result dialog that spells out the amount digit by digit
 * and offers sharing. Closing that dialog returns the saved MyLampModel as RESULT_OK.
 */
package com.talvavan.mingdeng.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.talvavan.mingdeng.MDMainActivity;
import com.talvavan.mingdeng.MingDengManager;
import com.talvavan.mingdeng.R;
import com.talvavan.mingdeng.model.MyLampModel;
import com.talvavan.mingdeng.http.LampApi;
import com.talvavan.mingdeng.view.DeclarationDialog;
import com.talvavan.mingdeng.view.LoadingDialog;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.velviria.core.share.ShareManager;
import com.velviria.core.share.model.ShareParams;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import mmc.image.ImageLoader2;
import oms.mmc.helper.ConfigManager;
import oms.mmc.helper.StatisticsHelper;
import oms.mmc.util.ClickListener;
import oms.mmc.widget.LunarDatePickerPopup;
import oms.mmc.widget.LunarDateTimeView;

import org.json.JSONException;
import org.json.JSONObject;

public class GongYiWishActivity extends AppCompatActivity {

    private EditText nameEdit;
    private EditText birthdayEdit;
    private EditText contentEdit;

    /**
     * String form of the picker's flag, sent to the server as wish_islunar.
     */
    private String isLunar = "0";
    /**
     * Birthday in Unix seconds as a string; it stays empty until a date is picked, and the submit
     * check uses that to block sending.
     */
    private String birthdayTimestamp = "";

    /**
     * Created on first use and reused for later taps.
     */
    private LunarDatePickerPopup dateTimePicker;

    private String listId = "";

    private boolean needLightUp = false;
    /**
     * Value shown in the result dialog if the count request fails, lacks fields or has not
     * returned yet.
     */
    private String amount = "99";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qfmd_wishgongyi_content);

        listId = getIntent().getStringExtra("listId");

        // Forwarded unchanged into the update broadcast after a successful submit.
        needLightUp = getIntent().getBooleanExtra("needDaoLiang",false);
        // An empty or missing listId shows a toast and finishes the activity.
        if (TextUtils.isEmpty(listId)){
            Toast.makeText(this,"listid为空",Toast.LENGTH_SHORT).show();
            finish();
        }
        initView();
        loadWishCount();
    }

    private void loadWishCount(){
        // The body must be JSON with "number" and "amount". Number is read first, so a missing
        // number leaves amount at its previous value; any failure is only logged.
        LampApi.getGongyiData(this, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    String number = object.getString("number");
                    amount = object.getString("amount");
                    TextView times = (TextView) findViewById(R.id.tv_times);
                    // Inserts the count in red and enlarged after the resource prefix, followed by
                    // a fixed suffix.
                    times.setText(Html.fromHtml(getString(R.string.qfmd_gongyi_juanzengcishu) + "<font color='#ff0000'><big>" + number + "</big></font>次"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initView() {
        nameEdit = (EditText) findViewById(R.id.qfmdWishName);
        birthdayEdit = (EditText) findViewById(R.id.qfmdWishBirthday);
        contentEdit = (EditText) findViewById(R.id.qfmdWishContent);

        ViewFlipper viewFlipper = (ViewFlipper) findViewById(R.id.flipper);
        // Ten lines are built up front, each with a fresh random character after a "**" prefix.
        for (int i = 0; i < 10; i++) {
            View item = LayoutInflater.from(this).inflate(R.layout.qfmd_item_gongyi_title, null, false);
            TextView tv_content = (TextView) item.findViewById(R.id.tv_content);
            tv_content.setText("**" + randomGbChar() + " 用爱心点亮福报灯");

            viewFlipper.addView(item);
        }

        findViewById(R.id.tv_detail).setOnClickListener(new ClickListener() {
            @Override
            protected void onViewClick(View v) {
                String url = ConfigManager.getInstance().getKey(GongYiWishActivity.this,"md_gongyi_url","https://ssl.gongyi.qq.com/m/weixin/detail.htm?et=dtlfx&pid=214473&from=groupmessage");
                MingDengManager.getInstance().getMdClickHandler().openUrl(GongYiWishActivity.this,url);
            }
        });

        // TYPE_NULL and hiding the soft input stop the keyboard from opening while the picker is
        // used. Returning false leaves the EditText's own touch handling in place.
        birthdayEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                birthdayEdit.clearFocus();
                birthdayEdit.setInputType(InputType.TYPE_NULL);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(birthdayEdit.getWindowToken(), 0);
                }
                showDatePicker();

                return false;
            }
        });

        findViewById(R.id.qfmdWishOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in the order name, birthday, content, so only the first missing field
                // is reported. The birthday check uses the picked timestamp, not the field's text.
                if (TextUtils.isEmpty(nameEdit.getText().toString())) {
                    Toast.makeText(GongYiWishActivity.this, R.string.md_shuru_name, Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(birthdayTimestamp)) {
                    Toast.makeText(GongYiWishActivity.this, R.string.md_shuru_birthday, Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(contentEdit.getText().toString())) {
                    Toast.makeText(GongYiWishActivity.this, R.string.md_shuru_xinyuan, Toast.LENGTH_SHORT).show();
                } else {
                    submitWish();
                }
            }
        });
    }

    // Random character from the GB2312 Chinese character area, used for masked names
    private String randomGbChar() {
        int highPos, lowPos;
        Random random = new Random();

        // nextInt(71) yields 0..70 and nextInt(94) yields 0..93, so the first byte is 176..246 and
        // the second 161..254.
        highPos = (176 + Math.abs(random.nextInt(71)));
        lowPos = (161 + Math.abs(random.nextInt(94)));

        byte[] bArr = new byte[2];
        // Both values exceed 127, so byteValue wraps them (176 becomes -80, for example); the bit
        // pattern stays the same, and that is what the decoder reads.
        bArr[0] = new Integer(highPos).byteValue();
        bArr[1] = new Integer(lowPos).byteValue();

        String result = null;
        try {
            // Returns null if the charset is unavailable; string concatenation then prints it as
            // "null" in the ticker line.
            result = new String(bArr, "GB2312");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    private void submitWish() {
        // The name field is sent under wish_bless while wish_name is sent empty; is_public is
        // fixed at "0".
        Map<String, String> params = new HashMap<>();
        params.put("wish_birthday", birthdayTimestamp);
        params.put("wish_islunar", isLunar);
        params.put("wish_bless", nameEdit.getText().toString());
        params.put("wish_content", contentEdit.getText().toString());
        params.put("wish_name", "");
        params.put("list_id", listId);
        params.put("is_public", "0");


        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();

        // onFinish closes the loading dialog after either success or error.
        LampApi.updateLampWishInfo(this, params, new StringCallback() {
            @Override
            public void onFinish() {
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    String status = object.getString("status");
                    // Only status "1" with a parsed model that has a lamp_id counts as success;
                    // anything else leaves the form open with no message.
                    if ("1".equals(status)) {
                        Gson gson = new Gson();
                        MyLampModel model = gson.fromJson(object.getString("content"), MyLampModel.class);

                        if (model != null && model.getLamp_id() != null) {
                            // 通知更新我的明灯列表
                            Intent intent = new Intent();
                            intent.setAction(MDMainActivity.UPDATE_ACTION);
                            if (needLightUp){
                                intent.putExtra("needDaoLiang",true);
                            }
                            // Reaches MDMainActivity's receiver only while that activity is
                            // registered.
                            sendBroadcast(intent);

                            showResultDialog(model);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void showDatePicker() {
        if (dateTimePicker == null) {
            dateTimePicker = new LunarDatePickerPopup(this, new LunarDateTimeView.OnDateSetListener() {
                @Override
                public void onDateSet(LunarDateTimeView dateTimeView, int flag, int year, int month, int day, int hour, String toIsoString) {

                    Calendar calendar = Calendar.getInstance();
                    // Calendar months start at 0, so the picker's month is shifted down by one:
                    // month 5 becomes index 4, which is May, at the picked hour with zero minutes
                    // and seconds.
                    calendar.set(year, month - 1, day, hour, 0, 0);

                    birthdayEdit.setText(toIsoString);
                    isLunar = String.valueOf(flag);
                    // The division drops the milliseconds left over from getInstance and gives
                    // whole seconds; for example, 1,000,000,500 ms becomes "1000000".
                    birthdayTimestamp = String.valueOf(calendar.getTimeInMillis()/1000);
                    birthdayEdit.clearFocus();
                }
            });
        }

        View rootview = getWindow().getDecorView();
        // Shown anchored to the bottom of the window's decor view.
        dateTimePicker.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
    }

    private void showResultDialog(final MyLampModel model) {
        final DeclarationDialog declarationDialog = new DeclarationDialog(this);

        View dialogView = LayoutInflater.from(this).inflate(R.layout.qfmd_gongyi_dialog, null, false);

        final ImageView imageView = (ImageView) dialogView.findViewById(R.id.iv_head);

        final View dialogView1 = dialogView;
        final ImageView closeImage = (ImageView) dialogView.findViewById(R.id.iv_close);

        // The avatar is loaded only when the host supplied a head URL; otherwise the layout's own
        // image stays.
        if (!TextUtils.isEmpty(MingDengManager.getInstance().getUserData().getHead())){
            ImageLoader2.getInstance().loadUrlImageToRound(this, MingDengManager.getInstance().getUserData().getHead(), imageView,0);
        }

        dialogView.findViewById(R.id.tv_share).setOnClickListener(new ClickListener() {
            @Override
            protected void onViewClick(View v) {
                // The close icon is set to GONE for the span of the snapshot and share call, then
                // restored right after.
                closeImage.setVisibility(View.GONE);

                // 分享
                ShareManager.initSDK(GongYiWishActivity.this);
                ShareParams sp = new ShareParams();
                sp.bitmap = createBitmap(dialogView1);
                ShareManager.getInstance().showShareDialog(GongYiWishActivity.this, sp, null);

                closeImage.setVisibility(View.VISIBLE);
                StatisticsHelper.onEvent(GongYiWishActivity.this,"gongyideng_share1","支付后点击分享");
            }
        });

        closeImage.setOnClickListener(new ClickListener() {
            @Override
            protected void onViewClick(View v) {
                // Dismisses the dialog and returns the saved model to the caller as RESULT_OK
                // before finishing.
                declarationDialog.dismiss();

                Intent intent = new Intent();
                // This compiles only because MyLampModel is Serializable or Parcelable.
                intent.putExtra("data", model);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        LinearLayout linearLayout = (LinearLayout) dialogView.findViewById(R.id.ly_num);

        // Cleared first so only the digit views added below remain.
        linearLayout.removeAllViews();

        // One inflated view per character of amount: "99" gives two views showing "9", and "128"
        // gives three.
        char[] chars = amount.toCharArray();

        for (int j = 0; j < chars.length; j++) {
            View numItem = LayoutInflater.from(this).inflate(R.layout.qfmd_gongyi_num_item, null, false);
            TextView numView = (TextView) numItem.findViewById(R.id.tv_num);
            numView.setText("" + chars[j]);

            linearLayout.addView(numItem);
        }

        declarationDialog.setCancelable(false);
        declarationDialog.setContentView(dialogView);
        declarationDialog.show();
    }

    /**
     * Builds the view's drawing cache and returns that bitmap, which stays held by the view's
     * cache.
     */
    public static Bitmap createBitmap(View v){

        v.buildDrawingCache();
        return v.getDrawingCache();
    }
}
