/*
 * Gives a panel the navigation bar height declared in the platform resources.
 */
package com.velviria.huangli.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * Heights of the system bars, for placing panels above them.
 */
public class BarUtils {

    /**
     * The navigation bar's height in pixels as the system declares it, 0 where it declares none.
     */
    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        // A lookup by name finds the platform's own dimension; getIdentifier answers 0 when the
        // name is absent.
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
