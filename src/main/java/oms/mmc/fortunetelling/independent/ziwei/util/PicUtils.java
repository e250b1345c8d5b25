/*
 * Loads a person's head picture from the app's private files directory. A missing file gives null
 * without decoding; an existing file is decoded whole on the calling thread.
 */
package oms.mmc.fortunetelling.independent.ziwei.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * The head picture saved for a person: files/head/&lt;person id&gt;.png, or null when there is none.
 */
public class PicUtils {

    public static Bitmap getPicBitmap(Context context, String personId) {
        File file = new File(new File(context.getFilesDir(), "head"), personId + ".png");
        return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }
}
