/* Stand-in for the maker's SDK class oms.mmc.util.AppHelper: app links, and sharing an image through the platform's
 * own share sheet (the image goes to the app's cache, folder share/, offered through the app's FileProvider). */
package oms.mmc.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class AppHelper {

    /** The app's FileProvider (package name + this) that offers the cache's share/ folder. */
    private static final String SHARE_AUTHORITY = ".elrevan.share";

    /** The app's page in the market. */
    public static String getLink(Context context) {
        return "market://details?id=" + context.getPackageName();
    }

    public static String getAlternateLink(Context context) {
        return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }

    public static void openRecommend(Context context) {
        open(context, Uri.parse("market://search?q=pub:" + context.getPackageName()));
    }

    public static void openShop(Context context, String channel) {
        open(context, Uri.parse(getLink(context)));
    }

    /** Writes the image, then opens the system share sheet (ACTION_SEND chooser) with it, the title and the text;
     *  whether an app took the share intent. */
    public static boolean shareImage(Context context, Bitmap bitmap, Bitmap.CompressFormat format, int quality, String name, String title, String text) {
        if (context == null || bitmap == null) {
            return false;
        }
        String extension = format == Bitmap.CompressFormat.PNG ? "png" : format == Bitmap.CompressFormat.JPEG ? "jpg" : "webp";
        File dir = new File(context.getCacheDir(), "share");
        File file = new File(dir, (TextUtils.isEmpty(name) ? "share_image" : name) + "." + extension);
        try {
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(format, quality, out);
            }
        } catch (IOException e) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/" + (extension.equals("jpg") ? "jpeg" : extension));
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + SHARE_AUTHORITY, file));
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        Intent chooser = Intent.createChooser(intent, title);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
        return true;
    }

    private static boolean open(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

}
