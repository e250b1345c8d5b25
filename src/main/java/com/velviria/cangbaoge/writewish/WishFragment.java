/*
 * Collects a wish for an item and submits it through WishPresenter after a confirmation dialog.
 * The wish is a name, a birthday picked from a lunar date picker, and free text. Arguments set by
 * newInstance supply the item and decide whether an existing wish is updated or a new one saved.
 * The presenter reads the field values back through the WishView getters and drives the waiting
 * dialog. On success it calls finishThisView, which returns the item to the launching activity
 * with WISH_RESULT_CODE. The birthday text, type and seconds value are written only by the picker
 * callback.
 */
package com.velviria.cangbaoge.writewish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.velviria.cangbaoge.R;
import com.velviria.cangbaoge.model.bean.ShengPin;
import com.velviria.cangbaoge.widget.WaitingDialog;
import com.velviria.cangbaoge.writewish.base.BaseFragment;

import java.util.Calendar;
import java.util.regex.Pattern;

import oms.mmc.numerology.Lunar;
import oms.mmc.widget.LunarDateTimeView;

public class WishFragment extends BaseFragment<WishPresenter>
        implements WishView, View.OnClickListener, View.OnTouchListener, View.OnFocusChangeListener {

    /*************************header区域 ***********************************/
    /**
     * 标题
     */
    private TextView titleText;

    /*************************content区域 ***********************************/
    /**
     * 商品内容
     */
    private ShengPin shengPin;
    /**
     * 在线活动介绍
     */
    private TextView tip4Text;
    /**
     * 在线活动介绍
     */
    private String eventIntroduction;
    /**
     * 愿望姓名
     */
    private EditText nameEdit;
    /**
     * 愿望生日
     */
    private EditText birthdayEdit;
    /**
     * 愿望内容
     */
    private EditText contentEdit;
    /**
     * 提交
     */
    private Button okButton;
    /**
     * 愿望内容长度
     */
    private TextView contentLengthText;
    /**
     * 愿望生日类型
     */
    private String birthdayType = "0";
    /**
     * 愿望生日年月
     */
    private String birthdayStr = "";
    /**
     * 愿望生日时间戳
     */
    private long birthdayMillis;
    /**
     * 农历拾取器
     */
    private oms.mmc.widget.b_2 lunarPicker;
    /**
     * 提交确认对话框
     */
    private oms.mmc.widget.c_2 commitDialog;
    boolean pickerShowing;

    /*************************状态区域 ***********************************/
    /**
     * 是否按了返回键
     */
    private boolean backPressed;
    /**
     * 加载中对话框
     */
    private WaitingDialog loadingDialog;

    /**
     * 是否来自愿望修改请求
     */
    private boolean isUpdate;


    /**
     * The keys "shengpin" and "isupdate" must match those initData reads back and those
     * CbgWishActivity reads from its intent.
     */
    public static WishFragment newInstance(ShengPin shengPin, boolean isUpdate) {
        WishFragment wishFragment = new WishFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("shengpin", shengPin);
        bundle.putBoolean("isupdate", isUpdate);
        wishFragment.setArguments(bundle);
        return wishFragment;
    }

    /*******************方法区域************************/
    /**
     * 隐藏键盘
     *
     * @param editText 编辑框
     */
    private void hideKeyboard(final EditText editText) {
        // TYPE_NULL keeps the soft keyboard from reopening for the birthday field, whose text is
        // set only by the picker. The IME call then hides any keyboard already showing.
        editText.setInputType(InputType.TYPE_NULL);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * 将选择的时间转换为干支农历字符串
     *
     * @param calendar 选择的时间
     */
    @NonNull
    private String formatLunarDate(Calendar calendar) {
        String s = "lunar =新year:" + calendar.get(Calendar.YEAR) + " month:" + (calendar.get(Calendar.MONTH) + 1) + " day:" + calendar.get(Calendar.DAY_OF_MONTH) + " hour:" + calendar.get(Calendar.HOUR_OF_DAY);

        // Converts the picked solar time to lunar data and takes the cyclical indexes of year,
        // month, day and hour. Lunar.getCyclicalString turns each index into text, and the parts
        // are joined with unit characters; the hour unit comes from the cbg_hour resource. The
        // result is what birthdayEdit shows and what is sent as wish_birthday_str.
        Lunar lunarCalendar = oms.mmc.numerology.b_2.solarToLundar(calendar);
        int cyclicalYear = lunarCalendar.getCyclicalYear();
        int cyclicalMonth = lunarCalendar.getCyclicalMonth();
        int cyclicalDay = lunarCalendar.getCyclicalDay();
        int cyclicalTime = lunarCalendar.getCyclicalTime();

        s = "lunar =year:" + cyclicalYear + " month:" + cyclicalMonth + " day:" + cyclicalDay + " hour:" + cyclicalTime;

        FragmentActivity context = getActivity();

        // 格式化
        String dateStr = Lunar.getCyclicalString(context, cyclicalYear)
                + "\u5e74"
                + Lunar.getCyclicalString(context, cyclicalMonth)
                + "\u6708"
                + Lunar.getCyclicalString(context, cyclicalDay)
                + "\u65e5"
                + Lunar.getCyclicalString(context, cyclicalTime)
                + getString(R.string.cbg_hour);

        s = "lunar =" + dateStr;
        return dateStr;
    }

    /*******************实现区域************************/
    private TextWatcher contentWatcher = new TextWatcher() {

        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            // empty

        }

        public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            // empty

        }

        public void afterTextChanged(final Editable s) {
            // Only the displayed count is capped at 90, so a 120-character text still shows 90.
            // The text itself is not trimmed here.
            int length = s.length() <= 90 ? s.length() : 90;
            contentLengthText.setText(getString(R.string.cbg_wish_content_length, length));


        }
    };

    private InputFilter nameFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (!Pattern.compile("[a-zA-Z|\u4e00-\u9fa5]+").matcher(source.toString()).matches()) {
                return "";
            }
            return null;
        }
    };


    @Override
    protected WishPresenter createPresenter() {
        return new WishPresenter(this);
    }

    @Override
    protected void initData() {
        // Reads the same keys newInstance writes. With no arguments, shengPin stays null and
        // isUpdate false.
        if (getArguments() != null) {
            shengPin = (ShengPin) getArguments().getSerializable("shengpin");
            isUpdate = getArguments().getBoolean("isupdate");
        }

        // updateEventIntroduction handles a reply whether or not tip4Text exists yet.
        presenter.getNetOnlineEventIntroduction(getContext());
    }

    @Override
    public void finishThisView(ShengPin shengpin) {
        // Returns the item under the "shengpin" extra with result code 121 and closes the
        // activity. This runs both after a successful save and on back press, so the caller
        // receives the item either way.
        Intent reIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("shengpin", shengpin);
        reIntent.putExtras(bundle);
        getActivity().setResult(WISH_RESULT_CODE, reIntent);
        getActivity().finish();
    }

    @Override
    protected int getLayoutId() {

        return R.layout.cbg_fix_wish_layout;
    }

    @Override
    protected void initView(View v) {
        nameEdit = (EditText) v.findViewById(R.id.cbgWishName);
        birthdayEdit = (EditText) v.findViewById(R.id.cbgWishBirthday);
        contentEdit = (EditText) v.findViewById(R.id.cbgWishContent);
        // The filters run in order: the character filter first, then an 8-character cap.
        nameEdit.setFilters(new InputFilter[]{nameFilter, new InputFilter.LengthFilter(8)});
        okButton = (Button) v.findViewById(R.id.cbgWishOk);
        contentLengthText = (TextView) v.findViewById(R.id.cbgWishContentLength);
        nameEdit.setOnFocusChangeListener(this);
        birthdayEdit.setOnFocusChangeListener(this);
        contentEdit.setOnFocusChangeListener(this);
        okButton.setOnClickListener(this);
        // Only the birthday field gets a touch listener. onTouch consumes its events, so the field
        // opens the picker instead of taking typed input.
        birthdayEdit.setOnTouchListener(this);

        contentEdit.addTextChangedListener(contentWatcher);

        View backButton = v.findViewById(R.id.cbg_back_btn);
        backButton.setOnClickListener(this);
        v.findViewById(R.id.cbg_top_right).setVisibility(View.GONE);
        titleText = (TextView) v.findViewById(R.id.cbg_top_title);
        titleText.setText(R.string.cbg_wish_title);

        /*在线活动介绍*/
        tip4Text = (TextView) v.findViewById(R.id.cbgWishTip4);
        // Applies a value that updateEventIntroduction stored before this view existed. A null or
        // empty value keeps the layout's own text.
        if (null != eventIntroduction && !eventIntroduction.isEmpty()) {
            tip4Text.setText(eventIntroduction);
        }
    }

    /**
     * @param v 点击控件
     */

    @Override
    public void onClick(View v) {
        if (v == okButton) {
            nameEdit.requestFocus();
            // The order of checks decides the message. A trimmed name of 0 or 1 characters always
            // shows the name tip, even when other fields are empty; e.g. "A" gives
            // cbg_fix_wish_name_tip. Otherwise an empty birthday or content shows
            // cbg_order_shiwu_tip; e.g. "Li" with no content.
            if (getWishPersonName().length() <= 1 || birthdayEdit.getText().toString().trim().equals("") || getWishContent().equals("")) {
                if (getWishPersonName().length() <= 1) {
                    Toast.makeText(getActivity(), R.string.cbg_fix_wish_name_tip, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), R.string.cbg_order_shiwu_tip, Toast.LENGTH_SHORT).show();
                }
            } else {
                // Once all checks pass, a new confirmation dialog is built on every press.
                commitDialog = new oms.mmc.widget.c_2(getActivity());
                commitDialog.setContent(R.layout.cbg_wish_commit_dialog);
                commitDialog.setCanceledOnTouchOutside(false);
                Button okDialogButton = (Button) commitDialog.findViewById(R.id.cbg_dialog_ok);
                Button cancelDialogButton = (Button) commitDialog.findViewById(R.id.cbg_dialog_cancel);
                okDialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commitDialog.dismiss();
                        // isUpdate from the arguments selects either updating the existing wish or
                        // saving a new one. Both presenter paths repeat their own field checks
                        // before sending.
                        if (isUpdate) {
                            presenter.updateShengPinWish(getContext(), shengPin);
                        } else {
                            presenter.saveShenPinWish(getContext(), shengPin);
                        }
                    }
                });

                cancelDialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commitDialog.dismiss();
                    }
                });
                nameEdit.clearFocus();
                commitDialog.show();
            }

        } else if (v.getId() == R.id.cbg_back_btn) {
            onBackPressed();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }

    /*************************回调区域 ***********************************/
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Acting only on ACTION_UP opens the picker once per tap. Returning true for every action
        // consumes the touch, so the EditText never handles it itself.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (birthdayEdit != null) {
                hideKeyboard(birthdayEdit);
                nameEdit.clearFocus();
                contentEdit.clearFocus();
                pickerShowing = true;
                showLunarPicker();
            }
        }
        return true;
    }

    /**
     * 显示农历滚动选择框
     */
    private void showLunarPicker() {
        // The picker and its callback are created once and reused. Later taps only show it again
        // at the bottom of the activity window.
        if (lunarPicker == null) {
            lunarPicker = new oms.mmc.widget.b_2(getContext(), new LunarDateTimeView.c_2() {
                @Override
                public void onDateSet(LunarDateTimeView view, int type, int year, int month, int day, int hour, String lunar) {
                    Calendar calendar = Calendar.getInstance();
                    // month arrives 1-based while Calendar months are 0-based. So 1990/5/20 hour 8
                    // becomes Calendar(1990, 4, 20, 08:00:00) in the device time zone.
                    calendar.set(year, month - 1, day, hour, 0, 0);
                    // The picker's type is kept as a string.
                    birthdayType = String.valueOf(type);
                    // Stores whole seconds. The division also drops the milliseconds that
                    // Calendar.getInstance carried over from the current time.
                    birthdayMillis = calendar.getTimeInMillis() / 1000;

                    Calendar calendar1 = Calendar.getInstance();
                    // Formats from the seconds value converted back to milliseconds, so the shown
                    // text and the sent timestamp describe the same instant.
                    calendar1.setTimeInMillis(birthdayMillis * 1000);
                    String dateStr = formatLunarDate(calendar1);
                    birthdayEdit.setText(dateStr);
                    birthdayStr = dateStr;
                    birthdayEdit.clearFocus();
                }
            });
        }

        View decorView = getActivity().getWindow().getDecorView();
        lunarPicker.showAtLocation(decorView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 显示加载中-WishView接口实现
     */
    @Override
    public void showWaitingDialog() {
        // The dialog is created lazily and reused. If it is already visible it is dismissed and
        // shown again, so repeated calls leave one dialog showing.
        if (loadingDialog == null) {
            loadingDialog = new WaitingDialog(getActivity(), getString(R.string.cbg_msg_loading));
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog.show();
    }

    /**
     * 隐藏加载中-WishView接口实现
     */
    @Override
    public void dismissWaitingDialog() {
        if (loadingDialog != null) {
            // Clearing the reference makes the next showWaitingDialog build a new dialog.
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public String getWishBirthdayStr() {
        return birthdayStr;
    }

    @Override
    public long getWishBirthdayLong() {
        // In seconds, and 0 until a date is picked. The presenter treats 0 together with an empty
        // birthdayStr as no birthday.
        return birthdayMillis;
    }

    @Override
    public String getWishPersonName() {
        // Returns trimmed text, or empty if the view has not been created yet.
        String name = "";
        if (nameEdit != null) {
            name = nameEdit.getText().toString().trim();
        }
        return name;
    }

    @Override
    public String getWishContent() {
        // Same rule as the name: trimmed text, or empty before the view exists.
        String wishContent = "";
        if (null != contentEdit) {
            wishContent = contentEdit.getText().toString().trim();
            return wishContent;
        } else {
            return wishContent;
        }
    }

    @Override
    public boolean getIsOpenWish() {
        // Always true on this screen.
        return true;
    }

    /**
     * 显示提交写愿望失败提示
     */
    @Override
    public void printSaveWishFail() {
        Toast.makeText(getActivity(), R.string.gongqing_wish_save_err, Toast.LENGTH_LONG).show();
    }

    @Override
    public String getBirthdayType() {
        return birthdayType;
    }


    /**
     * 更新在线事件介绍
     *
     * @param eventIntroduction 在线事件介绍
     */
    @Override
    public void updateEventIntroduction(final String eventIntroduction) {
        // Before initView runs, tip4Text is null, so the text is kept in eventIntroduction for
        // initView to apply.
        if (null != tip4Text) {
            tip4Text.setText(eventIntroduction);
        } else {
            this.eventIntroduction = eventIntroduction;
        }
    }

    /**
     * The launching activity receives this code together with the item from finishThisView.
     */
    public static final int WISH_RESULT_CODE = 121;

    public void onBackPressed() {
        // Back closes the screen and returns the current item without saving anything.
        backPressed = true;
        finishThisView(shengPin);
    }

    @Override
    public void showNonWriteSourceDialog() {

    }

    @Override
    public void showWarmingFullDialog() {

    }

    @Override
    public void showLoginDialog(final ShengPin shengPinItem) {

    }
}
