/*
 * Scores how strong the day master is. Among the elements WuxingProportions reports for the birth,
 * it counts those that match the day stem's element or its producing element, then scales the
 * count to a percentage.
 */
package oms.mmc.app.baziyunshi.fortune;

import oms.mmc.numerology.Lunar;

/**
 * Strength of the day master: the share (0..100) of the birth's stems and hidden stems that are of the day
 * stem's element or of the element that feeds it.
 */
public class DimensionScoreAnalyzer {
    /** For each element (0 gold, 1 wood, 2 water, 3 fire, 4 earth), the element that produces it. */
    private static final int[] PRODUCED_BY = {4, 2, 0, 1, 3};

    public static int getRizhuWangruoScore(Lunar lunar) {
        int self = GanZhiHelper.getRiganWuxing(lunar);
        int[] wuxings = WuxingProportions.getWuxings(lunar);
        int same = 0;
        for (int wuxing : wuxings) {
            // Both the element itself and the element that produces it count as support.
            if (wuxing == self || wuxing == PRODUCED_BY[self]) {
                same++;
            }
        }
        // Integer division truncates: 3 matches out of 8 gives 37.
        return same * 100 / wuxings.length;
    }
}
