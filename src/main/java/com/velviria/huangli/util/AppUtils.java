/*
 * Static helpers for the package name, opening the notification settings screen, checking whether
 * notifications are on, and telling whether the app is one of a few build variants, in which case
 * a store link can be reduced to its app id.
 */
package com.velviria.huangli.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

public class AppUtils {
    /**
     * 获取包名
     */
    public static String getPackageName(Context context){
    return context.getPackageName();
}
    /**
     * 跳转手机应用通知设置页
     */
    public static void goNotifySetting(Context context) {
        try {
            Intent intent = null;
            // API 21 and above opens the app's notification settings and puts the package in under
            // both extra keys. API 19 opens the app details page. Any other level returns without
            // opening anything.
            if (Build.VERSION.SDK_INT >= 21) {
                intent = new Intent();
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("app_package", context.getPackageName());
                intent.putExtra("app_uid", context.getApplicationInfo().uid);
                intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
            } else if (Build.VERSION.SDK_INT == 19) {
                intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + context.getPackageName()));
            } else {
                return;
            }
            // Needed because the context may not be an Activity; any failure to start the activity
            // is swallowed.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {}
    }

    public static boolean isGM(Context context) {
        boolean value = false;
        if (context!=null&&!TextUtils.isEmpty(context.getPackageName())) {
            // Matches by substring, so any package name containing one of the three fixed strings
            // counts.
            if (context.getPackageName().contains("oms.mmc.fortunetelling.gmpay.almanac2")){
                value = true;
            }else if (context.getPackageName().contains("com.tunshing.farmer")) {
                value =true;

            }else if (context.getPackageName().contains("oms.mmc.fortunetelling.gmpay.almanac_vip")) {
                value =true;
            }
        }

        return value;
    }

    public static String isGmUrl(Context context, String url) {
        if (!TextUtils.isEmpty(url) && (url.startsWith("https://play.google.com/store/apps/details?id"))) {
            // gm版 去市场
            final boolean gm = isGM(context);
            if (gm) {
                try {
                    // Returns the text after the first "id=", e.g. "...details?id=a.b.c" gives
                    // "a.b.c"; a URL with no "=" after "id" leaves one split element, so the
                    // exception is caught and null is returned.
                    return url.split("id=")[1];
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 通知是否开启
     */
    public static boolean isNotifyEnable(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
