/* Stand-in for the maker's SDK class oms.mmc.push.lock.ScreenLockMessageHandler: acts on a push message's action; the defaults open a web address (in the browser, also for an in-app page or a store link) and ignore the rest. */
package oms.mmc.push.lock;

import android.content.Context;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public class ScreenLockMessageHandler {

    public void openUrl(Context context, String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no browser on this device
        }
    }

    public void openBaoku(Context context, String url) {
        openUrl(context, url);
    }

    public void openCustomerEvent(Context context, String content) {
    }

    public void openInnerUrl(Context context, String url) {
        openUrl(context, url);
    }

    public void openMarket(Context context, String url) {
        openUrl(context, url);
    }

    public void openInnerMoudle(Context context, String moduleContent) {
    }

    /** Opens this app at its launcher screen. */
    public void launchApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
