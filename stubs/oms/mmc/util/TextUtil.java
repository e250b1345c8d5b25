/* Stand-in for the maker's SDK class oms.mmc.util.TextUtil: text checks. */
package oms.mmc.util;

public class TextUtil {

    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }
}
