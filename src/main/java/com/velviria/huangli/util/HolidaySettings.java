/*
 * Reads the almanac's display settings from one private SharedPreferences file. Each getter opens
 * the file by name and falls back to its own default when the key was never written.
 */
package com.velviria.huangli.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

/**
 * 黄历设置：显示哪些节日、一周从哪天开始、语言
 */
public class HolidaySettings {
    private static final String PREFS = "huangli_holiday_settings";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean getJrDaoJiao(Context context) {
        // The jr_daojiao and jr_fojiao groups default to hidden; the other three groups default to
        // shown.
        return prefs(context).getBoolean("jr_daojiao", false);
    }

    public static boolean getJrFojiao(Context context) {
        return prefs(context).getBoolean("jr_fojiao", false);
    }

    public static boolean getJrInternational(Context context) {
        return prefs(context).getBoolean("jr_international", true);
    }

    public static boolean getJrTraditional(Context context) {
        return prefs(context).getBoolean("jr_traditional", true);
    }

    public static boolean getJrNative(Context context) {
        return prefs(context).getBoolean("jr_native", true);
    }

    /** @return Calendar.SUNDAY 或 Calendar.MONDAY */
    public static int getWeekHead(Context context) {
        // Calendar.SUNDAY is 1 and Calendar.MONDAY is 2, so an unset value starts weeks on Sunday.
        return prefs(context).getInt("week_head", Calendar.SUNDAY);
    }

    /** @return 0 跟随系统，1 简体，2 繁体，3 英文 */
    public static int getLanguage(Context context) {
        return prefs(context).getInt("language", 0);
    }
}
