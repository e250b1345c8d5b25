/* Stand-in for the maker's SDK class oms.mmc.codec.Base64: Base64 decoding on android.util.Base64. */
package oms.mmc.codec;

public class Base64 {

    public static byte[] decode(String text) {
        return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
    }
}
