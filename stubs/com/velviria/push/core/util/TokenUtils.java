/* Stand-in for the maker's push SDK class com.velviria.push.core.util.TokenUtils: no push service
 * registers this device here, so it has no token (""). */
package com.velviria.push.core.util;

import android.content.Context;

public class TokenUtils {
    public static String getToken(Context context) {
        return "";
    }
}
