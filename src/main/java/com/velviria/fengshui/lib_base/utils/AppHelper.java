/*
 * Wraps three Android helpers: checking through PackageManager whether a package is installed,
 * copying text to the system clipboard with a confirming toast, and launching a fixed app's
 * launcher activity. openWX relies on checkApkExist to choose between starting that activity and
 * showing a toast. No state is kept between calls.
 */
package com.velviria.fengshui.lib_base.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

public class AppHelper {

    /**
     * Returns a new object on every call; since the class has no fields, any instance behaves the
     * same.
     */
    public static AppHelper getInstance() {
        return new AppHelper();
    }

    /**
     * 检测手机是否安装指定应用
     *
     * @param packageName app包名
     */
    public boolean checkApkExist(Context context, String packageName) {
        if (packageName == null || "".equals(packageName)) {
            return false;
        }
        try {
            // If the lookup finds the package it returns normally, so reaching the next line means
            // the package is installed; NameNotFoundException means it is not.
            context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void copyToSystem(Context context, String source) {
        ClipboardManager systemService = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        String s = source.toString();
        ClipData clipData = ClipData.newPlainText("微信号", source);
        systemService.setPrimaryClip(clipData);
        Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
    }

    public void openWX(Context context) {
        if (checkApkExist(context, "com.tencent.mm")) {
            Intent intent = new Intent();
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a non-Activity context such as
            // the application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "本机未安装微信应用", Toast.LENGTH_SHORT).show();
        }
    }
}
