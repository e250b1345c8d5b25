/* Billing stand-in for the pay SDK's UnionPay channel: MMCPayController holds it once the channel's SDK
 * is found; no payment is made through it. */
package oms.mmc.pay.unionpay;

import android.app.Activity;

public class UnionPayHelper {
    private final Activity activity;

    public UnionPayHelper(Activity activity) {
        this.activity = activity;
    }
}
