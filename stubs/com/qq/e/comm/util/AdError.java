/* Stand-in for the Tencent GDT ad SDK class com.qq.e.comm.util.AdError: the error a "no ad" callback carries. */
package com.qq.e.comm.util;

public class AdError {
    /** The one error this stand-in reports: it serves no ads. */
    public static final int NO_AD = 1;

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public static AdError noAd() {
        return new AdError(NO_AD, "no ad: the ad SDK is a stand-in that serves none");
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
