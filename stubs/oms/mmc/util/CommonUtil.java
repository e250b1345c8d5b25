/* Stand-in for the maker's SDK class oms.mmc.util.CommonUtil: app helpers: screen units, market links, whether this start is the first of the install. */
package oms.mmc.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.content.SharedPreferences;

public class CommonUtil {

    public static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** True on the first call after install, false afterwards. */
    public static boolean isNewInstall(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("mmc_common_util", Context.MODE_PRIVATE);
        boolean first = !prefs.getBoolean("installed", false);
        if (first) {
            prefs.edit().putBoolean("installed", true).apply();
        }
        return first;
    }

    public static void openMarket(Context context) {
        goMarket(context);
    }

    public static void goMarket(Context context) {
        open(context, Uri.parse("market://details?id=" + context.getPackageName()));
    }

    public static void goGooglePlay(Context context) {
        open(context, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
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
