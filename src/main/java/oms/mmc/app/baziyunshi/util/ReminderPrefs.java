/*
 * Reads and writes the reminder's on/off switch under the key on_off in Bazi_pref, the same file
 * NotifyReceiver reads. The switch is off until setEnabled(true) is called, and apply writes in
 * the background.
 */
package oms.mmc.app.baziyunshi.util;

import android.content.Context;

/**
 * The daily fortune reminder's settings, kept in the bazi preferences the reminder screen uses.
 */
public class ReminderPrefs {

    static final String PREFS = "Bazi_pref";

    public static void setEnabled(Context context, boolean enabled) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("on_off", enabled).apply();
    }

    public static boolean isEnabled(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("on_off", false);
    }
}
