/*
 * Lazily creates one process-wide instance over the private fu_reminder_settings preferences.
 * isEnabled reads the enabled key, which is true until first written, and setEnabled stores it
 * with apply(), so the new value can be read at once while the disk write happens in the
 * background.
 */
package oms.mmc.fu.core.module.setting;

import android.content.Context;
import android.content.SharedPreferences;

/** Whether the free lucky-charm reminder is on, kept in the preferences (on by default). */
public class ReminderSettings {
    private static ReminderSettings instance;
    private final SharedPreferences preferences;

    private ReminderSettings(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("fu_reminder_settings", Context.MODE_PRIVATE);
    }

    public static synchronized ReminderSettings getInstance(Context context) {
        if (instance == null) {
            instance = new ReminderSettings(context);
        }
        return instance;
    }

    public boolean isEnabled() {
        return preferences.getBoolean("enabled", true);
    }

    public void setEnabled(boolean enabled) {
        preferences.edit().putBoolean("enabled", enabled).apply();
    }
}
