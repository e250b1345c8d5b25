/* Billing stand-in for the pay SDK's WeChat Pay channel: MMCPayController holds it once the channel's SDK
 * is found; no payment is made through it. */
package oms.mmc.pay.wxpay;

import android.app.Activity;

public class WxPayHelper {
    private final Activity activity;

    public WxPayHelper(Activity activity) {
        this.activity = activity;
    }
}
