/*
 * Renders a view into a new ARGB bitmap over a white background, for sharing.
 */
package oms.mmc.app.baziyunshi.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

/**
 * Snapshots of views for sharing.
 */
public class ViewBitmapHelper {

	/** Draws the view, at its laid-out size, on a white bitmap. */
	public static Bitmap convertViewToBitmapWithCanvas(View view) {
		// Bitmap.createBitmap rejects zero sizes, so a view not yet laid out yields a 1x1 bitmap.
		int width = Math.max(1, view.getWidth());
		int height = Math.max(1, view.getHeight());
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// Without this fill, transparent parts of the view would stay transparent in the image.
		canvas.drawColor(Color.WHITE);
		view.draw(canvas);
		return bitmap;
	}
}
