/*
 * Lazily creates one process-wide instance that holds the application context, so the static
 * reference does not keep an Activity alive. init() only asks PushSettingManager to start push,
 * which happens only while the user's push setting is on.
 */
package oms.mmc.fu.core.module.manage;

import android.content.Context;

import oms.mmc.fu.core.module.push.PushSettingManager;

/** Sets up the lucky-charm module inside a host app: its push messages, as the user chose. */
public class FuModuleManager {
    private static FuModuleManager instance;
    private final Context context;

    private FuModuleManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized FuModuleManager getInstance(Context context) {
        if (instance == null) {
            instance = new FuModuleManager(context);
        }
        return instance;
    }

    public void init() {
        PushSettingManager.getInstance(context).initPush();
    }
}
