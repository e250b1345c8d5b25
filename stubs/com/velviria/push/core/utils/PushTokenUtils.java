/* Stand-in for the maker's push SDK class com.velviria.push.core.utils.PushTokenUtils: no push service
 * registers this device here, so it has no device token (""). */
package com.velviria.push.core.utils;

import android.content.Context;

public class PushTokenUtils {
    public static String getDeviceToken(Context context) {
        return "";
    }
}
