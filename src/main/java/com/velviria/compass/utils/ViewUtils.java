/*
 * Adds a window screenshot and a view capture to the SDK's ViewUtils, whose inherited statics
 * findViewAndClick and dipToPx back the short aliases setOnClick and dp2px.
 */
package com.velviria.compass.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/** The SDK's view lookups, and pictures of views for sharing. */
public class ViewUtils extends oms.mmc.util.ViewUtils {

    /** A picture of the activity's window as it shows now. */
    public static Bitmap takeScreenshot(Activity activity) {
        return com.velviria.fengshui.pass.utils.ImageUtils.getScreenShot(activity);
    }

    /**
     * Draws the view into a new bitmap of width x height. With exact, the view is measured and laid
     * out at that size first; otherwise it is drawn as it is laid out now.
     */
    public static Bitmap captureView(View view, int width, int height, boolean exact) {
        if (exact) {
            // EXACTLY specs force the view to exactly width x height, and layout puts it at the
            // origin, so even a view never attached still draws at the bitmap's full size.
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, width, height);
        }
        // ARGB_8888 takes four bytes a pixel: a 1080 x 1920 capture needs 1080*1920*4 = 8,294,400
        // bytes. A view bigger than the bitmap is clipped.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Finds the view of the activity and sets its click listener. */
    public static void setOnClick(Activity activity, int id, View.OnClickListener listener) {
        findViewAndClick(activity, id, listener);
    }

    /**
     * Plain alias of the inherited dipToPx.
     */
    public static int dp2px(Context context, float dp) {
        return dipToPx(context, dp);
    }
}
