/* Stand-in for the maker's SDK class oms.mmc.market.MarketHelper: opens the app's page in the app market to rate it. */
package oms.mmc.market;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class MarketHelper {

    public static void openRating(Context context) {
        open(context, Uri.parse("market://details?id=" + context.getPackageName()));
    }

    public static void openAlternateRating(Context context) {
        open(context, Uri.parse("market://details?id=" + context.getPackageName()));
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
