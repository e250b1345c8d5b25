/*
 * Reads and writes app settings in two SharedPreferences stores. The default preferences hold the
 * data of the generic get, put, remove and clear helpers and the capped launch counters. A private
 * file named dade_data holds the default person id, the upload counts and the last notify time.
 * Writes to the default store use apply, which returns before the disk write, while the dade_data
 * setters use commit, which writes before returning. The generic helpers choose the typed accessor
 * from the runtime class of the value passed in.
 */
package com.velviria.fengshui.lib_base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Date;
import java.util.Map;

/**
 * 用于对系统的SharedPreference进行操作
 */
public class PreferencesUtils {

    /**
     * The counter stops at 2: a read of 0 writes 1, a read of 1 writes 2, and from 2 on nothing is
     * written. The two methods below repeat this pattern with their own keys.
     */
    public static void addCount(Context context) {
        // The Integer default makes get call getInt, and the (int) cast unboxes the result. getInt
        // throws ClassCastException if the key holds a value of another type.
        int count = (int) get(context, "bazi_launch_bazi_key_count", 0);
        if (count >= 2) {
            return;
        }
        int i = count + 1;
        put(context, "bazi_launch_bazi_key_count", i);
    }

    public static void addCountHunyin(Context context) {
        int count = (int) get(context, "bazi_launch_bazi_key_count_hunyin", 0);
        if (count >= 2) {
            return;
        }
        int i = count + 1;
        put(context, "bazi_launch_bazi_key_count_hunyin", i);
    }

    public static void addCountJinRiYunCheng(Context context) {
        int count = (int) get(context, "bazi_launch_bazi_key_count_jinriyuncheng", 0);
        if (count >= 2) {
            return;
        }
        int i = count + 1;
        put(context, "bazi_launch_bazi_key_count_jinriyuncheng", i);
    }

    /**
     * Wipes every key of the default store, the launch counters included, and leaves dade_data
     * untouched.
     */
    public static void clear(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().clear().apply();
    }

    public static boolean contains(Context context, String key) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.contains(key);
    }

    /**
     * 得到保存数据的方法，我们根据默认值得到保存的数据的具体类型，然后调用相对于的方法获取值
     *
     * @param context
     * @param key
     * @param defaultObject 默认值可获取类型
     * @return
     */

    public static Object get(Context context, String key, Object defaultObject) {
        // The runtime class of the default selects the getter: 0 reads an int, 0L a long and "" a
        // string. Any other type, or a null default, returns null without reading.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        return null;
    }

    /**
     * 得到所有的SharedPreference
     *
     * @param context
     * @return
     */
    public static Map<String, ?> getAll(Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        return settings.getAll();
    }

    /**
     * Returns 0 until addCount has run, and never more than 2 while only addCount writes this key.
     */
    public static int getCount(Context context) {
        return (int) get(context, "bazi_launch_bazi_key_count", 0);
    }

    public static int getCountHunyin(Context context) {
        return (int) get(context, "bazi_launch_bazi_key_count_hunyin", 0);
    }

    public static int getCountJinRiYunCheng(Context context) {
        return (int) get(context, "bazi_launch_bazi_key_count_jinriyuncheng", 0);
    }

    public static String getDefaultPersonId(Context context) {

        // Returns null when no id has been saved.
        SharedPreferences settings = context.getSharedPreferences("dade_data", Context.MODE_PRIVATE);
        return settings.getString("default_person_id", null);

    }

    public static int getLasOrderUpCount(Context context) {
        SharedPreferences settings = context.getSharedPreferences("dade_data", Context.MODE_PRIVATE);
        return settings.getInt("order_upload_record", 0);
    }

    public static int getLasRecordUpCount(Context context) {
        SharedPreferences settings = context.getSharedPreferences("dade_data", Context.MODE_PRIVATE);
        return settings.getInt("record_upload_record", 0);
    }

    public static long getLastTime(Context context) {
        SharedPreferences settings = context.getSharedPreferences("dade_data", Context.MODE_PRIVATE);
        // A result of -1 means no notify time has been saved yet.
        return settings.getLong("last_notify_time", -1);
    }

    /**
     * 判断是否弹窗 0:不显示 1:是 2:不是
     *
     * @param context
     * @param lastTime
     * @param keyString
     * @return
     */
    public static int judgeIsPinLun(Context context, Date lastTime, String keyString) {
        // Returns 0 for a null lastTime. Otherwise the elapsed milliseconds are compared with
        // 6000. For example, 7000 ms stores true under keyString and returns 1, while 3000 ms
        // returns 2 without writing anything.
        if (lastTime != null) {
            long currentTIme = new Date().getTime();
            long lastTimes = lastTime.getTime();
            long times = currentTIme - lastTimes;

            if (times >= 6000) {
                put(context, keyString, true);
                return 1;
            } else {
                return 2;
            }
        } else {

            return 0;
        }
    }

    /**
     * 保存数据的方法，我们需要拿到保存数据的具体类型，然后根据类型调用不同的保存方法
     *
     * @param context
     * @param key
     * @param object
     */

    public static void put(Context context, String key, Object object) {

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();

        // The type dispatch mirrors get. Any other non-null object is stored as its toString()
        // text, so reading it back needs a String default.
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object.toString());
        }
        editor.apply();
    }

    /**
     * 移除某个key值已经对应的值
     *
     * @param context
     * @param key
     */

    public static void remove(Context context, String key) {
        // Removes the key from the default store only.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().remove(key).apply();
    }

    public static void setDefaultPersonId(Context context, String id) {
        // Writes synchronously with commit, as the other dade_data setters also do.
        SharedPreferences settings = context.getSharedPreferences("dade_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("default_person_id", id);
        editor.commit();
    }

    public static void setLasOrderUpCount(Context context, int count) {
        SharedPreferences settings = context.getSharedPreferences("dade_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("order_upload_record", count);
        editor.commit();
    }

    public static void setLasRecordUpCount(Context context, int count) {
        SharedPreferences settings = context.getSharedPreferences("dade_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("record_upload_record", count);
        editor.commit();
    }

    public static void setLastTime(Context context, long l) {
        // Overwrites the value that getLastTime reads, which it returns as -1 while unset.
        SharedPreferences settings = context.getSharedPreferences("dade_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong("last_notify_time", l);
        editor.commit();
    }

}
