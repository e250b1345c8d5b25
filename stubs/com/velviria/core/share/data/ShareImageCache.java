/* Stand-in for the share/launch SDK class com.velviria.core.share.data.ShareImageCache: guide
 * images kept as PNG files in the app cache, one per image address. */
package com.velviria.core.share.data;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareImageCache {
    private final File dir;

    public ShareImageCache(Context context) {
        dir = new File(context.getCacheDir(), "share_guide_images");
    }

    public File getImageFile(String url) {
        return new File(dir, Integer.toHexString(url.hashCode()) + ".png");
    }

    public boolean isImageExist(String url) {
        return url != null && getImageFile(url).length() > 0;
    }

    public void saveImage(String url, Bitmap bitmap) {
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(getImageFile(url))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            getImageFile(url).delete();
        }
    }
}
