/*
 * Places a natal chart in setUp from one fixed solar birth converted to the lunar calendar, then
 * checks its palaces, stars and transformations. The yearly chart is built from the natal one, and
 * the monthly chart from the yearly one, in that order. Branch indices count 子 as 0 through 亥 as
 * 11, so 辰 is 4.
 */
package oms.mmc.fortunetelling.independent.elrevan.chart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import oms.mmc.fortunetelling.independent.elrevan.util.ElrevanScoreCalculator;
import oms.mmc.numerology.DateUtil;
import oms.mmc.numerology.Lunar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The natal and yearly charts for a man born 1990-03-15 08:30 (庚午年二月十九, 辰时), checked
 * against the classic placement rules worked out by hand.
 */
@RunWith(RobolectricTestRunner.class)
public class ElrevanChartTest {

    private Context context;
    private ElrevanChart chart;
    private NatalChart natal;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        Calendar birth = Calendar.getInstance();
        birth.clear();
        birth.set(1990, Calendar.MARCH, 15, 8, 30);
        Lunar lunar = DateUtil.solarToLundar(birth);
        chart = ElrevanChart.getInstance(context);
        natal = chart.getMingPan(context, lunar, 1);
    }

    /**
     * Looks a star up by its id, given as a string, and returns the branch index of the palace
     * that holds it.
     */
    private int branchOf(int starId) {
        return natal.getStarMapValue(String.valueOf(starId)).getIndex();
    }

    @Test
    public void palacesAndBureau() {
        // month 2 from 寅 forward, hour 辰 backward: 命宫 亥; 身宫 未
        assertEquals(11, natal.getIndexMingGong());
        // 身宫 counts forward by hour from the same 卯 where 命宫 counted back: 子 卯, 丑 辰, 寅 巳, 卯 午, 辰
        // 未, which gives 7.
        assertEquals(7, natal.getIndexShengGong());
        assertEquals("命宫", natal.getGongData(11).getMinggong());
        assertEquals("兄弟", natal.getGongData(10).getMinggong());
        // 庚 year: 寅 is 戊, so 命宫 is 丁亥, 屋上土: 土五局
        assertEquals(3, natal.getGongData(11).getTiangan());
        // Stems count 甲 as 0, so 丁 reads 3 in the assert above; from 戊 at 寅 the stems run forward
        // to 丁 at 亥.
        assertEquals("土五局", natal.getWuxing());
        // yang year, man: decades run forward from 5
        assertArrayEquals(new int[] {5, 14}, natal.getGongData(11).getDaxian());
        // Moving forward from 亥 at 11 wraps to 子 at 0, which takes the next ten-year span.
        assertArrayEquals(new int[] {15, 24}, natal.getGongData(0).getDaxian());
        assertEquals("巨门", natal.getMingZhu());
        assertEquals("火星", natal.getShengZhu());
    }

    @Test
    public void mainStarsAndTransformations() {
        // 土五局, day 19: 紫微 in 辰, 天府 in 子
        assertEquals(4, branchOf(0));
        // 天府 mirrors 紫微, so their two indices add to 4 modulo 12; here 4 + 0 = 4.
        assertEquals(0, branchOf(6));
        // Ids 1 to 5 step back from 紫微 at 4 with gaps: 3, then a skip to 1, then 0 and 11, then a
        // skip of two to 8.
        int[] ziWeiSeries = {3, 1, 0, 11, 8};      // 天机 太阳 武曲 天同 廉贞
        // Ids 7 to 13 step forward from 天府 at 0, one palace each up to 6, and then 破军 skips to 10.
        int[] tianFuSeries = {1, 2, 3, 4, 5, 6, 10}; // 太阴 贪狼 巨门 天相 天梁 七杀 破军
        for (int i = 0; i < 5; i++) {
            assertEquals(ziWeiSeries[i], branchOf(i + 1));
        }
        for (int i = 0; i < 7; i++) {
            assertEquals(tianFuSeries[i], branchOf(i + 7));
        }
        // 庚: 禄存 in 申; 太阳 化禄, 武曲 化权, 太阴 化科, 天同 化忌
        assertEquals(8, branchOf(14));
        // From the series above, id 2 is 太阳, 3 is 武曲, 7 is 太阴 and 4 is 天同; id 8 is 贪狼, which gets
        // no transformation, so it returns null.
        assertEquals("化禄", natal.getStarMapValue("2").getHuaxing().getName());
        assertEquals("化权", natal.getStarMapValue("3").getHuaxing().getName());
        assertEquals("化科", natal.getStarMapValue("7").getHuaxing().getName());
        assertEquals("化忌", natal.getStarMapValue("4").getHuaxing().getName());
        assertNull(natal.getStarMapValue("8").getHuaxing());
    }

    @Test
    public void yearChart() {
        AnnualChartData year = chart.getMingPanLiuNianPan(natal, 2021);
        // 辛丑: the year's 命宫 is 丑, age 32; 巨门 化禄, 文昌 化忌
        assertEquals(1, year.getLiuNianMingGong());
        // Age counts the birth year as 1, so a gap of 31 years gives 32.
        assertEquals(32, year.getLiuNianAge());
        // Yearly transformations are found by key, and their names carry the 年 prefix.
        assertEquals("年化禄", year.getLiuNianStarValue("sihua9").getHuaxing().getName());
        assertEquals("年化忌", year.getLiuNianStarValue("sihua17").getHuaxing().getName());
        // no chart for a year before the birth year
        assertNull(chart.getMingPanLiuNianPan(natal, 1989));
    }

    @Test
    public void monthChartAndScores() {
        AnnualChartData year = chart.getMingPanLiuNianPan(natal, 2021);
        // year 丑, born in month 2 at 辰: the year's 斗君 is 辰; lunar month 5 of 2021 (甲午) sits in 申
        assertEquals(4, year.getLiuNianDouJun());
        Calendar day = Calendar.getInstance();
        day.clear();
        // Chosen to fall inside lunar month 5.
        day.set(2021, Calendar.JUNE, 20, 12, 0);
        MonthlyChartData month = chart.getMingPanLiuYuePan(year, DateUtil.solarToLundar(day));
        // Counting forward from month 1 at 辰, month 5 lands on 申, which is index 8.
        assertEquals(8, month.getLiuYueMingGong());
        assertEquals("月化禄", month.getLiuYueStarValue("sihua5").getHuaxing().getName());
        // four palaces (the month's 命宫 and its three partners), each a share of 100
        int[] scores = new ElrevanScoreCalculator(context, month).getScores();
        assertEquals(4, scores.length);
        for (int score : scores) {
            assertTrue(score >= 0 && score <= 100);
        }
    }
}
