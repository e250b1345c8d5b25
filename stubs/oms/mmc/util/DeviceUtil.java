/* Stand-in for the maker's SDK class oms.mmc.util.DeviceUtil: device and text helpers: a per-install id kept in the preferences, emptiness checks, saving a bitmap to a file. */
package oms.mmc.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class DeviceUtil {

    private static final String PREFS = "mmc_device";
    private static final String KEY_UUID = "device_uuid";

    /** A random id made once per install and kept in the preferences. */
    public static synchronized String getUUID(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_UUID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_UUID, id).apply();
        }
        return id;
    }

    public static String getUniqueId(Context context) {
        return getUUID(context);
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0 || "null".contentEquals(text);
    }

    public static boolean saveBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat format, int quality) {
        if (bitmap == null || file == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            return false;
        }
    }
}
