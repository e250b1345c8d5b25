/* Stand-in for the maker's SDK class oms.mmc.util.GooglePlayUtil: opens an app's page in Google Play. */
package oms.mmc.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class GooglePlayUtil {

    /** The intent started, or null when Google Play is not there to open it. */
    public static Intent openGooglePlay(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.setPackage("com.android.vending");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return intent;
        } catch (ActivityNotFoundException e) {
            return null;
        }
    }
}
