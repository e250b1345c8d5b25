/* Stand-in for the Umeng analytics class that older callers name by its shrunk name com.umeng.analytics.b:
   a(context, event, label) records an event (nothing is recorded here), c(context) refreshes the online
   parameters and e(context, key) reads one; there is no server, so every parameter reads as unset (""). */
package com.umeng.analytics;

import android.content.Context;

public class b {
    public static void a(Context context, String eventId, String label) {
    }

    public static void c(Context context) {
    }

    public static String e(Context context, String key) {
        return "";
    }
}
