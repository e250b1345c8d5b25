/*
 * Checks conversion between solar and lunar dates in both directions, the sexagenary year, month,
 * day and hour pillars, and the days on which given solar terms fall. The cases cover the 2024 and
 * 2025 new years, the short twelfth month of jia-chen and the 2023 leap second month. Every solar
 * input is built by the lunar helper, so each conversion starts from a cleared Calendar at ten
 * minutes past the given hour.
 */
package com.velviria.alg.lunar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import org.junit.Test;

public class LunarConverterTest {

    /**
     * Takes a 1-based month and subtracts one for Calendar's 0-based month. clear() first drops
     * the current time and milliseconds, so only the given fields count.
     */
    private static Lunar lunar(int year, int month, int day, int hour) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, hour, 10);
        return LunarConverter.solarToLundar(c);
    }

    @Test
    public void newYearsAndLeapMonthsConvertBothWays() {
        assertEquals("甲辰年正月初一", Lunar.getLunarDateString(lunar(2024, 2, 10, 12)));
        assertEquals("癸卯年腊月三十", Lunar.getLunarDateString(lunar(2024, 2, 9, 12)));
        // the twelfth month of the jia-chen year has only 29 days
        assertEquals("甲辰年腊月廿九", Lunar.getLunarDateString(lunar(2025, 1, 28, 12)));
        assertEquals(29, lunar(2025, 1, 28, 12).getMaxLunarDays());
        assertEquals("乙巳年正月初一", Lunar.getLunarDateString(lunar(2025, 1, 29, 12)));
        // 2023 has a leap second month starting 2023-03-22
        Lunar leap = lunar(2023, 3, 22, 12);
        assertTrue(leap.isLeapMonth());
        // A leap month is reported as its month number plus 12, so the leap second month reads 14.
        // lundarToSolar below takes the same encoding as input.
        assertEquals(14, leap.getLunarMonth());
        assertEquals("癸卯年闰二月初一", Lunar.getLunarDateString(leap));
        assertEquals(2, LunarConverter.getLunarLeapMonth(2023));

        Calendar back = LunarConverter.lundarToSolar(2023, 14, 1, 0);
        assertEquals(2023, back.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, back.get(Calendar.MONTH));
        assertEquals(22, back.get(Calendar.DAY_OF_MONTH));
        // Plain month 3 of 2023 begins on 2023-04-20, after the leap month. So lunar months 14 and
        // 3 map to different solar dates.
        Calendar mid = LunarConverter.lundarToSolar(2023, 3, 1, 0);
        assertEquals(Calendar.APRIL, mid.get(Calendar.MONTH));
        assertEquals(20, mid.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void pillarsChangeAtLichunAndTheMonthsJie() {
        Lunar before = lunar(2024, 2, 3, 12);
        Lunar after = lunar(2024, 2, 5, 12);
        // Both dates are still in the twelfth lunar month of gui-mao, as 2024-02-09 above shows.
        // Yet the year and month pillars change between them, because the pillars follow lichun
        // and the month's jie rather than the lunar new year.
        assertEquals("癸卯", Lunar.getCyclicalString(before.getCyclicalYear()));
        assertEquals("乙丑", Lunar.getCyclicalString(before.getCyclicalMonth()));
        assertEquals("甲辰", Lunar.getCyclicalString(after.getCyclicalYear()));
        assertEquals("丙寅", Lunar.getCyclicalString(after.getCyclicalMonth()));
        // 2000-01-01 is a wu-wu day; its zi hour is ren-zi, and 23:00 already takes the next day's stem
        Lunar day = lunar(2000, 1, 1, 0);
        assertEquals("戊午", Lunar.getCyclicalString(day.getCyclicalDay()));
        assertEquals("壬子", Lunar.getCyclicalString(day.getCyclicalTime()));
        assertEquals("甲子", Lunar.getCyclicalString(lunar(2000, 1, 1, 23).getCyclicalTime()));
        // At 13:10 the hour pillar is ji-wei, which still uses the wu-wu day, unlike the 23:10
        // case above.
        assertEquals("己未", Lunar.getCyclicalString(lunar(2000, 1, 1, 13).getCyclicalTime()));
        // Hour 23 maps to index 12, not 0, so the late zi hour stays apart from the early one.
        assertEquals(12, Lunar.getLunarTime(23));
        assertEquals(4, Lunar.getAnimalIndex(2024));
    }

    @Test
    public void solarTermsFallOnTheirDays() {
        // getSolarTermDay returns only the day of the month. Each check pins the day on which the
        // given term index falls in that year.
        assertEquals(4, Lunar.getSolarTermDay(2024, 2));
        assertEquals(20, Lunar.getSolarTermDay(2024, 5));
        assertEquals(21, Lunar.getSolarTermDay(2024, 23));
        assertEquals(4, Lunar.getSolarTermDay(2025, 6));
    }
}
