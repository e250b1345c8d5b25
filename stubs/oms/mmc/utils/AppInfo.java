/* Stand-in for the maker's SDK class oms.mmc.utils.AppInfo: app and device facts read from the package manager and android.os.Build. */
package oms.mmc.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import java.util.Locale;

public class AppInfo {

    public static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context, context.getPackageName());
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context, context.getPackageName());
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppName(Context context) {
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        return label == null ? "" : label.toString();
    }

    public static String getDeviceId() {
        return Build.SERIAL == null || Build.UNKNOWN.equals(Build.SERIAL) ? Build.FINGERPRINT : Build.SERIAL;
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /** "1" when the app runs in traditional Chinese, else "0". */
    public static String getFantiParameter(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String country = locale.getCountry();
        boolean traditional = "TW".equals(country) || "HK".equals(country) || "MO".equals(country) || "Hant".equals(locale.getScript());
        return traditional ? "1" : "0";
    }
}
