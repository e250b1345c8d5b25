/* Stand-in for the maker's SDK class oms.mmc.io.AssetLoader: opens a file of the app's assets. */
package oms.mmc.io;

import android.content.Context;
import java.io.IOException;
import java.io.InputStream;

public class AssetLoader {

    public static InputStream getInputStream(Context context, String fileName) throws IOException {
        return context.getAssets().open(fileName);
    }
}
