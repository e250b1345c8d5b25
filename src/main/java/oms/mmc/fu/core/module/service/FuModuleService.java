/*
 * Lazily creates one process-wide instance that holds the application context. start() hands off
 * to StartupManager, so each call stores the first start time once and raises the stored start
 * count by one.
 */
package oms.mmc.fu.core.module.service;

import android.content.Context;

import oms.mmc.fu.core.module.startup.StartupManager;

/** The lucky-charm module's start inside a host app: records the start like the module's own start screen. */
public class FuModuleService {
    private static FuModuleService instance;
    private final Context context;

    private FuModuleService(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized FuModuleService getInstance(Context context) {
        if (instance == null) {
            instance = new FuModuleService(context);
        }
        return instance;
    }

    public void start() {
        StartupManager.getInstance(context).start();
    }
}
