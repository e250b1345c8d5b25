/* Stand-in for the maker's SDK class oms.mmc.util.AssetFileUtils: opens a file of the app's assets. */
package oms.mmc.util;

import android.content.Context;
import java.io.IOException;
import java.io.InputStream;

public class AssetFileUtils {

    public static InputStream getInputStream(Context context, String fileName) throws IOException {
        return context.getAssets().open(fileName);
    }
}
