/* Stand-in for the maker's SDK class oms.mmc.util.FontConverter: converts between simplified and traditional Chinese with the ICU transliterator of the platform. */
package oms.mmc.util;

import android.icu.text.Transliterator;

public class FontConverter {

    public static String simpleToCompl(String text) {
        return text == null ? null : Transliterator.getInstance("Hans-Hant").transliterate(text);
    }

    public static String complToSimple(String text) {
        return text == null ? null : Transliterator.getInstance("Hant-Hans").transliterate(text);
    }
}
