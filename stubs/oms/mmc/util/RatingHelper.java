/* Stand-in for the maker's SDK class oms.mmc.util.RatingHelper: opens the app's page in the app market to rate it. */
package oms.mmc.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class RatingHelper {

    public static void openRating(Context context) {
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
