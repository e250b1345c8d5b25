/* Stand-in for the maker's SDK class com.velviria.core.uit.MmcCoreInit: keeps the application context for
 * the SDK's UI services (com.velviria.core.uit.service.UITService). */
package com.velviria.core.uit;

import android.content.Context;

public class MmcCoreInit {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
