/* Stand-in for the maker's SDK class oms.mmc.numerology.b_2 (a short name the SDK gives its date
 * utility): solar to lunar conversion, as DateUtil. */
package oms.mmc.numerology;

import java.util.Calendar;

public class b_2 {

    public static Lunar solarToLundar(Calendar solar) {
        return Lunar.of(solar);
    }
}
