/*
 * Checks the solar day range shown for the lunar month that holds a given solar day, written as
 * month.day-month.day without leading zeros.
 */
package oms.mmc.fortunetelling.independent.elrevan.data;

import static org.junit.Assert.assertEquals;

import oms.mmc.numerology.DateUtil;

import org.junit.Test;

/**
 * The solar date range of a lunar month, as the main page shows it for the current month.
 */
public class LiuYueUtilsTest {

    /**
     * The second case needs the first day of the next lunar year to close the last month.
     */
    @Test
    public void lunarMonthAsSolarRange() {
        // 2021 五月 runs from 2021-06-10 to 2021-07-09
        assertEquals("6.10-7.9", LiuYueUtils.getCurrentLunarMonthToSolorNumDate(DateUtil.solarToLundar(2021, 6, 20)));
        // 腊月 of 2021 ends the day before the next year's 正月初一 (2022-02-01)
        assertEquals("1.3-1.31", LiuYueUtils.getCurrentLunarMonthToSolorNumDate(DateUtil.solarToLundar(2022, 1, 20)));
    }
}
