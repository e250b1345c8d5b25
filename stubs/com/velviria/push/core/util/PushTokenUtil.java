/* Stand-in for the maker's push SDK class com.velviria.push.core.util.PushTokenUtil: no push service
 * registers this device here, so it has no device token (""). */
package com.velviria.push.core.util;

import android.content.Context;

public class PushTokenUtil {
    public static String getDeviceToken(Context context) {
        return "";
    }
}
