/* Stand-in for the maker's SDK class oms.mmc.numerology.LunarConverter: solar to lunar conversion
 * (see Lunar, computed by cn.6tail:lunar). */
package oms.mmc.numerology;

import java.util.Calendar;

public class LunarConverter {

    public static Lunar solarToLunar(Calendar solar) {
        return Lunar.of(solar);
    }

    public static Lunar toLunar(Calendar solar) {
        return Lunar.of(solar);
    }
}
