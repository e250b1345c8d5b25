/* Stand-in for the maker's SDK class oms.mmc.util.PaySuccessHelper: after a payment ends, opens the page that the online parameter pay_success_url names, if any (read through oms.mmc.util.ConfigManager). */
package oms.mmc.util;

import android.content.Context;
import android.text.TextUtils;

public class PaySuccessHelper {

    public interface OpenUrlCallback {
        void openUrl(Context context, String url);
    }

    public static void paySuccessBack(Context context, OpenUrlCallback callback) {
        String url = oms.mmc.util.ConfigManager.getInstance().getKey(context, "pay_success_url", "");
        if (!TextUtils.isEmpty(url)) {
            callback.openUrl(context, url);
        }
    }
}
