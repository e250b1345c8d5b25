/* Stand-in for the maker's SDK class oms.mmc.util.AppHelper: app links and sharing; sharing is a plain stand-in that opens nothing and reports that nothing was shared. */
package oms.mmc.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.graphics.Bitmap;

public class AppHelper {

    /** The app's page in the market. */
    public static String getLink(Context context) {
        return "market://details?id=" + context.getPackageName();
    }

    public static String getAlternateLink(Context context) {
        return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }

    public static void openRecommend(Context context) {
        open(context, Uri.parse("market://search?q=pub:" + context.getPackageName()));
    }

    public static void openShop(Context context, String channel) {
        open(context, Uri.parse(getLink(context)));
    }

    /** Share stand-in: opens nothing; false, nothing was shared. */
    public static boolean shareImage(Context context, Bitmap bitmap, Bitmap.CompressFormat format, int quality, String name, String title, String text) {
        return false;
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
