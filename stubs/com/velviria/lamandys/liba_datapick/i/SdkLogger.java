/* Stand-in for the analytics SDK class com.velviria.lamandys.liba_datapick.i.SdkLogger: the SDK's debug log. */
package com.velviria.lamandys.liba_datapick.i;

import android.util.Log;

public class SdkLogger {
    public static void d(String message) {
        Log.d("DataPick", message);
    }
}
