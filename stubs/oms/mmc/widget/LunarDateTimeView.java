/* Stand-in for the maker's UI SDK class oms.mmc.widget.LunarDateTimeView: the birth date and hour
 * picker (year, month, day, hour wheels of the solar calendar). Listeners get the picked date with
 * mode 0 (solar), the 1-based month and the date as display text. */
package oms.mmc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

public class LunarDateTimeView extends LinearLayout {

    public static final int MODE_SOLAR = 0;

    public interface OnDateSetListener {
        void onDateSet(LunarDateTimeView view, int mode, int year, int month, int day, int hourOfDay, String text);
    }

    /** The same listener under the short name the wish page uses. */
    public interface c_2 extends OnDateSetListener {
    }

    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private final NumberPicker hourPicker;
    private boolean accurateHour = true;

    public LunarDateTimeView(Context context) {
        this(context, null);
    }

    public LunarDateTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        Calendar now = Calendar.getInstance();
        yearPicker = picker(1901, 2099, now.get(Calendar.YEAR));
        monthPicker = picker(1, 12, now.get(Calendar.MONTH) + 1);
        dayPicker = picker(1, now.getActualMaximum(Calendar.DAY_OF_MONTH), now.get(Calendar.DAY_OF_MONTH));
        hourPicker = picker(0, 23, now.get(Calendar.HOUR_OF_DAY));
        NumberPicker.OnValueChangeListener fitDays = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fitDays();
            }
        };
        yearPicker.setOnValueChangedListener(fitDays);
        monthPicker.setOnValueChangedListener(fitDays);
    }

    /** The day wheel ends at the last day of the picked month. */
    private void fitDays() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        dayPicker.setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private NumberPicker picker(int min, int max, int value) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    /** Without an accurate hour the hour wheel is hidden and the hour is 0. */
    public void setAccurateHour(boolean accurate) {
        accurateHour = accurate;
        hourPicker.setVisibility(accurate ? View.VISIBLE : View.GONE);
    }

    public void setDate(int year, int month, int day, int hourOfDay) {
        yearPicker.setValue(year);
        monthPicker.setValue(month);
        fitDays();
        dayPicker.setValue(Math.min(day, dayPicker.getMaxValue()));
        hourPicker.setValue(hourOfDay);
    }

    public int getYear() {
        return yearPicker.getValue();
    }

    public int getMonth() {
        return monthPicker.getValue();
    }

    public int getDay() {
        return dayPicker.getValue();
    }

    public int getHourOfDay() {
        return accurateHour ? hourPicker.getValue() : 0;
    }

    public String getDateText() {
        String text = "公历 " + getYear() + "年" + getMonth() + "月" + getDay() + "日";
        return accurateHour ? text + " " + getHourOfDay() + "时" : text;
    }

    /** Reports the picked date to the listener. */
    public void commit(OnDateSetListener listener) {
        if (listener != null) {
            listener.onDateSet(this, MODE_SOLAR, getYear(), getMonth(), getDay(), getHourOfDay(), getDateText());
        }
    }
}
