/*
 * Converts dp to pixels using the screen density.
 */
package com.velviria.cangbaoge.helper;

import android.content.Context;

/**
 * 屏幕尺寸换算
 */
public class ScreenUtils2 {

    public static int dip2px(Context context, float dip) {
        // The + 0.5 rounds instead of truncating: 3 dp at density 1.5 gives 4.5 + 0.5, which is 5
        // rather than 4.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
