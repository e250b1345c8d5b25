/* Stand-in for the maker's SDK class oms.mmc.codec.StringCodec: a reversible text coding for stored values: UTF-8 bytes as URL-safe Base64. */
package oms.mmc.codec;

import java.nio.charset.StandardCharsets;

public class StringCodec {

    public static String encode(String text) {
        return android.util.Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8),
                android.util.Base64.NO_WRAP | android.util.Base64.URL_SAFE);
    }

    public static byte[] decode(String text) {
        return android.util.Base64.decode(text, android.util.Base64.NO_WRAP | android.util.Base64.URL_SAFE);
    }
}
