/* Stand-in for the share SDK class com.velviria.core.share.utils.ShareSystemHelper: hands a photo to
 * the system share screen. Share stand-ins open nothing, so it reports that nothing opened. */
package com.velviria.core.share.utils;

import android.app.Activity;
import android.graphics.Bitmap;

public class ShareSystemHelper {
    public static boolean goSystemSharePhoto(Activity activity, Bitmap bitmap, Bitmap.CompressFormat format, int quality,
                                             String fileName, String title, String content) {
        return false;
    }
}
