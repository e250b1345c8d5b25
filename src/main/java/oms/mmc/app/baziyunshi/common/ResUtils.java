/*
 * Thin wrappers over a Context's resources, plus dp and pixel conversion and a helper that runs
 * code on the main thread.
 */
package oms.mmc.app.baziyunshi.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

public class ResUtils {

	public static String[] getStringArray(Context context, int resourceId) {
		return context.getResources().getStringArray(resourceId);
	}

	public static Drawable getDrawable(Context context, int resourceId) {
		return context.getResources().getDrawable(resourceId);
	}

	public static int getColor(Context context, int resourceId) {
		return context.getResources().getColor(resourceId);
	}

	public static String getString(Context context, int resourceId) {
		return context.getResources().getString(resourceId);
	}

	public static View inflate(Context context, int resourceId) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// With a null root, the layout root's own LayoutParams are not applied; the caller sets
		// them when adding the view.
		View view = inflater.inflate(resourceId, null);
		return view;
	}

	/**
	 * 像素转换成DIP
	 */
	public static int px2dip(Context context, int pxValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive values to nearest: 45 px at density 2.0
		// gives 22.5 + 0.5, so 23.
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * DIP转换成像素
	 */
	public static int dip2px(Context context, int dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	public static void runInMainThread(Runnable runnable) {
		// On the main thread the runnable runs at once; from any other thread it is queued and may
		// not have run when this returns.
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			runnable.run();
		} else {
			new Handler(Looper.getMainLooper()).post(runnable);
		}
	}
}
