/*
 * Checks how DirectionUtils maps degrees to the eight directions, directions to houses and
 * positions, and item keywords to paid flags. Each direction sector is 45 degrees wide and centred
 * on its direction. A sector includes its lower edge and excludes its upper one.
 */
package com.velviria.fengshui.pass.direction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velviria.fengshui.lib_base.core.CommonData.BaZhai;
import com.velviria.fengshui.lib_base.core.CommonData.FangWei;
import com.velviria.fengshui.lib_base.core.CommonData.FangXiang;

import org.junit.Test;

public class DirectionUtilsTest {

    @Test
    public void degreesFallIntoFortyFiveDegreeSectorsCentredOnTheDirections() {
        assertEquals(FangXiang.NORTH, DirectionUtils.getFangXiang(0f));
        assertEquals(FangXiang.NORTH, DirectionUtils.getFangXiang(360f));
        // 337.5 is the lower edge of north and belongs to it. 22.5 is the lower edge of
        // north-east, and 337.4 still falls in north-west.
        assertEquals(FangXiang.NORTH, DirectionUtils.getFangXiang(337.5f));
        assertEquals(FangXiang.NORTH_EAST, DirectionUtils.getFangXiang(22.5f));
        assertEquals(FangXiang.EAST, DirectionUtils.getFangXiang(90f));
        assertEquals(FangXiang.SOUTH_WEST, DirectionUtils.getFangXiang(202.5f));
        assertEquals(FangXiang.NORTH_WEST, DirectionUtils.getFangXiang(337.4f));
        // Negative degrees and NaN give INVALID rather than a direction.
        assertEquals(FangXiang.INVALID, DirectionUtils.getFangXiang(-1f));
        assertEquals(FangXiang.INVALID, DirectionUtils.getFangXiang(Float.NaN));
        assertEquals(DirectionUtils.KEY_NORTHWEST, DirectionUtils.getFangXiangStr(400f));
        // 210 lies in the south-west sector, and getDegreeOriente returns that sector's centre,
        // 225, for its key.
        assertEquals(225, DirectionUtils.getDegreeOriente(DirectionUtils.getFangXiangStr(210f)));
    }

    @Test
    public void eachHouseGivesItsOwnDirectionFuWeiAndFourLuckyPositions() {
        // A house facing north sits south: the Li house, whose own direction (south) is Fu Wei.
        assertEquals(BaZhai.LI, DirectionUtils.getBaZhai(0f));
        assertEquals(FangWei.FUWEI, DirectionUtils.getFangWei(BaZhai.LI, FangXiang.SOUTH));
        assertEquals(FangWei.FUWEI, DirectionUtils.getFangWei(BaZhai.KAN, FangXiang.NORTH));
        assertEquals(FangWei.SHENGQI, DirectionUtils.getFangWei(BaZhai.KAN, FangXiang.SOUTH_EAST));
        assertEquals(FangWei.JUEMING, DirectionUtils.getFangWei(BaZhai.KAN, FangXiang.SOUTH_WEST));
        assertEquals(BaZhai.INVALID, DirectionUtils.getBaZhai(FangXiang.INVALID));
        // Every valid house must have exactly four lucky positions among the eight valid
        // directions.
        for (BaZhai house : BaZhai.values()) {
            if (house == BaZhai.INVALID) {
                continue;
            }
            int lucky = 0;
            for (FangXiang fx : FangXiang.values()) {
                if (fx != FangXiang.INVALID && DirectionUtils.isLuck(DirectionUtils.getFangWei(house, fx))) {
                    lucky++;
                }
            }
            assertEquals(house.name(), 4, lucky);
        }
        assertFalse(DirectionUtils.isLuck(FangWei.INVALID));
        assertTrue(DirectionUtils.isLuck(FangWei.TIANYI));
    }

    @Test
    public void paidItemsAreReadByKeywordPair() {
        // Only index 2 is paid. Both hunbian and xiaoren read it, wenchang reads an unpaid slot,
        // and an unknown keyword gives false.
        boolean[] pays = {false, false, true, false};
        assertTrue(DirectionUtils.getItemPay(pays, "hunbian"));
        assertTrue(DirectionUtils.getItemPay(pays, "xiaoren"));
        assertFalse(DirectionUtils.getItemPay(pays, "wenchang"));
        assertFalse(DirectionUtils.getItemPay(pays, "unknown"));
    }
}
