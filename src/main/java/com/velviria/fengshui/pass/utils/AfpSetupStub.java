/*
 * Provides static splash and banner setup entry points that accept an activity plus a display
 * width or a top bar layout.
 */
package com.velviria.fengshui.pass.utils;

import android.app.Activity;
import android.view.ViewGroup;

public class AfpSetupStub {
    public static void setupAfpSplashSetting(Activity activity, int bkShowWidth) {
    }

    public static void setupAfpBannerSetting(final Activity activity,
                                             final ViewGroup topBarLayout) {

    }
}
