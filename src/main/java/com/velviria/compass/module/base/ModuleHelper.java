/*
 * Ties a screen to the app's module setup. onCreate ignores the saved state and, on every call,
 * asks the shared ServiceManager instance to initialise its modules with the stored activity.
 */
package com.velviria.compass.module.base;

import android.app.Activity;
import android.os.Bundle;

import com.velviria.fengshui.pass.ServiceManager;

/** A screen's link to the app's modules: when the screen is created, the modules the app holds are initialised with it. */
public class ModuleHelper {
    private final Activity activity;

    public ModuleHelper(Activity activity) {
        this.activity = activity;
    }

    public void onCreate(Bundle savedInstanceState) {
        ServiceManager.getMInstance().initModules(activity);
    }
}
