/*
 * Static helpers that return descriptive values: fixed platform, package and version strings, the
 * device model and OS release, the app id and channel read from JieYiManager's singleton config,
 * the device id, the current time in seconds, the locale text and a cached region flag.
 */
package com.velviria.lib.jieyizhuanqu.tabs;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import com.velviria.lib.jieyizhuanqu.model.JieYiManager;

import java.util.Locale;

import oms.mmc.util.DeviceUtils;

public class AppInfo {

    public final static int EMOTION = 1;//情感
    public final static int FORTUNE = 2;//财运
    public final static int CAUSE = 3;//事业

    /**
     * -1 means not yet computed; getFantiParameter replaces it with 0 or 1 once and never resets
     * it, so later locale changes are not picked up.
     */
    private static int fantiCache = -1;

    public static String getPlatform() {
        return "Android";
    }

    public static String getAppId() {
        return JieYiManager.getInstant().getCallModel().getAppId();

    }

    /**
     * The context argument is unused; every call returns the same constant.
     */
    public static String getPackage(Context context) {
        return "oms.mmc.fortunetelling.fate.eightcharacters";
    }

    public static String getDeviceName() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getCodeTag() {
        return "1.0.1";
    }

    public static String getOperateTag(Context context) {
        return "1.2.0";
    }

    public static String getDeviceId() {
        return DeviceUtils.getUniqueId(JieYiManager.getInstant().getContext());
    }


    public static String getChannel(Context context) {
        return JieYiManager.getInstant().getCallModel().getChannel() ;
    }

    /**
     * Integer division drops the milliseconds, e.g. 12345678 ms becomes 12345 s.
     */
    public static long getCreatedTime() {
        return System.currentTimeMillis() / 1000L;
    }

    public static String getLang() {

        // Locale.toString joins language and country with an underscore, so zh_TW yields "zh_tw".
        return Locale.getDefault().toString().toLowerCase();

    }

    // 台湾地区返回 1，其余返回 0，结果只计算一次
    public static int getFantiParameter(Context context) {
        if (fantiCache == -1) {
            Configuration c = context.getResources().getConfiguration();
            String countryCode = c.locale.getCountry();
            if (countryCode.equals("TW")) {
                fantiCache = 1;
            } else {
                fantiCache = 0;
            }
        }
        return fantiCache;
    }
}
