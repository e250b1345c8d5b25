/* Stand-in for the maker's SDK class oms.mmc.util.AppUtils: app helpers: screen units, market links, the first start of an install. */
package oms.mmc.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.content.SharedPreferences;

public class AppUtils {

    private static final String PREFS = "mmc_app_utils";

    public static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Counts the starts of the app. */
    public static void onAppStart(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        prefs.edit().putInt("start_count", prefs.getInt("start_count", 0) + 1).apply();
    }

    /** Marks the first start of this install; later calls keep the first time. */
    public static void initOnLaunch(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!prefs.contains("first_start_time")) {
            prefs.edit().putLong("first_start_time", System.currentTimeMillis()).apply();
        }
    }

    public static void goToMarket(Context context) {
        openDownloadInMarket(context, context.getPackageName());
    }

    public static void openMarketRating(Context context) {
        openDownloadInMarket(context, context.getPackageName());
    }

    public static void openDownloadInMarket(Context context, String packageName) {
        open(context, Uri.parse("market://details?id=" + packageName));
    }

    public static void openDownloadPage(Context context, String packageName) {
        open(context, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
    }

    private static boolean open(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

}
