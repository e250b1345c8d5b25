/* Stand-in for the maker's SDK class oms.mmc.numerology.ShiShenUtils: the ten gods (shi shen), the relation
 * of a heavenly stem to the day master's stem, from their five elements and yin/yang. */
package oms.mmc.numerology;

import android.content.res.Resources;

public class ShiShenUtils {

    private static final String[] NAMES = {"比肩", "劫财", "食神", "伤官", "偏财", "正财", "七杀", "正官", "偏印", "正印"};

    /** dayGan and otherGan are stem indexes 0..9. */
    public static String getShiShen(Resources resources, int dayGan, int otherGan) {
        int relation = ((otherGan / 2 - dayGan / 2) % 5 + 5) % 5;
        // relation: 0 same element, 1 the day master produces it, 2 controls it, 3 is controlled by it, 4 is produced by it
        boolean samePolarity = dayGan % 2 == otherGan % 2;
        return NAMES[relation * 2 + (samePolarity ? 0 : 1)];
    }
}
