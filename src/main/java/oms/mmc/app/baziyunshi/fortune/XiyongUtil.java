/*
 * Gets the favourable element of a birth through YongShenCalculator and builds a reading key from
 * it. It also finds the three-harmony group of the year branch and returns that group's zodiac
 * pictures and names. Both zodiac methods share getSanheZhis, so their arrays line up entry for
 * entry.
 */
package oms.mmc.app.baziyunshi.fortune;

import android.content.Context;

import oms.mmc.app.baziyunshi.R;
import oms.mmc.numerology.Lunar;

/**
 * The favourable element (喜用神) of a birth and the career facts that follow from it.
 */
public class XiyongUtil {

    /** The 三合 groups of branches (申子辰, 亥卯未, 寅午戌, 巳酉丑), by branch index 0 = zi .. 11 = hai. */
    private static final int[][] SANHE = {{8, 0, 4}, {11, 3, 7}, {2, 6, 10}, {5, 9, 1}};

    /**
     * Indexed by branch, so ZODIAC_DRAWABLES[zhi] is the picture of that branch's zodiac.
     */
    private static final int[] ZODIAC_DRAWABLES = {
            R.drawable.eightcharacters_shengxiao_0, R.drawable.eightcharacters_shengxiao_1, R.drawable.eightcharacters_shengxiao_2,
            R.drawable.eightcharacters_shengxiao_3, R.drawable.eightcharacters_shengxiao_4, R.drawable.eightcharacters_shengxiao_5,
            R.drawable.eightcharacters_shengxiao_6, R.drawable.eightcharacters_shengxiao_7, R.drawable.eightcharacters_shengxiao_8,
            R.drawable.eightcharacters_shengxiao_9, R.drawable.eightcharacters_shengxiao_10, R.drawable.eightcharacters_shengxiao_11};

    /** The element index (0 gold, 1 wood, 2 water, 3 fire, 4 earth) of the birth's favourable element. */
    public static int getXiyongshenIndex(Context context, Lunar lunar) {
        // A new calculator is built on every call.
        return new YongShenCalculator(lunar, context).getXiyongshenIndex();
    }

    /** The key of the career-achievement reading: the day master's element followed by the favourable element. */
    public static String getShiyeChengjiuId(Lunar lunar, int xiyongshenIndex) {
        // The empty string forces text concatenation instead of integer addition: wood (1) and
        // fire (3) give "13", not 4.
        return GanZhiHelper.getRiganWuxing(lunar) + "" + xiyongshenIndex;
    }

    /** The three branches of the 三合 group of the year branch, the year's own first. */
    private static int[] getSanheZhis(Lunar lunar) {
        int nianzhi = GanZhiHelper.getNianzhi(lunar);
        for (int[] group : SANHE) {
            for (int i = 0; i < group.length; i++) {
                if (group[i] == nianzhi) {
                    // Rotating from the match keeps the group's cycle, with the year's branch
                    // first. Year branch 0 in {8, 0, 4} gives {0, 4, 8}.
                    return new int[]{group[i], group[(i + 1) % 3], group[(i + 2) % 3]};
                }
            }
        }
        // Reached only for a branch outside 0..11, since the four groups cover all twelve
        // branches.
        throw new IllegalArgumentException("branch " + nianzhi);
    }

    /** The pictures of the three zodiacs of the year's 三合 group. */
    public static int[] getSanheZodiacs(Context context, Lunar lunar) {
        int[] zhis = getSanheZhis(lunar);
        // Each entry is the picture for the branch at the same position in zhis.
        return new int[]{ZODIAC_DRAWABLES[zhis[0]], ZODIAC_DRAWABLES[zhis[1]], ZODIAC_DRAWABLES[zhis[2]]};
    }

    /** The names of the three zodiacs of the year's 三合 group. */
    public static String[] getSanheZodiacStrs(Context context, Lunar lunar) {
        int[] zhis = getSanheZhis(lunar);
        // Names come from Lunar.getAnimal for each branch, in the same order as the pictures.
        return new String[]{Lunar.getAnimal(context, zhis[0]), Lunar.getAnimal(context, zhis[1]), Lunar.getAnimal(context, zhis[2])};
    }
}
