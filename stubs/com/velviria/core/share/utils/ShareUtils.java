/* Stand-in for the share SDK class com.velviria.core.share.utils.ShareUtils: the share image as a
 * PNG file in the app cache (from a bitmap, a view capture or a drawable resource). */
package com.velviria.core.share.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareUtils {

    private static File shareDir(Context context) {
        File dir = new File(context.getCacheDir(), "share_cache");
        dir.mkdirs();
        return dir;
    }

    public static void clearShareCache(Context context) {
        File[] files = shareDir(context).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    public static Bitmap getViewBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static File getBitmapFile(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(shareDir(context), "share_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    public static File getResIDFile(Context context, int resId) {
        File file = new File(shareDir(context), "res_" + resId + ".png");
        if (file.length() > 0) {
            return file;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        File saved = getBitmapFile(context, bitmap);
        return saved != null && saved.renameTo(file) ? file : saved;
    }
}
