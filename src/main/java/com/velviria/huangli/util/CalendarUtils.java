/*
 * Static date helpers on the default time zone's Calendar: comparing months and days, counting
 * calendar days from today, and formatting today.
 */
package com.velviria.huangli.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class CalendarUtils {
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    /** 两位数字，不足补 0 */
    public static String getNumberInTwo(int number) {
        // Pads a single digit only: 7 gives "07", 12 gives "12".
        return number < 10 ? "0" + number : String.valueOf(number);
    }

    public static boolean isSameMonth(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.MONTH) == b.get(Calendar.MONTH);
    }

    public static boolean isSameDay(Calendar a, Calendar b) {
        // YEAR together with DAY_OF_YEAR picks out one date, so different hours on the same date
        // still match.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /** 是否今天 */
    public static boolean isSameDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return isSameDay(Calendar.getInstance(), calendar);
    }

    /** 从今天到该时间所在日的天数（明天为 1），按日历日计 */
    public static long offsetDays(long time) {
        Calendar today = Calendar.getInstance();
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(time);
        // noon to noon, so a day that is 23 or 25 hours long still counts as one
        today.set(Calendar.HOUR_OF_DAY, 12);
        day.set(Calendar.HOUR_OF_DAY, 12);
        // Only the hour is moved, so each side keeps its own minutes and seconds, and rounding
        // absorbs the gap. For example, at 23:00 now, a time tomorrow at 00:30 becomes 12:00 today
        // against 12:30 tomorrow, which is 1.02 days and rounds to 1. Past days give negative
        // counts.
        return Math.round((day.getTimeInMillis() - today.getTimeInMillis()) / (double) DAY_MS);
    }

    /** a 减 b 的毫秒数 */
    public static long getInterval(Calendar a, Calendar b) {
        return a.getTimeInMillis() - b.getTimeInMillis();
    }

    public static String todayFormatStr(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }
}
