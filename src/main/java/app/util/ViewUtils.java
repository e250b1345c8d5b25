/*
 * Layout helpers that read the status bar height and set margins on a view.
 */
package app.util;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {
    /**
     * Reads the platform's status_bar_height dimension in pixels. If the id is missing, resourceId
     * is 0 and getDimensionPixelSize throws Resources.NotFoundException.
     */
    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int resourceId = resources.getIdentifier("status_bar_height","dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    /**
     * Works only when the layout params support margins; otherwise the view is left unchanged.
     */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        try {
            if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                p.setMargins(left, top, right, bottom);
                // requestLayout makes the new margins take effect on the next layout pass.
                view.requestLayout();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Sets the top margin to the status bar height, for example 63 px, and clears the other three
     * sides; any exception, including a missing status bar dimension, leaves the margins as they
     * were.
     */
    public static void setMarginsNoneTop(View view) {
        try {
            if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                p.setMargins(0, getStatusBarHeight(), 0, 0);
                view.requestLayout();
            }
        } catch (Exception ignored) {
        }
    }
}
