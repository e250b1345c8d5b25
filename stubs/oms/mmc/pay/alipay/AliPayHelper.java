/* Billing stand-in for the pay SDK's Alipay channel: MMCPayController holds it once the channel's SDK
 * is found; no payment is made through it. */
package oms.mmc.pay.alipay;

import android.app.Activity;

public class AliPayHelper {
    private final Activity activity;

    public AliPayHelper(Activity activity) {
        this.activity = activity;
    }
}
