/* Stand-in for the maker's SDK class oms.mmc.paycancel.PayCancelHelper: after a payment ends, opens the page that the online parameter pay_cancel_url names, if any (read through oms.mmc.util.ConfigManager). */
package oms.mmc.paycancel;

import android.content.Context;
import android.text.TextUtils;

public class PayCancelHelper {

    public interface OpenUrlCallback {
        void openUrl(Context context, String url);
    }

    public static void payCancel(Context context, OpenUrlCallback callback) {
        String url = oms.mmc.util.ConfigManager.getInstance().getKey(context, "pay_cancel_url", "");
        if (!TextUtils.isEmpty(url)) {
            callback.openUrl(context, url);
        }
    }
}
