/* Stand-in for the sign-in SDK's com.velviria.talvavan.login.util.TimeZoneUtils: this device's offset from UTC, in whole hours. */
package com.velviria.talvavan.login.util;

import java.util.TimeZone;

public class TimeZoneUtils {
    public static int getTimezoneOffset() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000;
    }
}
