/*
 * Wraps the default SharedPreferences in static getters and setters; each call looks the
 * preferences up again. Every write uses commit, which blocks the caller until the value is on
 * disk. The read defaults match what initDefaults stores, so a value reads the same before and
 * after it runs. isInitialized is a separate flag that only markInitialized sets.
 */
package oms.mmc.fortunetelling.independent.elrevan;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The daily-fortune reminder settings, in the app's default SharedPreferences under the keys that
 * YunChengSettingActivity writes: on/off (on by default), the time (08:00 by default), the chosen
 * person and the time of the last reminder (-1 when none was shown).
 */
public class YunChengPrefs {

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean isEnabled(Context context) {
        return prefs(context).getBoolean("yuncheng_notify_enable_key", true);
    }

    public static int getNotifyHour(Context context) {
        return prefs(context).getInt("yuncheng_notify_hour_key", 8);
    }

    public static int getNotifyMinute(Context context) {
        return prefs(context).getInt("yuncheng_notify_minute_key", 0);
    }

    /** The person chosen for the reminder; null when none was chosen. */
    public static String getPersonId(Context context) {
        return prefs(context).getString("yuncheng_notify_person_id_new", null);
    }

    public static void savePersonId(Context context, String personId) {
        // A null id removes the key, so getPersonId returns null again.
        prefs(context).edit().putString("yuncheng_notify_person_id_new", personId).commit();
    }

    /** The person the main screen shows (chosen in PersonSelectActivity); null when none. */
    public static String getDefaultPersonId(Context context) {
        return prefs(context).getString("main_yuncheng_person_ids", null);
    }

    public static long getLastNotifyTime(Context context) {
        return prefs(context).getLong("last_notify_time", -1L);
    }

    public static void saveLastNotifyTime(Context context, long time) {
        prefs(context).edit().putLong("last_notify_time", time).commit();
    }

    public static boolean isInitialized(Context context) {
        return prefs(context).getBoolean("yuncheng_notify_initialized", false);
    }

    /** Writes the defaults that are not stored yet. */
    public static void initDefaults(Context context) {
        SharedPreferences prefs = prefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        // Only missing keys are written, so a value the user already chose is kept.
        if (!prefs.contains("yuncheng_notify_enable_key")) {
            editor.putBoolean("yuncheng_notify_enable_key", true);
        }
        if (!prefs.contains("yuncheng_notify_hour_key")) {
            // Hour and minute are written together whenever the hour is missing, so a stored
            // minute with no hour, say 30, is reset to 0, giving 08:00.
            editor.putInt("yuncheng_notify_hour_key", 8).putInt("yuncheng_notify_minute_key", 0);
        }
        editor.commit();
    }

    /**
     * initDefaults never sets this flag, so it stays false until this runs.
     */
    public static void markInitialized(Context context) {
        prefs(context).edit().putBoolean("yuncheng_notify_initialized", true).commit();
    }
}
