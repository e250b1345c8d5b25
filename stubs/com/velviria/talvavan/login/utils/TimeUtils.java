/* Stand-in for the sign-in SDK's com.velviria.talvavan.login.utils.TimeUtils: this device's offset from UTC, in whole hours. */
package com.velviria.talvavan.login.utils;

import java.util.TimeZone;

public class TimeUtils {
    public static int getTimezoneOffset() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000;
    }
}
