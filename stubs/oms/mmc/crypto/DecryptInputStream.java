/* Stand-in for the maker's SDK class oms.mmc.crypto.DecryptInputStream: read the maker's encrypted data packages. No decoder is written: the stream hands the bytes on unchanged, so only plain data packages read. */
package oms.mmc.crypto;

import java.io.FilterInputStream;
import java.io.InputStream;

public class DecryptInputStream extends FilterInputStream {

    public DecryptInputStream(byte[] key, InputStream in) {
        super(in);
    }
}
