/*
 * Both folders resolve from StorageDirUtils' cache folder, so photos and screenshots share one
 * root, with photos in its "photo" subfolder; each path is returned as an absolute string.
 */
package com.velviria.compass.utils;

import android.content.Context;

import com.velviria.fengshui.pass.utils.StorageDirUtils;

/** Where the old compass app keeps its camera-view photos and its screenshots. */
public class PhotoStorageUtils {

    /** The screenshots (".shot" files) folder: the app's cache folder. */
    public static String getDirectory(Context context) {
        return StorageDirUtils.getCacheDir(context).getAbsolutePath();
    }

    /** The photos folder under the app's cache folder, made when missing. */
    public static String getPhotoDir(Context context) {
        return StorageDirUtils.findAndCreateDir(StorageDirUtils.getCacheDir(context), "photo").getAbsolutePath();
    }
}
