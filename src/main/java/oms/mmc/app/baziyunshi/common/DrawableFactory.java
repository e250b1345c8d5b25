/*
 * Builds rounded shape and pressed-state drawables in code, and measures a bitmap drawable's
 * memory in bytes.
 */
package oms.mmc.app.baziyunshi.common;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;

public class DrawableFactory {

	public static GradientDrawable createDrawable(int fillColor, int strokeColor, int radius) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		drawable.setColor(fillColor);
		// Stroke width is a fixed 1 pixel, and the radius is also used as pixels with no density
		// conversion.
		drawable.setStroke(1, strokeColor);
		drawable.setCornerRadius(radius);
		return drawable;
	}

	public static StateListDrawable createSelector(Drawable normal, Drawable press) {
		StateListDrawable selector = new StateListDrawable();
		// A StateListDrawable uses the first entry whose states all match, so pressed must precede
		// plain enabled; the empty set then covers disabled views.
		selector.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, press);
		selector.addState(new int[] { android.R.attr.state_enabled }, normal);
		selector.addState(new int[] {}, normal);
		return selector;
	}
	
	@SuppressLint("NewApi")
	public static int getDrawableSize(Drawable value) {
		if (value == null) {
			return 0;
		}
		// A non-null value must be a BitmapDrawable, since the cast is unchecked.
		Bitmap bitmap = ((BitmapDrawable)value).getBitmap(); 
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) { 
			return bitmap.getByteCount(); 
		} 
		// Row stride times height, e.g. 400 bytes per row × 50 rows = 20000.
		return bitmap.getRowBytes() * bitmap.getHeight(); 
	}
}
