/*
 * Returns a new ModuleHelper typed as Object, so callers must cast it.
 */
package com.velviria.compass.module.base;

import android.app.Activity;

/** Makes the module objects a screen uses. */
public class ModuleFactory {

    public Object createModuleHelper(Activity activity) {
        return new ModuleHelper(activity);
    }
}
