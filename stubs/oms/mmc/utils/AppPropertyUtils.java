/* Stand-in for the maker's SDK class oms.mmc.utils.AppPropertyUtils: app helpers: whether a screen is closing, screen units, the web user agent, the system browser. */
package oms.mmc.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import java.util.Locale;

public class AppPropertyUtils {

    public static boolean isFinishing(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return context == null;
    }

    public static int dipTopx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String getWebViewUa(Context context, String appSpell, boolean isGm, String payVersion, String versionName, String nwVersion) {
        String system = System.getProperty("http.agent", "");
        return system + " MMCWKWebView/" + appSpell + " " + (isGm ? "gm" : "cn") + " payVersion/" + payVersion
                + " appVersion/" + versionName + (nwVersion == null || nwVersion.isEmpty() ? "" : " nwVersion/" + nwVersion)
                + " lang/" + Locale.getDefault().toLanguageTag() + " sdk/" + Build.VERSION.SDK_INT;
    }

    public static void goSystemBrowser(Context context, String url) {
        open(context, Uri.parse(url));
    }

    private static void open(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // nothing on this device opens it
        }
    }
}
