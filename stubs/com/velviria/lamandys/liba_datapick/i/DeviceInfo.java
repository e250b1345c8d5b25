/* Stand-in for the analytics SDK class com.velviria.lamandys.liba_datapick.i.DeviceInfo: the device
 * fields a profile carries, read from the platform (no phone number or operator is read). */
package com.velviria.lamandys.liba_datapick.i;

import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

public class DeviceInfo {

    public static String getPhoneNumber() {
        return "";
    }

    public static String getTelephoneOperator() {
        return "";
    }

    public static String getDeviceId() {
        return Build.ID;
    }

    public static String getScreenWidth() {
        return String.valueOf(Resources.getSystem().getDisplayMetrics().widthPixels);
    }

    public static String getScreenHeight() {
        return String.valueOf(Resources.getSystem().getDisplayMetrics().heightPixels);
    }

    public static String getScreenPhysicalSize() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        double width = metrics.widthPixels / (double) metrics.xdpi;
        double height = metrics.heightPixels / (double) metrics.ydpi;
        return String.format(java.util.Locale.US, "%.1f", Math.sqrt(width * width + height * height));
    }

    /** The key of one shown screen, for timing it from start to stop. */
    public static String getTimeKey(android.app.Activity activity) {
        return activity.getClass().getName() + "@" + System.identityHashCode(activity);
    }

    /** The key of a screen class, under which the app names its page title. */
    public static String getNameKey(android.app.Activity activity) {
        return activity.getClass().getName();
    }
}
