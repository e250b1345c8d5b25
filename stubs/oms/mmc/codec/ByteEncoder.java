/* Stand-in for the maker's SDK class oms.mmc.codec.ByteEncoder: writes bytes as Base64 text (for request signatures). */
package oms.mmc.codec;

public class ByteEncoder {

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
