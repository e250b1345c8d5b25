/*
 * Both entry points produce a Bitmap and pass it to share: executeShare draws the view into a new
 * bitmap, and executeShareDrawable decodes the module's picture. share writes it as a PNG to a
 * fixed file in the cache's share folder, wraps it in a FileProvider content Uri and opens a
 * chooser for an image SEND intent. The callback, if one is given, hears success only when the
 * chooser was started.
 */
package elrevan.plug.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import oms.mmc.fortunetelling.fate.ziwei2014.library.R;

/**
 * Shares a picture of a chart or a reading through the system's share sheet: a capture of the
 * given view, or the module's share picture. The permission helper the screens hand in is not
 * needed: the picture is written to the app's cache.
 */
public class ShareUtil {

    public static final String CHANNEL = "system";

    public static void executeShare(Activity activity, View view, Object permissionHelper, ShareCallback callback) {
        // createBitmap throws on a zero width or height, as for a view not yet laid out; such a
        // view yields a 1×1 image instead.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        share(activity, bitmap, callback);
    }

    public static void executeShareDrawable(Activity activity, Object permissionHelper, ShareCallback callback) {
        share(activity, BitmapFactory.decodeResource(activity.getResources(), R.drawable.elrevan_share_img), callback);
    }

    private static void share(Activity activity, Bitmap bitmap, ShareCallback callback) {
        boolean ok = false;
        try {
            File dir = new File(activity.getCacheDir(), "share");
            // The result is ignored; a folder that could not be made surfaces as an IOException
            // from the stream below.
            dir.mkdirs();
            // The name is fixed, so each share overwrites the previous picture.
            File file = new File(dir, "elrevan_share.png");
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                // Closing in finally frees the file even when compress throws.
                out.close();
            }
            // The authority must match a FileProvider declared for the app; if it does not,
            // getUriForFile throws an IllegalArgumentException, which the RuntimeException catch
            // turns into a failed share.
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".elrevan.share", file);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/png");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // The read grant lets the receiving app open the content Uri without any storage
            // permission.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.elrevan_plug_app_share_tips)));
            // true means only that the chooser opened, not that the user completed a share.
            ok = true;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
        if (callback != null) {
            callback.shareResult(ok, CHANNEL);
        }
    }
}
