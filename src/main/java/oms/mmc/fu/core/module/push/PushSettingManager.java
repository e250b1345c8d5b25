/*
 * Keeps one process-wide instance over the private fy_push_setting preferences, where push_enabled
 * reads as true until it is first written. setPushEnabled stores the choice and then calls
 * initPush, which starts PushManager only while the setting is on.
 */
package oms.mmc.fu.core.module.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.velviria.push.core.PushManager;

/** Whether the user takes push messages (on by default), and the push start that follows it. */
public class PushSettingManager {
    private static PushSettingManager instance;
    private final Context context;
    private final SharedPreferences preferences;

    private PushSettingManager(Context context) {
        this.context = context.getApplicationContext();
        preferences = this.context.getSharedPreferences("fy_push_setting", Context.MODE_PRIVATE);
    }

    public static synchronized PushSettingManager getInstance(Context context) {
        if (instance == null) {
            instance = new PushSettingManager(context);
        }
        return instance;
    }

    public boolean isPushEnabled() {
        return preferences.getBoolean("push_enabled", true);
    }

    public void setPushEnabled(boolean enabled) {
        preferences.edit().putBoolean("push_enabled", enabled).apply();
        // This runs after apply(), which updates the in-memory preferences at once, so
        // isPushEnabled already reads the new value before the disk write finishes.
        initPush();
    }

    /** Starts the push service when the user takes push messages. */
    public void initPush() {
        if (isPushEnabled()) {
            PushManager.getInstance().init(context, false);
        }
    }
}
