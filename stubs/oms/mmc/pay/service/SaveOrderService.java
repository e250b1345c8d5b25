/* Billing stand-in for the pay SDK class oms.mmc.pay.service.SaveOrderService: it would send the
 * orders paid while offline to the pay server. No payment is ever made here, so there is nothing to
 * send. */
package oms.mmc.pay.service;

import android.content.Context;

public class SaveOrderService {
    public static void start(Context context) {
    }
}
