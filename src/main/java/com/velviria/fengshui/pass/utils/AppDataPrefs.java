/*
 * Persists app-wide flags, counters and timestamps in the "fslp_app_data" SharedPreferences file
 * through static getters and setters. Every method that touches prefs goes through initPrefs
 * first, which lazily caches a single SharedPreferences instance for the process. Most methods
 * return a fixed default or do nothing when the context is null. Timestamps are stored as
 * formatted strings and are either compared as text or reparsed through DateUtils, so writers must
 * use the formats the readers expect. Most writes use commit, which is synchronous, while a few
 * use apply, which is asynchronous.
 */
package com.velviria.fengshui.pass.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

/**
 * 描述：所有缓存KEY
 */
@SuppressLint("CommitPrefEdits")
public class AppDataPrefs {

    public static final String PREFS_APP_DATA = "fslp_app_data";

    public static final String KEY_LAST_VERSION_CODE = "last_version_code";
    public static final String KEY_FW_FREE = "fangwei_free";
    public static final String KEY_FW_POS = "fangwei_pos";
    public static final String KEY_FW_PERSON = "fangwei_free_person";
    public static final String KEY_LAST_SHOW_COMMENT_TIME = "last_show_comment_time";
    public static final String KEY_LAST_SHOW_GMADVIEW_TIME = "last_show_gmadview_time";
    public static final String KEY_OPEN_APP_COUNT = "open_app_count";
    public static final String KEY_OPEN_APP_FIRST_FOR_NOTIFY = "open_app_times_for_notify";
    public static final String KEY_IS_FIRST_SHOW_DIALOG = "is_first_show_dialog";
    public static final String KEY_SHOW_ONLINE_POINT_TIME = "show_online_point_time";
    public static final String KEY_IS_START_SIX = "is_start_six";
    public static final String KEY_ZHAIZHU_COUNT = "zhaizhu_conut";
    public static final String KEY_IS_FIRST_COMMENT = "is_first_comment";

    /**
     * The instance is cached on the first initPrefs call and reused by every later call, whichever
     * Context is passed afterwards.
     */
    private static SharedPreferences prefs;
    /**
     * This empty array serves only as the monitor object for initPrefs.
     */
    private static final byte[] lock = new byte[]{};

    /**
     * The check is double: the outer null test skips locking once the instance is cached, and the
     * inner test stops two threads that both saw null from each assigning it.
     */
    private static void initPrefs(Context context) {
        if (prefs == null) {
            synchronized (lock) {
                if (prefs == null) {
                    prefs = context.getSharedPreferences(PREFS_APP_DATA,
                            Context.MODE_PRIVATE);
                }
            }
        }
    }

    public static boolean getFangWei(final Context context) {
        if (context == null) {
            return false;
        }
        initPrefs(context);
        return prefs.getBoolean(KEY_FW_FREE, false);
    }

    /**
     * A null context yields the literal text "context is null!" rather than a stored name, so
     * callers receive a non-empty string.
     */
    public static String getFreePerson(final Context context) {
        if (context == null) {
            return "context is null!";
        }
        initPrefs(context);
        return prefs.getString(KEY_FW_PERSON, "");
    }

    /**
     * -1 means no saved position, both for a null context and for an unset key.
     */
    public static int getFreePos(final Context context) {
        if (context == null) {
            return -1;
        }
        initPrefs(context);
        return prefs.getInt(KEY_FW_POS, -1);
    }

    /**
     * Defaults to true until saveNotFirstOpenAppForNotify stores false.
     */
    public static boolean getIsFirstOpenAppForNotify(final Context context) {
        initPrefs(context);
        return prefs.getBoolean(KEY_OPEN_APP_FIRST_FOR_NOTIFY, true);
    }

    public static String getLastShowCommentTime(final Context context) {
        if (context == null) {
            return "";
        }
        initPrefs(context);
        // A missing key returns "", the same value the default would give.
        if (!prefs.contains(KEY_LAST_SHOW_COMMENT_TIME)) {
            return "";
        }
        return prefs.getString(KEY_LAST_SHOW_COMMENT_TIME, "");
    }

    public static String getLastShowOnlineTime(final Context context) {
        if (context == null) {
            return "";
        }
        initPrefs(context);
        if (!prefs.contains(KEY_SHOW_ONLINE_POINT_TIME)) {
            return "";
        }
        return prefs.getString(KEY_SHOW_ONLINE_POINT_TIME, "");
    }

    /**
     * -1 signals that no version code has been saved yet by saveLastVersionCode.
     */
    public static int getLastVersionCode(final Context context) {
        if (context == null) {
            return -1;
        }
        initPrefs(context);
        if (!prefs.contains(KEY_LAST_VERSION_CODE)) {
            return -1;
        }
        return prefs.getInt(KEY_LAST_VERSION_CODE, -1);
    }

    /**
     * Reads the oms.mmc DataStore rather than this prefs file. It refreshes the store, then
     * returns true only when the "comment" entry is exactly the string "true".
     */
    public static boolean getOnlineData(final Context context) {
        oms.mmc.util.DataStore.update(context);
        return "true".equals(oms.mmc.util.DataStore.getData(context, "comment"));
    }

    public static int getOpenAppCount(final Context context) {
        if (context == null) {
            return 0;
        }
        initPrefs(context);
        if (!prefs.contains(KEY_OPEN_APP_COUNT)) {
            return 0;
        }
        return prefs.getInt(KEY_OPEN_APP_COUNT, 0);
    }

    /**
     * Formats the current time as "yyyy-MM-dd" and returns false only when that equals the stored
     * string. Saving the same format through saveLastShowGmAdviewTime therefore limits showing to
     * once per calendar day, while a stored value in any other format never matches and always
     * yields true.
     */
    public static boolean getShowGmAdview(final Context context) {
        if (context == null) {
            return true;
        }
        initPrefs(context);
        if (!prefs.contains(KEY_LAST_SHOW_GMADVIEW_TIME)) {
            return true;
        }
        Date currentDate = new Date();
        String currentDateStr = DateUtils.getFormatString("yyyy-MM-dd", currentDate);
        return !currentDateStr.equals(prefs.getString(KEY_LAST_SHOW_GMADVIEW_TIME, ""));
    }

    /**
     * A null context returns -1, while a missing key returns 0.
     */
    public static int getZhaiZhuFenxiCount(final Context context) {
        if (context == null) {
            return -1;
        }
        initPrefs(context);
        return prefs.getInt(KEY_ZHAIZHU_COUNT, 0);
    }

    /**
     * True when the stored zhaizhu count is zero or below, false for any positive count.
     */
    public static boolean getZhaizhu(final Context context) {
        if (context == null) {
            return false;
        }
        initPrefs(context);
        int zhaiZhuCount = prefs.getInt(KEY_ZHAIZHU_COUNT, 0);
        String zhaiZhuKey = "KEY_ZHAIZHU_COUNT" + zhaiZhuCount;
        return prefs.getInt(KEY_ZHAIZHU_COUNT, 0) <= 0;
    }

    /**
     * 判断当前时间是否距离上次显示时间超过24小时
     */
    public static boolean isBeyond24Hours(final Context context) {
        if (context == null) {
            return false;
        }
        // Parses the saved comment time with pattern "yyyy-MM-dd HH:mm:ss". When the parse yields
        // null, the method reports that 24 hours have passed.
        final Date lastShowCommentTime = DateUtils.getDate("yyyy-MM-dd HH:mm:ss", getLastShowCommentTime(context));
        if (lastShowCommentTime != null) {
            final Date currentDate = new Date();
            long currentTimeMillis = currentDate.getTime();
            long lastShowCommentTimeMillis = lastShowCommentTime.getTime();
            // The comparison is strict against 86,400,000 ms: a gap of exactly 24 hours returns
            // false, and 24 hours plus one millisecond returns true. The product fits in an int.
            if (currentTimeMillis - lastShowCommentTimeMillis > 24 * 60 * 60 * 1000) {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * Defaults to true while the key has never been written, then returns whatever
     * saveFirstComment stored.
     */
    public static boolean isFirstComment(final Context context) {
        if (context == null) {
            return false;
        }
        initPrefs(context);
        if (!prefs.contains(KEY_IS_FIRST_COMMENT)) {
            return true;
        }
        return prefs.getBoolean(KEY_IS_FIRST_COMMENT, false);
    }

    public static boolean isFirstShowDialog(final Context context) {
        if (context == null) {
            return false;
        }
        initPrefs(context);
        if (!prefs.contains(KEY_IS_FIRST_SHOW_DIALOG)) {
            return true;
        }
        return prefs.getBoolean(KEY_IS_FIRST_SHOW_DIALOG, true);
    }

    /**
     * Returns false until saveStartSix stores a value.
     */
    public static boolean isStartSix(final Context context) {
        if (context == null) {
            return false;
        }
        initPrefs(context);
        if (!prefs.contains(KEY_IS_START_SIX)) {
            return false;
        }
        return prefs.getBoolean(KEY_IS_START_SIX, false);
    }

    public static void saveFirstComment(final Context context, final boolean isFirstComment) {
        if (context == null) {
            return;
        }
        initPrefs(context);
        prefs.edit().putBoolean(KEY_IS_FIRST_COMMENT, isFirstComment).commit();
    }

    public static void saveFirstShowDialog(final Context context, final boolean isFirstShowDialog) {
        if (context == null) {
            return;
        }
        initPrefs(context);
        prefs.edit().putBoolean(KEY_IS_FIRST_SHOW_DIALOG, isFirstShowDialog).commit();
    }

    /**
     * Uses apply, so the write is queued and the method returns before the value reaches disk,
     * unlike the commit-based savers around it.
     */
    @SuppressLint("ApplySharedPref")
    public static void saveLastShowCommentTime(final Context context, final String lastShowCommentTime) {
        if (context == null) {
            return;
        }
        initPrefs(context);
        prefs.edit().putString(KEY_LAST_SHOW_COMMENT_TIME, lastShowCommentTime).apply();
    }

    /**
     * Callers should pass a "yyyy-MM-dd" string so that getShowGmAdview can match it against
     * today.
     */
    public static void saveLastShowGmAdviewTime(final Context context, final String lastShowGmAdviewTime) {
        if (context == null) {
            return;
        }
        initPrefs(context);
        prefs.edit().putString(KEY_LAST_SHOW_GMADVIEW_TIME, lastShowGmAdviewTime).commit();
    }

    public static void saveLastShowOnlineTime(final Context context, final String lastShowOnlineTime) {
        if (context == null) {
            return;
        }
        initPrefs(context);
        prefs.edit().putString(KEY_SHOW_ONLINE_POINT_TIME, lastShowOnlineTime).commit();
    }

    public static void saveLastVersionCode(final Context context, final int lastVersionCode) {
        if (context == null) {
            return;
        }
        initPrefs(context);
        prefs.edit().putInt(KEY_LAST_VERSION_CODE, lastVersionCode).commit();
    }

    public static void saveNotFirstOpenAppForNotify(final Context context) {
        initPrefs(context);
        prefs.edit().putBoolean(KEY_OPEN_APP_FIRST_FOR_NOTIFY, false).apply();
    }

    public static void saveOpenAppCount(final Context context, final int openAppCount) {
        if (context == null) {
            return;
        }
        initPrefs(context);
        prefs.edit().putInt(KEY_OPEN_APP_COUNT, openAppCount).commit();
    }

    public static void saveStartSix(final Context context, final boolean start) {
        if (context == null) {
            return;
        }
        initPrefs(context);
        prefs.edit().putBoolean(KEY_IS_START_SIX, start).commit();
    }

    public static void setFangWei(final Context context, final boolean isFree) {
        if (context == null) {
            return;
        }
        initPrefs(context);
        prefs.edit().putBoolean(KEY_FW_FREE, isFree).commit();
    }

    public static void setFreePerson(final Context context, final String person) {
        if (context == null) {
            return;
        }
        initPrefs(context);
        prefs.edit().putString(KEY_FW_PERSON, person).commit();
    }

    public static void setFreePos(final Context context, final int index) {
        if (context == null) {
            return;
        }
        initPrefs(context);
        prefs.edit().putInt(KEY_FW_POS, index).commit();
    }

    @SuppressLint("ApplySharedPref")
    public static void setzhaizhu(final Context context, final int zhaizhu) {
        if (context == null) {
            return;
        }
        initPrefs(context);
        // Reads the current count, adds the signed delta and writes the result back. For example,
        // a count of 2 with zhaizhu -5 stores 0, and a count of 2 with zhaizhu 3 stores 5.
        int temp = prefs.getInt(KEY_ZHAIZHU_COUNT, 0);

        // the stored count never drops below zero
        if (temp + zhaizhu < 0) {
            temp = 0;
            prefs.edit().putInt(KEY_ZHAIZHU_COUNT, temp).apply();
        } else {
            temp = temp + zhaizhu;
            prefs.edit().putInt(KEY_ZHAIZHU_COUNT, temp).apply();
        }
    }

}
