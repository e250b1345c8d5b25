/*
 * Helper that makes a TextView bold only when its typeface is not already bold, so it skips the
 * redraw when nothing changes.
 */
package oms.mmc.fast.base.util;

import android.graphics.Typeface;
import android.widget.TextView;

public class TypefaceUtils {

    /**
     * 当前字体不是粗体时，设置为粗体并重绘
     *
     * @param textView
     */
    public static void setBoldStyle(TextView textView) {
        if (textView == null)
            return;
        Typeface typeface = textView.getTypeface();
        // A null typeface counts as not bold. The style must equal BOLD (1) exactly, so
        // BOLD_ITALIC (3) is also replaced by plain bold.
        if (typeface == null || typeface.getStyle() != Typeface.BOLD) {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            textView.invalidate();
        }
    }
}
