/*
 * Checks HuangLiFactory's day and month data for known dates against the almanac database that
 * HuangLiDatabaseManager opens. day() builds the Calendar for a date at 10:00 and asks the factory
 * for that day. The tests cover a day's officer, gods and yi/ji lists, solar terms and the fu and
 * nine counts, the month grid, and the feasts and holiday flags from the FeastProvider the factory
 * gives. Each factory or provider is released after use, the factory in tearDown and the provider
 * in a finally block.
 */
package com.velviria.alg.huangli.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;
import com.velviria.alg.huangli.db.HuangLiDatabaseManager;
import com.velviria.alg.lunar.Lunar;
import com.velviria.feast.core.Feast;
import com.velviria.feast.core.FeastProvider;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HuangLiFactoryTest {
    private HuangLiFactory factory;

    @Before
    public void setUp() {
        // The database manager must be set up before the factory reads any row.
        HuangLiDatabaseManager.initManager(RuntimeEnvironment.getApplication());
        factory = HuangLiFactory.getInstance(0);
    }

    @After
    public void tearDown() {
        factory.release();
    }

    /**
     * month is 1-based here and converted to Calendar's 0-based month; clear() first so no field
     * of the current time is left in the Calendar.
     */
    private HuangLi day(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, 10, 0);
        return factory.getHuangliData(c);
    }

    @Test
    public void dayOfficerGodsAndYiJiComeFromTheDatabaseRow() {
        // 2024-02-10: jia-chen day in the yin month -> officer 满 (2), yellow-path 金匮, clash dog, sha south
        HuangLi hl = day(2024, 2, 10);
        assertEquals("甲辰", Lunar.getCyclicalString(hl.cyclicalDay));
        // The integer officer index the factory fills in; comments in these tests give the name it
        // stands for.
        assertEquals(2, hl.jianchu);
        assertEquals(4, hl.xingshen);
        assertEquals("祭祀#祈福#嫁娶#开市#立券#纳财", hl.yidata);
        assertEquals("安葬#赴任#求医", hl.jidata);
        assertEquals("金匮", hl.jishen);
        assertEquals("", hl.xiongshen);
        assertEquals("占门栖", hl.taishen);
        assertEquals(10, hl.animalzc);
        assertEquals(1, hl.animalfw);
        assertArrayEquals(new int[]{9, 8, 0}, hl.luckyzodiac);
        // on a dragon day 青龙 rules the 辰 hour: 辰 巳 申 酉 亥 寅 are lucky
        assertEquals(1, hl.shichenxiongji[8]);
        assertEquals(-1, hl.shichenxiongji[10]);
        // a 破 day has nothing lucky: the marker replaces the yi text
        HuangLi po = day(2024, 2, 14);
        assertEquals(6, po.jianchu);
        assertEquals(HuangLiFactory.YIJI.ZHUSHIBUYI, po.yidata);
        assertTrue(po.xiongshen.contains("月破"));
    }

    @Test
    public void termsSiliAndSanfuAreMarked() {
        assertEquals(5, day(2024, 3, 20).jieqi);
        assertEquals(HuangLiFactory.YI_EXT.SILI, day(2024, 3, 19).yidataExt);
        assertEquals(HuangLiFactory.YI_EXT.SIJUE, day(2024, 2, 3).yidataExt);
        // 2024: first fu begins 07-15, counting the winter nines starts at the winter solstice
        HuangLi chufu = day(2024, 7, 15);
        assertEquals("初伏", chufu.fujiu);
        assertEquals("", day(2024, 7, 14).fujiu2);
        assertEquals("一九第1天", day(2024, 12, 21).fujiu2);
        assertEquals("三九第1天", day(2025, 1, 8).fujiu2);
    }

    @Test
    public void monthGridCoversWholeWeeksAndFeastsMatchLunarDays() {
        HuangLiFactory.Options options = HuangLiFactory.getDefaultOptions();
        Calendar feb = Calendar.getInstance();
        feb.clear();
        feb.set(2024, Calendar.FEBRUARY, 10);
        List<HuangLi> month = factory.getMonthHuangliDatas(feb, options);
        // 35 days is five whole weeks: February 2024 starts on a Thursday and ends on Thursday the
        // 29th, so the grid runs from Sunday 28 January to Saturday 2 March, 4 + 29 + 2 = 35.
        assertEquals(35, month.size());
        assertEquals(Calendar.SUNDAY, month.get(0).week);
        assertEquals(28, month.get(0).solarDay);

        // The provider must be released once the checks are done, which the finally block ensures
        // even when an assert fails.
        FeastProvider feasts = factory.getFestival(0, 0);
        try {
            FeastProvider.FeastOptions all = FeastProvider.getDefaultFullOptions();
            // the last day of a 29-day twelfth month is still new year's eve
            assertEquals(List.of(29), ids(feasts.getFeast(day(2025, 1, 28), all)));
            HuangLi springFestival = day(2024, 2, 10);
            assertEquals(List.of(20), ids(feasts.getFeast(springFestival, all)));
            // the mainland (code 0) holiday table: a day off, and a Sunday that is a make-up workday
            assertTrue(springFestival.isPublicHoliday);
            HuangLi makeUpSunday = day(2024, 2, 4);
            // getFeast also sets the day's holiday and make-up workday flags, so it is called here
            // only for those flags.
            feasts.getFeast(makeUpSunday, all);
            assertTrue(makeUpSunday.isTiaoXiu);
            assertFalse(makeUpSunday.isHoliday);
            assertEquals(List.of(50), ids(feasts.getFeast(day(2024, 4, 4), all)));
            // Mother's day: second Sunday of May
            assertEquals(List.of(40), ids(feasts.getFeast(day(2024, 5, 12), all)));
            HuangLi saturday = day(2024, 5, 11);
            // A plain Saturday has no feast but is still flagged as a weekend.
            assertTrue(ids(feasts.getFeast(saturday, all)).isEmpty());
            assertTrue(saturday.isWeekEnd);
            assertFalse(day(2024, 5, 10).isWeekEnd);
        } finally {
            feasts.release();
        }
    }

    /**
     * Keeps only the feast ids, in the order given, so whole lists can be compared.
     */
    private static List<Integer> ids(List<Feast> feasts) {
        List<Integer> ids = new ArrayList<>();
        for (Feast f : feasts) {
            ids.add(f.id);
        }
        return ids;
    }
}
