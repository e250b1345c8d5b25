/*
 * Thin static wrappers over the AndroidX compat look-ups: a drawable is loaded through a view's
 * own resources and an explicit theme, a colour is loaded through a context, and a drawable can be
 * set as a view background.
 */
package oms.mmc.fortunetelling.independent.ziwei.view.boom;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

/**
 * Drawable and colour look-ups for the menu's views.
 */
public final class ViewDrawableHelper {

    private ViewDrawableHelper() {
    }

    public static Drawable getDrawable(View view, int resId, Resources.Theme theme) {
        // The theme may be null, and the drawable then loads without theme attributes. An unknown
        // resId throws Resources.NotFoundException.
        return ResourcesCompat.getDrawable(view.getResources(), resId, theme);
    }

    /** The drawable becomes the view's background. */
    public static void setDrawable(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
