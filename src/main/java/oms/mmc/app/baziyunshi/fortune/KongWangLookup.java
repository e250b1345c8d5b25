/*
 * Looks up a name from the oms_mmc_bazi_kongwang string array for a day-pillar index and a second
 * index, through a 10 by 12 table of array positions. The Context overload only unwraps Resources.
 */
package oms.mmc.app.baziyunshi.fortune;

import android.content.Context;
import android.content.res.Resources;

import oms.mmc.app.baziyunshi.R;

public class KongWangLookup {
    /**
     * Rows are read by dayZhu (0..9) and columns by tag (0..11). Entries run 0..6, so the string
     * array needs at least seven names. Example: row 0, column 2 gives 5.
     */
    static final int[][] kongWangTable = {
            {0, 6, 5, 6, 4, 6, 3, 6, 2, 6, 1, 6},
            {6, 0, 6, 5, 6, 4, 6, 3, 6, 2, 6, 1},
            {1, 6, 0, 6, 5, 6, 4, 6, 3, 6, 2, 6},
            {6, 1, 6, 0, 6, 5, 6, 4, 6, 3, 6, 2},
            {2, 6, 1, 6, 0, 6, 5, 6, 4, 6, 3, 6},
            {6, 2, 6, 1, 6, 0, 6, 5, 6, 4, 6, 3},
            {3, 6, 2, 6, 1, 6, 0, 6, 5, 6, 4, 6},
            {6, 3, 6, 2, 6, 1, 6, 0, 6, 5, 6, 4},
            {4, 6, 3, 6, 2, 6, 1, 6, 0, 6, 5, 6},
            {6, 4, 6, 3, 6, 2, 6, 1, 6, 0, 6, 5}};

    /**
     * 获取空亡地支
     *
     * @param dayZhu 日柱索引
     * @param tag    所求索引
     * @return 空亡地支
     */
    public static String getKongWang(Context context, int dayZhu, int tag) {
        return getKongWang(context.getResources(), dayZhu, tag);
    }

    public static String getKongWang(Resources res, int dayZhu, int tag) {
        String[] names = res.getStringArray(R.array.oms_mmc_bazi_kongwang);
        // An out-of-range dayZhu or tag throws ArrayIndexOutOfBoundsException.
        int type = kongWangTable[dayZhu][tag];
        return names[type];
    }
}
