/* Stand-in for the vivo ad SDK class com.vivo.mobilead.util.VOpenLog: the stand-in SDK has nothing to log. */
package com.vivo.mobilead.util;

public class VOpenLog {
    public static void setEnableLog(boolean enable) {
    }
}
