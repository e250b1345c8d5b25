/* Stand-in for the maker's SDK class oms.mmc.crypto.KeyUtil: gave the key of the maker's encrypted data packages; the stand-in holds no key, so there is none (null). */
package oms.mmc.crypto;

import android.content.Context;
import java.io.IOException;

public class KeyUtil {

    public static byte[] getRawKey(Context context) throws IOException {
        return null;
    }
}
