/*
 * Applies the push default only once: the first-install flag is cleared right after it, so later
 * calls leave the user's own setting alone.
 */
package com.velviria.compass.utils;

import android.content.Context;

import com.velviria.fengshui.pass.utils.SettingPrefs;

/** The settings' first values: on the first launch after install, the daily reminder push gets its default. */
public class SettingUtils {

    public static void init(Context context, boolean enablePush) {
        if (SettingPrefs.isFirstInstall(context)) {
            SettingPrefs.setEnablePush(context, enablePush);
            SettingPrefs.setFirstInstall(context, false);
        }
    }
}
