/* Stand-in for the OkGo fork's obfuscated helper class com.lzy.okgo.g.f_2: the app's version name. */
package com.lzy.okgo.g;

import android.content.Context;
import android.content.pm.PackageManager;

public class f_2 {
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
