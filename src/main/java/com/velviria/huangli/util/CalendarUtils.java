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
        return number < 10 ? "0" + number : String.valueOf(number);
    }

    public static boolean isSameMonth(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.MONTH) == b.get(Calendar.MONTH);
    }

    public static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /** 是否今天 */
    public static boolean isSameDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return isSameDay(Calendar.getInstance(), calendar);
    }

    /** 从现在到该时间的整天数 */
    public static long offsetDays(long time) {
        return (time - System.currentTimeMillis()) / DAY_MS;
    }

    /** a 减 b 的毫秒数 */
    public static long getInterval(Calendar a, Calendar b) {
        return a.getTimeInMillis() - b.getTimeInMillis();
    }

    public static String todayFormatStr(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }
}
