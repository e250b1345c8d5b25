/* Stand-in for the pay SDK class oms.mmc.pay.util.PayLogger: pay logs go to android.util.Log. */
package oms.mmc.pay.util;

import android.util.Log;

public class PayLogger {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
