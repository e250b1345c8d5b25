/*
 * Wraps Android SharedPreferences for one-time flags, version checks, once-per-day markers and
 * time throttles. Flags and markers live in several separate files: "alc_init_first", the default
 * preferences, "alc_paomadeng", "PublicNotifyReceiver" and "HuangliJieShiAdData". A daily marker
 * pairs an is… check, which compares a stored yyyyMMdd string with today's from CalendarUtils,
 * with a set… method that stores today's string. Each throttle reads a stored timestamp, and when
 * the interval has passed it overwrites the timestamp and returns true. The two isAvailableTime
 * methods combine the "dialog_desktop_notity" daily marker with an hour and minute window.
 */
package com.velviria.huangli.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import oms.mmc.util.AppInfo;

public class PreferenceHelper {

    /**
     * Moves each "key_show_type_guide_N" flag that is true in the old preferences into the new
     * ones and removes it from the old. Flags that are false or absent are left alone in both. The
     * new file is committed before the old one, so if the process stops between the two commits, a
     * flag can end up in both files but never in neither.
     */
    public static void updateAllOld(SharedPreferences oldPreferences,
                                    SharedPreferences newPreferences) {
        SharedPreferences.Editor edDst = newPreferences.edit();
        SharedPreferences.Editor edSrc = oldPreferences.edit();

        if (oldPreferences.getBoolean("key_show_type_guide_0", false)) {
            edSrc.remove("key_show_type_guide_0");
            edDst.putBoolean("key_show_type_guide_0", true);
        }
        if (oldPreferences.getBoolean("key_show_type_guide_1", false)) {
            edSrc.remove("key_show_type_guide_1");
            edDst.putBoolean("key_show_type_guide_1", true);
        }
        if (oldPreferences.getBoolean("key_show_type_guide_2", false)) {
            edSrc.remove("key_show_type_guide_2");
            edDst.putBoolean("key_show_type_guide_2", true);
        }
        if (oldPreferences.getBoolean("key_show_type_guide_3", false)) {
            edSrc.remove("key_show_type_guide_3");
            edDst.putBoolean("key_show_type_guide_3", true);
        }
        edDst.commit();
        edSrc.commit();
    }

    public static SharedPreferences getSp(Context context, String configName) {
        return context.getSharedPreferences(configName, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getUserGuide(Context context) {
        return getSp(context, "alc_userguide");
    }

    public static boolean isFirst(Context context, String key) {
        return isFirst(context, key, true);
    }

    /**
     * Returns the stored value, or defValue when the key is absent. When the result equals
     * defValue, it writes the opposite. With the default true, the first call for a key returns
     * true and later calls return false as long as nothing else writes the key. With defValue
     * false, the first call returns false and then stores true.
     */
    public static boolean isFirst(Context context, String key, boolean defValue) {
        SharedPreferences sp = context.getSharedPreferences("alc_init_first", Context.MODE_PRIVATE);
        boolean isFirst = sp.getBoolean(key, defValue);
        if (isFirst == defValue) {
            sp.edit().putBoolean(key, !isFirst).commit();
        }
        return isFirst;
    }

    /**
     * Reads the same "alc_init_first" entry as isFirst without writing it.
     */
    public static boolean getIsFirst(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("alc_init_first", Context.MODE_PRIVATE);
        return sp.getBoolean(key, true);
    }

    public static boolean getFirst(Context context, String key) {
        return getFirst(context, key, true);
    }

    /**
     * getFirst and setFirst use the default preferences rather than "alc_init_first", so they
     * never see flags written by isFirst. setFirst stores false, so getFirst with the default true
     * reads true until setFirst is called for that key.
     */
    public static boolean getFirst(Context context, String key, boolean defaultValue) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getBoolean(key, defaultValue);
    }

    public static void setFirst(Context context, String key) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putBoolean(key, false).commit();
    }

    /**
     * Every call stores the current version code under key and reports whether it differs from the
     * stored one. A missing key reads as 0, so the first call returns true unless the version code
     * is itself 0.
     */
    public static boolean isFirstInVersion(Context context, String key) {
        int currentVersion = AppInfo.getVersionCode(context);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        int lastVersion = preferences.getInt(key, 0);
        boolean res = (lastVersion != currentVersion);
        preferences.edit().putInt(key, currentVersion).commit();
        return res;
    }


    /**
     * Returns true only when setUpdate has already stored this version under "alc_version"; with
     * nothing stored, the comparison is against 0.
     */
    public static boolean isUpdate(SharedPreferences preferences, int version) {
        int lastVersion = preferences.getInt("alc_version", 0);
        return lastVersion == version;
    }

    public static void setUpdate(SharedPreferences preferences, int version) {
        preferences.edit().putInt("alc_version", version).commit();
    }

    /**
     * Reads "isClose" with the default true, and the setter below writes isShow into that same
     * key. The result is therefore the last isShow passed, or true if none was passed.
     */
    public static boolean isPaoMaDengViewShow(Context context) {
        SharedPreferences sp = context.getSharedPreferences("alc_paomadeng", Context.MODE_PRIVATE);
        return sp.getBoolean("isClose", true);
    }

    public static void setPaoMaDengViewVisibility(Context context, boolean isShow) {
        SharedPreferences sp = context.getSharedPreferences("alc_paomadeng", Context.MODE_PRIVATE);
        sp.edit().putBoolean("isClose", isShow).apply();
    }

    /**
     * A key that was never set reads as null, and today's string never equals null, so the result
     * is false until setTodayShow runs. The daily methods below follow the same read and write
     * pattern, each with its own key.
     */
    public synchronized static boolean isTodayShowed(Context context) {
        SharedPreferences sp = context.getSharedPreferences("PublicNotifyReceiver", Context.MODE_PRIVATE);
        String showDate = sp.getString("dialog_desktop_notity", null);
        String nowDate = CalendarUtils.todayFormatStr("yyyyMMdd");
        return nowDate.equals(showDate);
    }

    public static void setTodayShow(Context context) {
        SharedPreferences sp = context.getSharedPreferences("PublicNotifyReceiver", Context.MODE_PRIVATE);
        String nowDate = CalendarUtils.todayFormatStr("yyyyMMdd");
        sp.edit().putString("dialog_desktop_notity", nowDate).apply();
    }

    public synchronized static boolean isLoginGuide(Context context) {
        SharedPreferences sp = context.getSharedPreferences("PublicNotifyReceiver", Context.MODE_PRIVATE);
        String showDate = sp.getString("dialog_login_guide", null);
        String nowDate = CalendarUtils.todayFormatStr("yyyyMMdd");
        return nowDate.equals(showDate);
    }

    public static void setLoginGuide(Context context) {
        SharedPreferences sp = context.getSharedPreferences("PublicNotifyReceiver", Context.MODE_PRIVATE);
        String nowDate = CalendarUtils.todayFormatStr("yyyyMMdd");
        sp.edit().putString("dialog_login_guide", nowDate).apply();
    }

    public synchronized static boolean isEmptyNotifyShowed(Context context, int showending) {
        SharedPreferences sp = context.getSharedPreferences("PublicNotifyReceiver", Context.MODE_PRIVATE);
        // The key is suffixed with showending, so each showending value keeps its own daily
        // marker.
        String showDate = sp.getString("onepx_desktop_notity" + showending, null);
        String nowDate = CalendarUtils.todayFormatStr("yyyyMMdd");
        return nowDate.equals(showDate);
    }

    public static void setEmptyNotifyShow(Context context, int showending) {
        SharedPreferences sp = context.getSharedPreferences("PublicNotifyReceiver", Context.MODE_PRIVATE);
        String nowDate = CalendarUtils.todayFormatStr("yyyyMMdd");
        sp.edit().putString("onepx_desktop_notity" + showending, nowDate).apply();
    }

    public synchronized static boolean isLunarShowed(Context context) {
        SharedPreferences sp = context.getSharedPreferences("PublicNotifyReceiver", Context.MODE_PRIVATE);
        String showDate = sp.getString("local_lunar_notity", null);
        String nowDate = CalendarUtils.todayFormatStr("yyyyMMdd");
        return nowDate.equals(showDate);
    }

    public static void setLunarShow(Context context) {
        SharedPreferences sp = context.getSharedPreferences("PublicNotifyReceiver", Context.MODE_PRIVATE);
        String nowDate = CalendarUtils.todayFormatStr("yyyyMMdd");
        sp.edit().putString("local_lunar_notity", nowDate).apply();
    }

    /**
     * Returns true and records the current time when more than one minute separates it from the
     * last record. The stored default of 0 makes the first call true. Math.abs also lets a clock
     * moved back by more than a minute pass.
     */
    public static synchronized boolean needCheckeJieRiWindow(Context context) {
        SharedPreferences sp = context.getSharedPreferences("PublicNotifyReceiver", Context.MODE_PRIVATE);
        long last = sp.getLong("alc_jieri_window_time_record", 0);
        long now = System.currentTimeMillis();
        if (Math.abs(now - last) > 60 * 1000) {
            sp.edit().putLong("alc_jieri_window_time_record", now).apply();
            return true;
        }
        return false;
    }

    /**
     * A 30-minute throttle without Math.abs: a recorded time in the future keeps returning false
     * until the clock is 30 minutes past it. commit writes synchronously here, whereas the
     * one-minute check above uses apply.
     */
    public static synchronized boolean needCheckeEmptyData(Context context) {
        SharedPreferences sp = context.getSharedPreferences("PublicNotifyReceiver", Context.MODE_PRIVATE);
        long last = sp.getLong("alc_origin_empty_notify_time_record", 0);
        long now = System.currentTimeMillis();
        if (now - last > 30 * 60 * 1000) {
            sp.edit().putLong("alc_origin_empty_notify_time_record", now).commit();
            return true;
        }
        return false;
    }

    public static synchronized boolean needCheckeSubscribeData(Context context) {
        SharedPreferences sp = context.getSharedPreferences("PublicNotifyReceiver", Context.MODE_PRIVATE);
        long last = sp.getLong("alc_new_subscribe_time_record", 0);
        // The same throttle with a one-minute interval, timed with Date instead of
        // System.currentTimeMillis.
        long now = new Date().getTime();
        if (now - last > 60 * 1000) {
            sp.edit().putLong("alc_new_subscribe_time_record", now).commit();
            return true;
        }
        return false;
    }

    public static synchronized boolean needCheckeOriginData(Context context) {
        SharedPreferences sp = context.getSharedPreferences("PublicNotifyReceiver", Context.MODE_PRIVATE);
        long last = sp.getLong("alc_origin_notify_time_record", 0);
        long now = System.currentTimeMillis();
        if (now - last > 30 * 60 * 1000) {
            sp.edit().putLong("alc_origin_notify_time_record", now).commit();
            return true;
        }
        return false;
    }

    public static boolean isAvailableTime(Context context, int hour, int minute) {
        //每5分钟检查一次
        boolean isShown = isTodayShowed(context);
        if (!isShown) {
            // The window is minutes that are multiples of 5, from 9:30 on. For example, 9:25
            // fails, 9:30 passes, 14:07 fails and 14:10 passes.
            if (minute % 5 == 0 && ((9 < hour) || (9 == hour && 30 <= minute))) {
                return true;
            }
        }
        return false;
    }


    public static synchronized boolean isAvailableTimeInRandom(Context context, int hour, int minute) {
        boolean isShown = PreferenceHelper.isTodayShowed(context);
        if (isShown) {
            return false;
        }
        // Each call draws a new threshold from 30 to 59. In hour 9 the result is true only past
        // the threshold: 9:45 passes with a draw of 40 and fails with 50. After 9, any
        // multiple-of-5 minute passes, and before 9 nothing does.
        int randomInMinute = new Random().nextInt(30) + 30;
        String minuteInfo = "minute:" + minute + " randomInMinute:" + randomInMinute;
        String resultInfo = "isAvailableTimeInRandom:->" + (minute > randomInMinute);
        if (hour == 9 && minute > randomInMinute) {
            return true;
        } else if (hour > 9 && minute % 5 == 0) {
            return true;
        }
        return false;
    }


    public static synchronized boolean needCheckeWeatherData(Context context, Calendar now) {
        SharedPreferences sp = context.getSharedPreferences("PublicNotifyReceiver", Context.MODE_PRIVATE);
        long last = sp.getLong("alc_bad_wea_push_time_record", 0);
        // Uses the caller's Calendar for both the comparison and the stored value, so this
        // 30-minute throttle follows whatever time is passed in rather than the system clock.
        if (now.getTimeInMillis() - last > 30 * 60 * 1000) {
            sp.edit().putLong("alc_bad_wea_push_time_record", now.getTimeInMillis()).commit();
            return true;
        }
        return false;
    }

    public synchronized static boolean needCheckeLockScreen(Context context) {
        SharedPreferences sp = context.getSharedPreferences("PublicNotifyReceiver", Context.MODE_PRIVATE);
        long last = sp.getLong("alc_lock_screen_time_record", 0);
        long now = System.currentTimeMillis();
        // A one-minute throttle with Math.abs, matching needCheckeJieRiWindow but using its own
        // key and commit.
        if (Math.abs(now - last) > 60 * 1000) {
            sp.edit().putLong("alc_lock_screen_time_record", now).commit();
            return true;
        }
        return false;
    }

    /**
     * A one-hour throttle kept in its own file, and unlike the PublicNotifyReceiver throttles it
     * is not synchronized.
     */
    public static boolean needCheckHuangliJieAdData(Context context) {
        SharedPreferences sp = context.getSharedPreferences("HuangliJieShiAdData", Context.MODE_PRIVATE);
        long last = sp.getLong("alc_huangli_jieshi_ad__time_record", 0);
        long now = new Date().getTime();
        if (now - last > 60 * 60 * 1000) {
            sp.edit().putLong("alc_huangli_jieshi_ad__time_record", now).commit();
            return true;
        }
        return false;
    }
}
