/*
 * Resolves directories for cache and app files, preferring external storage and falling back to
 * the app's internal directories. getCacheDir tries getExternalCacheDir first and uses the
 * internal cache when that returns null. getAppDir places a named folder at the external storage
 * root when storage is mounted, and otherwise returns the internal files directory.
 */
package com.velviria.fengshui.pass.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

import oms.mmc.util.LogUtil;

public class StorageDirUtils {
    private static boolean isSdkVersionAtLeast8() {
        // FROYO is API level 8, the first level with Context.getExternalCacheDir.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
    }

    public static File getCacheDir(Context context) {
        File ff = getExternalCacheDir(context);
        // getExternalCacheDir can return null when external storage is unavailable, which is when
        // the internal cache is used.
        if (ff == null) {
            ff = context.getCacheDir();
        }
        return ff;
    }

    /**
     * 如果没有找到这个目录会自动创建
     */
    public static File findAndCreateDir(File parent, String pathName) {
        File path = new File(parent, pathName);
        if (!path.exists()) {
            // The mkdirs result is not checked, so the returned File may still not exist if
            // creation failed.
            path.mkdirs();
        }
        return path;
    }

    public static File getExternalCacheDir(Context context) {
        File ff;
        if (isSdkVersionAtLeast8()) {
            ff = context.getExternalCacheDir();
        } else {
            //             /Android/data/<package_name>/cache/
            String external_path = "/Android/data/" + context.getPackageName() + "/cache/";
            // Below API 8 the conventional per-app cache path is built by hand under the external
            // storage root.
            ff = new File(Environment.getExternalStorageDirectory().getPath() + external_path);
        }

        return ff;
    }

    public static File getAppDir(Context context, String appName) {
        // A null or empty name returns null instead of a directory.
        if (TextUtils.isEmpty(appName)) {
            LogUtil.e("appName is null");
            return null;
        }
        File appDir = null;
        boolean external = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (external) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            appDir = new File(sdcardDir, appName);
            // Once storage is mounted appDir is non-null even if mkdirs fails, so the internal
            // fallback applies only when storage is not mounted.
            appDir.mkdirs();
        }

        if (appDir == null) {
            appDir = context.getFilesDir();
        }

        return appDir;
    }

}
