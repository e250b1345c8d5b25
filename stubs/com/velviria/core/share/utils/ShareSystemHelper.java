/* Stand-in for the share SDK class com.velviria.core.share.utils.ShareSystemHelper: hands a photo to
 * the platform's own share sheet (see oms.mmc.util.AppHelper.shareImage). */
package com.velviria.core.share.utils;

import android.app.Activity;
import android.graphics.Bitmap;

import oms.mmc.util.AppHelper;

public class ShareSystemHelper {
    /** Whether the share sheet opened: false when nothing on the device takes an image share. */
    public static boolean goSystemSharePhoto(Activity activity, Bitmap bitmap, Bitmap.CompressFormat format, int quality,
                                             String fileName, String title, String content) {
        return AppHelper.shareImage(activity, bitmap, format, quality, fileName, title, content);
    }
}
