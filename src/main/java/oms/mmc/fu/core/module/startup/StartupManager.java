/*
 * Lazily creates one process-wide instance over the private fy_startup preferences. Each call to
 * start() counts as one start, so it must be called exactly once per start for the count to stay
 * right.
 */
package oms.mmc.fu.core.module.startup;

import android.content.Context;
import android.content.SharedPreferences;

/** Records each start of the lucky-charm app: the first start's time and the number of starts. */
public class StartupManager {
    private static StartupManager instance;
    private final SharedPreferences preferences;

    private StartupManager(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("fy_startup", Context.MODE_PRIVATE);
    }

    public static synchronized StartupManager getInstance(Context context) {
        if (instance == null) {
            instance = new StartupManager(context);
        }
        return instance;
    }

    public void start() {
        SharedPreferences.Editor editor = preferences.edit();
        // first_start_time is written only while the key is absent, so later starts keep the first
        // timestamp.
        if (!preferences.contains("first_start_time")) {
            editor.putLong("first_start_time", System.currentTimeMillis());
        }
        // The count reads 0 when absent, so the first call stores 1; the first_start_time put sits
        // in the same editor and is applied with it.
        editor.putInt("start_count", preferences.getInt("start_count", 0) + 1).apply();
    }
}
