/*
 * Keeps reminder state in one private preferences file under three key families: "notified_" plus
 * a key for the stage marks, "notify_time_" plus a tag for each tag's start time, and the single
 * "last_notify_time". Every write uses commit, so the value is on disk when the call returns.
 * saveNotifyTime moves the shared last time along with the tag's time. clearNotifyState removes
 * only the "notified_" family, and getDaysSince reads only the per-tag time.
 */
package oms.mmc.fortunetelling.independent.elrevan.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

/**
 * The state of ElreVanRemindReceiverUser's reminders, in their own SharedPreferences: per state tag
 * ("nopay", "payed", "nouser") the time its reminder stage began, the time of the last reminder of
 * any tag, and the marks of the stages already handled (tag plus days, e.g. "nopay2").
 */
public class NotifyStateUtil {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("elrevan_user_notify_state", Context.MODE_PRIVATE);
    }

    public static boolean isNotified(Context context, String key) {
        // Keys are joined as written: the mark "nopay2" is stored as "notified_nopay2".
        return prefs(context).getBoolean("notified_" + key, false);
    }

    public static void markNotified(Context context, String key) {
        prefs(context).edit().putBoolean("notified_" + key, true).commit();
    }

    public static void saveNotifyTime(Context context, String tag, long time) {
        // Both longs are written in one commit, so the tag's time and the last time change
        // together.
        prefs(context).edit().putLong("notify_time_" + tag, time).putLong("last_notify_time", time).commit();
    }

    /** -1 when no reminder time was saved yet. */
    public static long getLastNotifyTime(Context context) {
        return prefs(context).getLong("last_notify_time", -1L);
    }

    /** Drops the stage marks; the saved times stay. */
    public static void clearNotifyState(Context context) {
        SharedPreferences prefs = prefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        // Removals are collected on the editor and applied in one commit after the scan.
        for (String key : prefs.getAll().keySet()) {
            if (key.startsWith("notified_")) {
                editor.remove(key);
            }
        }
        editor.commit();
    }

    /** Calendar days from the saved time of this tag to today; 0 when none was saved. */
    public static int getDaysSince(Context context, String tag) {
        long time = prefs(context).getLong("notify_time_" + tag, -1L);
        if (time == -1L) {
            return 0;
        }
        // Only YEAR and DAY_OF_YEAR are compared below, so the time of day plays no part.
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        Calendar today = Calendar.getInstance();
        int days = 0;
        // Steps the saved date forward one calendar day at a time until it reaches today, so the
        // count is of date changes, not 24-hour spans. Saving at 23:00 and reading at 00:30 the
        // next day gives 1. A saved time later than today gives 0.
        while (then.get(Calendar.YEAR) < today.get(Calendar.YEAR)
                || then.get(Calendar.YEAR) == today.get(Calendar.YEAR) && then.get(Calendar.DAY_OF_YEAR) < today.get(Calendar.DAY_OF_YEAR)) {
            then.add(Calendar.DATE, 1);
            days++;
        }
        return days;
    }
}
