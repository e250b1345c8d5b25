/*
 * Adds the ad host and the consultation-order page to UrlConfig's pages; getWenDaShiOnLine ignores
 * its context and always returns the same fixed address.
 */
package com.velviria.fengshui.pass;

import android.content.Context;

/**
 * Hosts and pages of the app shell.
 */
public class AppConfig extends UrlConfig {
    /** Host of the ad platform, signed into the ad request headers. */
    public static final String AD_HOST = "https://api-fxz.appservice.example";

    /** The user's master-consultation orders. */
    public static String getWenDaShiOnLine(Context context) {
        return "https://zx.consult.example/wendashi/order?channel=app_az_2002";
    }
}
