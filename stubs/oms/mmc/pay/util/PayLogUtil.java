/* Stand-in for the pay SDK class oms.mmc.pay.util.PayLogUtil: pay logs go to android.util.Log. */
package oms.mmc.pay.util;

import android.util.Log;

public class PayLogUtil {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
