/* Stand-in for the maker's SDK class oms.mmc.codec.Base64: Base64 decoding on android.util.Base64. */
package oms.mmc.codec;

public class Base64 {

    /** Throws IOException when the text is not Base64, as its caller expects. */
    public static byte[] decode(String text) throws java.io.IOException {
        try {
            return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new java.io.IOException(e);
        }
    }
}
