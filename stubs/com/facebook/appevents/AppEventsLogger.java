/* Stand-in for the Facebook app-events class com.facebook.appevents.AppEventsLogger, called by its shrunk member
   names: a(context) marks the app active, b(context) inactive. Analytics record nothing here. */
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {
    public static void a(Context context) {
    }

    public static void b(Context context) {
    }
}
