/*
 * Builds the labels and keys for a year's fortune. The title formats the year, the name of its
 * sexagenary pillar, and the person's traditional age from GanZhiHelper. The index is the year's
 * cyclical number from Lunar.
 */
package oms.mmc.app.baziyunshi.tools;

import android.content.Context;

import oms.mmc.app.baziyunshi.R;
import oms.mmc.app.baziyunshi.fortune.GanZhiHelper;
import oms.mmc.numerology.Lunar;

/**
 * A year's fortune (流年) for a person: the year's pillar and the person's traditional age in it.
 */
public class LiunianHelper {

    /** E.g. "2020年 庚子 虚岁33". */
    public static String getLiunianTitle(Context context, Lunar birth, int year) {
        return context.getString(R.string.eightcharacters_liunian_title, year,
                Lunar.getCyclicalString(context, Lunar.getCyclicalYear(year)), GanZhiHelper.getXusui(year, birth));
    }

    /** The key of the year's reading: the year's pillar, 0 (甲子) .. 59 (癸亥). */
    public static int getLiunianIndex(Lunar birth, int year) {
        return Lunar.getCyclicalYear(year);
    }
}
