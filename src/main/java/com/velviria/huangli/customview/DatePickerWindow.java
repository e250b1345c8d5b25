/*
 * A popup that inflates a date picker, pins it to the bottom of the screen above the navigation
 * bar and lets the user switch between solar (type 1) and lunar (type 2) calendars with a radio
 * group. On confirm, it reports the picked type, date and time to an OnDateSetListener.
 * bindContentView must run before show, because show and the radio listener both use pickerView.
 * Each show call seeds the picker from the held calendar. The three-argument show copies the
 * caller's Calendar into that held instance first.
 */
package com.velviria.huangli.customview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.velviria.huangli.R;
import com.velviria.huangli.util.BarUtils;
import com.velviria.huangli.util.KeyboardUtil;
import com.velviria.huangli.util.BasePopup;

import java.util.Calendar;

/**
 * 日期选择框
 */
public class DatePickerWindow extends BasePopup implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    private DatePickerView pickerView;
    private RadioButton solarButton, lunarButton;
    /**
     * Passed unchanged to DatePickerView.setDateOpts when the content is bound; the two shorter
     * constructors default to this same value.
     */
    private long mOpts = 0xfff00;
    private OnDateSetListener mListener;
    /**
     * The date that each show() loads into the picker; show(anchor, gravity, calendar) overwrites
     * it first.
     */
    private Calendar calendar = Calendar.getInstance();
    // 1 公历，2 农历，可组合
    private long mTypes = 0x3;

    public DatePickerWindow(Context context, long opts, long types, OnDateSetListener listener) {
        super(context);
        mOpts = opts;
        mTypes = types;
        mListener = listener;
    }

    public DatePickerWindow(Context context, long opts, OnDateSetListener listener) {
        // 3L sets both the solar and lunar bits, so both radio buttons stay visible.
        this(context, opts, 3L, listener);
    }

    public DatePickerWindow(Context context, OnDateSetListener listener) {
        this(context, 0xfff00L, listener);
    }

    private void logMessage(String text) {
        String message = "[DatePickerWindow] " + text;
    }

    private void setViewVisible(View v, boolean visible) {
        v.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void addContentView(ViewGroup contentView, View v) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margin equal to the navigation bar height keeps the picker above that bar rather than
        // behind it.
        lp.bottomMargin = BarUtils.getNavigationBarHeight(getContext());
        lp.gravity = Gravity.CENTER | Gravity.BOTTOM;
        contentView.addView(v, lp);
    }

    @Override
    protected View createContentView(Context ctx, View parent, LayoutInflater inflater) {
        return inflater.inflate(R.layout.alc_window_datepicker, null);

    }

    @Override
    protected void bindContentView(Context ctx, View contentView) {
        pickerView = (DatePickerView) contentView.findViewById(R.id.alc_datepicker_view);
        pickerView.setDateOpts(mOpts);
        RadioGroup typeGroup = (RadioGroup) contentView.findViewById(R.id.alc_datepicker_datetype_group);
        typeGroup.setOnCheckedChangeListener(this);

        solarButton = (RadioButton) contentView.findViewById(R.id.alc_datepicker_datetype_solar);
        // The group listener is already set and pickerView already found, so this check runs
        // onCheckedChanged and puts the picker in solar mode.
        solarButton.setChecked(true);
        lunarButton = (RadioButton) contentView.findViewById(R.id.alc_datepicker_datetype_lunar);


        contentView.findViewById(R.id.alc_datepicker_cancel).setOnClickListener(this);
        contentView.findViewById(R.id.alc_datepicker_confirm).setOnClickListener(this);

        // Runs after both buttons are found; it hides the disabled types and may move the check
        // from solar to lunar.
        setDateType();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Example: checking lunar sets type 2, turns lunar white and turns solar back to the
        // primary colour.
        RadioButton radio = (RadioButton) group.findViewById(checkedId);

        RadioButton other = null;
        if (checkedId == R.id.alc_datepicker_datetype_solar) {
            pickerView.setDateType(1);
            other = (RadioButton) group.findViewById(R.id.alc_datepicker_datetype_lunar);
        } else {
            pickerView.setDateType(2);
            other = (RadioButton) group.findViewById(R.id.alc_datepicker_datetype_solar);
        }

        radio.setTextColor(getContext().getResources().getColor(R.color.oms_mmc_white));
        other.setTextColor(getContext().getResources().getColor(R.color.alc_base_colorPrimary));
    }

    @Override
    public void onClick(View v) {
        // Both buttons dismiss the popup; only confirm goes on to report a date, so cancel just
        // closes it.
        dismiss();
        if (v.getId() == R.id.alc_datepicker_confirm) {
            int type = pickerView.getDateType();
            int year = pickerView.getYear();
            int month = pickerView.getMonthOfYear();
            int date = pickerView.getDayOfMonth();
            int hour = pickerView.getHourOfDay();
            int minute = pickerView.getMinute();
            // The final oldValue argument is always null from this window.
            mListener.onDateSet(pickerView, type, year, month, date, hour, minute, null);
        }
    }

    /**
     * 显示类型
     */
    public void setDateType() {
        logMessage("mTypes = " + mTypes);
        // Example: mTypes 2 hides solar, shows lunar and checks it; mTypes 0 hides both and leaves
        // solar checked from bindContentView.
        boolean showSolar = ((mTypes & 1L) == 1L);
        boolean showLunar = ((mTypes & 2L) == 2L);
        setViewVisible(solarButton, showSolar);
        setViewVisible(lunarButton, showLunar);
        // With both types shown, solar stays the default.
        if (!showSolar && showLunar) {
            lunarButton.setChecked(true);
        }
    }

    @Override
    public void show(View anchor, int gravity) {
        KeyboardUtil.hideKeyboard(getContext());
        // The picker is reloaded after super.show on every call, so it shows the held calendar,
        // not the last picked value.
        super.show(anchor, gravity);
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based; adding 1 passes January as 1.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        pickerView.updateDate(year, month, day, hour, minute);
    }

    public void show(View anchor, int gravity, Calendar calendar) {
        if (calendar == null) {
            // Null resets to the current time.
            this.calendar = Calendar.getInstance();
        } else {
            // Copies only the instant into the held Calendar, so the caller's object is not kept.
            this.calendar.setTimeInMillis(calendar.getTimeInMillis());
        }
        show(anchor, gravity);
    }

    public interface OnDateSetListener {

        /**
         * @param type 1 为公历，2 为农历
         * @param hour 24小时制
         */
        void onDateSet(DatePickerView view, int type, int year, int month, int date, int hour, int minute, String oldValue);
    }
}
