/*
 * Rounds to the nearest pixel by adding 0.5 before the cast: 10dp at density 2.75 gives 27.5 + 0.5
 * = 28.
 */
package com.velviria.fengshui.lib_base.utils;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels for the screen of the given context.
 */
public class DensityUtils {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
