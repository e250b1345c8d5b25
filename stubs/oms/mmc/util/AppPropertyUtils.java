/* Stand-in for the maker's SDK class oms.mmc.util.AppPropertyUtils: app helpers: screen units, manifest properties, market and browser links, the web user agent; sharing is a plain stand-in that opens nothing. */
package oms.mmc.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import java.util.Locale;

public class AppPropertyUtils {

    private static final String PREFS = "mmc_app_property";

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

    /** The value the manifest's meta-data gives the key, or "". */
    public static String getAppProperties(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // no value
        }
        return "";
    }

    /** The shop name shown on a payment: the given name, else the app's label. */
    public static String getAliPayShopName(Context context, String prefix, String shopName) {
        String name = shopName != null && !shopName.isEmpty() ? shopName
                : String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        return prefix == null ? name : prefix + name;
    }

    /** Marks the first start of this install; later calls keep the first time. */
    public static void setupAppFirstStart(Context context) {
        android.content.SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!prefs.contains("first_start_time")) {
            prefs.edit().putLong("first_start_time", System.currentTimeMillis()).apply();
        }
    }

    /** 1 in mainland China, 2 in Taiwan, Hong Kong or Macau, 0 elsewhere, by the device locale. */
    public static int getCountryCode(Context context) {
        String country = context.getResources().getConfiguration().locale.getCountry();
        if ("CN".equals(country)) {
            return 1;
        }
        return "TW".equals(country) || "HK".equals(country) || "MO".equals(country) ? 2 : 0;
    }

    /** Appends the text carrying all the spans. */
    public static void appendSsb(SpannableStringBuilder builder, CharSequence text, Object... spans) {
        int start = builder.length();
        builder.append(text);
        for (Object span : spans) {
            builder.setSpan(span, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /** The web view's user agent: the system one plus the app's marks. */
    public static String getWebViewUa(Context context, String appSpell, boolean isGm, String payVersion) {
        return getWebViewUa(context, appSpell, isGm, payVersion, AppInfo.getVersionName(context), "");
    }

    public static String getWebViewUa(Context context, String appSpell, boolean isGm, String payVersion, String versionName, String nwVersion) {
        String system = System.getProperty("http.agent", "");
        return system + " MMCWKWebView/" + appSpell + " " + (isGm ? "gm" : "cn") + " payVersion/" + payVersion
                + " appVersion/" + versionName + (nwVersion == null || nwVersion.isEmpty() ? "" : " nwVersion/" + nwVersion)
                + " lang/" + Locale.getDefault().toLanguageTag() + " sdk/" + Build.VERSION.SDK_INT;
    }

    /** The link to the app's page that a share carries. */
    public static String getGmShareUrl(Context context) {
        return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }

    public static String getCnShareUrl(Context context) {
        return getGmShareUrl(context);
    }

    public static boolean isInstallGooglePlay(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void goGooglePlay(Context context, String packageName) {
        open(context, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
    }

    /** Opens this app's page in the app market. */
    public static void goMark(Context context) {
        goMark(context, context.getPackageName());
    }

    public static void goMark(Context context, String packageName) {
        open(context, Uri.parse("market://details?id=" + packageName));
    }

    /** Share stand-in: opens nothing (the share is taken as cancelled). */
    public static void goShareView(Context context, String name, String title, String text) {
    }

    /** Share stand-in: opens nothing (the share is taken as cancelled). */
    public static void goSharePhoto(Context context, Bitmap bitmap, Bitmap.CompressFormat format, int quality, String name, String title, String text) {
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
