/*
 * Provides screen metrics, theme colours and process identity on Android. Sizes are read from the
 * theme, the default display, or internal resources through reflection, and the reflective lookups
 * return 0 when any step throws. getProcessName feeds isMainProcess. setStatusBarViewHeight
 * combines getStatusBarHeight with getColor to size and paint a placeholder status-bar view.
 */
package com.velviria.huangli.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Process;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.velviria.huangli.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class DisplayUtils {

    /**
     * 获取当前系统版本中ActionBar的高度
     */
    public static float getActionBarSize(Context c) {
        // Resolves the theme's actionBarSize attribute; getDimension returns 0 when the theme
        // lacks it, and the finally block recycles the TypedArray even if getDimension throws.
        final int[] abSzAttr = new int[]{android.R.attr.actionBarSize};
        TypedArray a = c.getTheme().obtainStyledAttributes(abSzAttr);
        try {
            return a.getDimension(0, 0);
        } finally {
            a.recycle();
        }
    }

    public static int getColor(Context ctx, int id) {
        // Context.getColor exists from API 23 (M); older devices use the Resources call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ctx.getColor(id);
        } else {
            return ctx.getResources().getColor(id);
        }
    }

    public static String getProcessName(Context context, int pid) {
        // Starting from the package name means a pid missing from the running list still yields
        // the package name, while a null list yields null.
        String processName = context.getPackageName();
        ActivityManager mActivityManager = (ActivityManager) context
            .getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> processInfos = mActivityManager
            .getRunningAppProcesses();
        if (null == processInfos) {
            return null;
        }

        // The loop does not stop at a match, so if several entries share the pid the last one
        // wins.
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (pid == info.pid) {
                processName = info.processName;
            }
        }
        return processName;
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        try {
            // Reads the status_bar_height resource id from the platform's internal R$dimen class
            // by reflection and turns it into pixels; any failure is logged and leaves 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int temp = Integer.parseInt(field.get(o).toString());
            result = context.getResources().getDimensionPixelSize(temp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static int getVirtualBarHeight(Context context) {
        int vh = 0;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        try {
            @SuppressWarnings("rawtypes")
            Class c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            // Full physical height minus the height available to the app, e.g. 2340 real minus
            // 2200 usable gives 140 pixels; stays 0 if reflection fails.
            vh = dm.heightPixels - windowManager.getDefaultDisplay().getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vh;
    }

    public static int[] getWindowSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Index 0 is the width and index 1 the height, both from the default display's getters.
        return new int[]{wm.getDefaultDisplay().getWidth(), wm.getDefaultDisplay().getHeight()};
    }

    /**
     * Compares the package name with this process's name, ignoring case; a secondary process named
     * as the package plus ":suffix" gives false, as does a null name from getProcessName.
     */
    public static boolean isMainProcess(Context context) {
        return context.getApplicationContext()
            .getPackageName()
            .equalsIgnoreCase(getProcessName(context, Process.myPid()));
    }

    public static void setStatusBarViewHeight(Context context, View statusBar) {
        setStatusBarViewHeight(context, statusBar, getColor(context, R.color.fslp_statusbar_color));
    }

    /**
     * Changes the height on the view's existing layout params and applies them again, so the view
     * must already have layout params.
     */
    public static void setStatusBarViewHeight(Context context, View statusBar, int color) {
        ViewGroup.LayoutParams params = statusBar.getLayoutParams();
        params.height = getStatusBarHeight(context);
        statusBar.setLayoutParams(params);
        statusBar.setBackgroundColor(color);
    }

}
