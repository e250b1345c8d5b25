/*
 * Keeps five NumberPickers in a row and shows a solar date on them, converting to lunar wheel
 * positions in lunar mode. showSolar sets year, then month, then day, running updateRanges between
 * them so each wheel's maximum fits the wheel above, and toSolar reverses this mapping.
 * setDateType reads the pick as solar before switching, so the same day stays shown.
 */
package com.velviria.huangli.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.velviria.alg.lunar.Lunar;
import com.velviria.alg.lunar.LunarConverter;

import java.util.Calendar;

/**
 * Year, month, day, hour and minute wheels, in the solar (type 1) or the lunar (type 2) calendar,
 * years 1901 to 2048. In the lunar calendar a year's leap month follows its normal month, so the
 * month wheel of a year with a leap month runs 1..13 (with leap month 4, 5 is the leap fourth).
 */
public class DatePickerView extends LinearLayout implements NumberPicker.OnValueChangeListener {

    private static final int MIN_YEAR = 1901;
    private static final int MAX_YEAR = 2048;

    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;
    private long dateOpts;
    private int dateType = 1;

    public DatePickerView(Context context) {
        this(context, null);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        yearPicker = addPicker(MIN_YEAR, MAX_YEAR);
        monthPicker = addPicker(1, 12);
        dayPicker = addPicker(1, 31);
        hourPicker = addPicker(0, 23);
        minutePicker = addPicker(0, 59);
        Calendar now = Calendar.getInstance();
        // Calendar months are 0-based, hence + 1 to match updateDate's 1-based month.
        updateDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DATE),
                now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
    }

    private NumberPicker addPicker(int min, int max) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setOnValueChangedListener(this);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /** The display options the caller passes through the picker window; kept as given. */
    public void setDateOpts(long opts) {
        dateOpts = opts;
    }

    /** Switches the wheels to the solar (1) or lunar (2) calendar, keeping the picked day. */
    public void setDateType(int type) {
        if (type == dateType) {
            return;
        }
        // The pick must be read before dateType changes, because toSolar interprets the wheels
        // according to dateType.
        Calendar cal = toSolar();
        dateType = type;
        showSolar(cal);
    }

    public int getDateType() {
        return dateType;
    }

    /** Shows the given solar date (month 1-based) in the current calendar. */
    public void updateDate(int year, int month, int day, int hour, int minute) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        // Only the year is clamped to 1901..2048. The default lenient Calendar rolls over any
        // month or day overflow, so month 13 becomes January of the next year.
        cal.set(Math.max(MIN_YEAR, Math.min(MAX_YEAR, year)), month - 1, day, hour, minute);
        showSolar(cal);
    }

    public int getYear() {
        return yearPicker.getValue();
    }

    public int getMonthOfYear() {
        return monthPicker.getValue();
    }

    public int getDayOfMonth() {
        return dayPicker.getValue();
    }

    public int getHourOfDay() {
        return hourPicker.getValue();
    }

    public int getMinute() {
        return minutePicker.getValue();
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (picker == yearPicker || picker == monthPicker) {
            updateRanges();
        }
    }

    private void showSolar(Calendar cal) {
        hourPicker.setValue(cal.get(Calendar.HOUR_OF_DAY));
        minutePicker.setValue(cal.get(Calendar.MINUTE));
        if (dateType == 1) {
            yearPicker.setValue(cal.get(Calendar.YEAR));
            // Running updateRanges after the year gives the month wheel its limit before the month
            // is set, and running it after the month makes the day limit match. Otherwise the day
            // would be set against the previous month's length.
            updateRanges();
            monthPicker.setValue(cal.get(Calendar.MONTH) + 1);
            updateRanges();
            dayPicker.setValue(cal.get(Calendar.DATE));
            return;
        }
        Lunar lunar = LunarConverter.solarToLundar(cal);
        // Clamped so that a lunar year just outside the wheel, such as an early-January 1901 date
        // that belongs to the previous lunar year, still gets a wheel value.
        int year = Math.max(MIN_YEAR, Math.min(MAX_YEAR, lunar.getLunarYear()));
        yearPicker.setValue(year);
        updateRanges();
        // The converter marks a leap month by adding 12. For example, a leap fourth month arrives
        // as 16 with isLeapMonth true and becomes 4 here.
        int month = lunar.isLeapMonth() ? lunar.getLunarMonth() - 12 : lunar.getLunarMonth();
        int leap = LunarConverter.getLunarLeapMonth(year);
        // With leap month 4, normal months 1 to 4 keep their position, the leap fourth becomes
        // wheel 5 and normal month 5 becomes 6.
        if (leap > 0 && (month > leap || lunar.isLeapMonth())) {
            month++;
        }
        monthPicker.setValue(month);
        updateRanges();
        dayPicker.setValue(lunar.getLunarDay());
    }

    /** The solar date of what the wheels show now. */
    private Calendar toSolar() {
        if (dateType == 1) {
            Calendar cal = Calendar.getInstance();
            cal.clear();
            cal.set(getYear(), getMonthOfYear() - 1, getDayOfMonth(), getHourOfDay(), getMinute());
            return cal;
        }
        // The conversion takes only the hour, so the minute is set afterwards on the returned
        // calendar.
        Calendar cal = LunarConverter.lundarToSolar(getYear(), lunarMonthCode(getYear(), getMonthOfYear()),
                getDayOfMonth(), getHourOfDay());
        cal.set(Calendar.MINUTE, getMinute());
        return cal;
    }

    /** A month wheel position as the converter's month: 1..12, a leap month as month + 12. */
    private static int lunarMonthCode(int year, int position) {
        int leap = LunarConverter.getLunarLeapMonth(year);
        // With leap month 4, position 5 gives 16, position 6 gives 5 and positions 1 to 4 are
        // unchanged; in a year without a leap month the position is the month.
        if (leap > 0 && position == leap + 1) {
            return leap + 12;
        }
        return leap > 0 && position > leap ? position - 1 : position;
    }

    private void updateRanges() {
        int year = getYear();
        // Thirteen month slots appear only in lunar mode for a year that has a leap month.
        int maxMonth = dateType == 2 && LunarConverter.getLunarLeapMonth(year) > 0 ? 13 : 12;
        monthPicker.setMaxValue(maxMonth);
        int maxDay;
        if (dateType == 1) {
            Calendar cal = Calendar.getInstance();
            cal.clear();
            cal.set(year, getMonthOfYear() - 1, 1);
            // For example, February 2024 gives 29 and February 2023 gives 28.
            maxDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        } else {
            // Converts day 1 of the shown lunar month to solar at hour 12, then asks the converter
            // how many days that lunar month has.
            Calendar first = LunarConverter.lundarToSolar(year, lunarMonthCode(year, getMonthOfYear()), 1, 12);
            maxDay = LunarConverter.solarToLundar(first).getMaxLunarDays();
        }
        dayPicker.setMaxValue(maxDay);
    }
}
