/* Billing stand-in for the pay SDK's UnionPay channel: MMCPayController hands it the payments of that channel
 * once the channel's SDK is found; it takes no money and answers each payment as not paid, on the main looper
 * after the pay call has returned, as the channel's SDK does. */
package oms.mmc.pay.unionpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import oms.mmc.pay.MMCPayController;
import oms.mmc.pay.PayIntentParams;

public class UnionPayHelper {
    private final Activity activity;

    public UnionPayHelper(Activity activity) {
        this.activity = activity;
    }

    public void pay(PayIntentParams params, MMCPayController.PayCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onPayFailture(params.productid, params.serverid, params.serviceContent));
    }
}
