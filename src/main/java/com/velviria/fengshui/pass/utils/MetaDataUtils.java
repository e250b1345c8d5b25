/*
 * Looks up one named entry of the application's manifest meta-data and returns it as text.
 */
package com.velviria.fengshui.pass.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Reads a meta-data value of the application from the manifest.
 */
public class MetaDataUtils {

    public static String getMetaData(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // String.valueOf turns any value type into text, so an integer 5 becomes "5"; a
            // missing entry or package gives the empty string.
            if (info.metaData != null && info.metaData.get(name) != null) {
                return String.valueOf(info.metaData.get(name));
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return "";
    }
}
