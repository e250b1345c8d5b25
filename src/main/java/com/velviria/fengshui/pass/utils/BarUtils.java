/*
 * Static helpers read the status bar height from the platform's dimension resource and draw a view
 * into a new bitmap, and a singleton instance gives the action bar height.
 */
package com.velviria.fengshui.pass.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.appcompat.app.ActionBar;

/**
 * Heights of the system bars and a snapshot of a view.
 */
public class BarUtils {

    private static final BarUtils INSTANCE = new BarUtils();

    public static BarUtils getInstance() {
        return INSTANCE;
    }

    /** The action bar's height, 0 while it is hidden. */
    public int getActionBarHeight(ActionBar actionBar) {
        return actionBar != null && actionBar.isShowing() ? actionBar.getHeight() : 0;
    }

    public static int getStatusBarHeight(Context context) {
        // Looked up by name in the android package; the result is 0 when the device defines no
        // such dimension.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /** The view as drawn now, or null before it has a size. */
    public static Bitmap loadBitmapFromView(View view) {
        // Bitmap.createBitmap rejects a zero width or height, hence the early return for an
        // unmeasured view.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        // ARGB_8888 takes 4 bytes per pixel, so a 1080×1920 view needs about 8.3 MB.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
