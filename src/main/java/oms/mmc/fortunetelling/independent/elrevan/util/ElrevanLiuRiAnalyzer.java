/*
 * Scores the twelve palaces of one daily chart and picks text for the best and worst of them. The
 * constructor takes a DailyChartData, groups its daily stars and its four sets of transformation
 * stars by palace index, then loads five data tables into maps and arrays. Two separate scorings
 * share that state. computeGongScore gives one palace a percentage from the balance of two star
 * groups across it and its three related palaces. computeYearGongScore adds up table values for
 * transformation stars and feeds computeMaxMinGongs, which each text getter calls before reading
 * complexTexts, dressupTexts or jiYiTexts.
 */
package oms.mmc.fortunetelling.independent.elrevan.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import oms.mmc.fortunetelling.independent.elrevan.chart.AnnualChartData;
import oms.mmc.fortunetelling.independent.elrevan.chart.DailyChartData;
import oms.mmc.fortunetelling.independent.elrevan.chart.NatalChart;
import oms.mmc.fortunetelling.independent.elrevan.chart.Palace;
import oms.mmc.fortunetelling.independent.elrevan.chart.Star;
import oms.mmc.fortunetelling.independent.elrevan.chart.ElrevanChart;
import oms.mmc.fortunetelling.independent.elrevan.data2.JiXiongZhiShuLoader;
import oms.mmc.fortunetelling.independent.elrevan.data2.JiYiLoader;
import oms.mmc.fortunetelling.independent.elrevan.data2.LuckyLoader;
import oms.mmc.fortunetelling.independent.elrevan.data2.XingXiangDataReader;
import oms.mmc.fortunetelling.independent.elrevan.data2.ElrevanStarRecord;
import oms.mmc.fortunetelling.independent.elrevan.data2.ZongHeLoader;
import oms.mmc.numerology.DateUtil;
import oms.mmc.numerology.Lunar;

/**
 * Each instance is bound to one daily chart, and every construction runs all five table loaders.
 */
public class ElrevanLiuRiAnalyzer {

    /** 旋转度中命宫后，其它宫的对应关系 */
    private final int[][] gongRotation = {{ 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11},
            { 11, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10},
            { 10, 11, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9},
            { 9, 10, 11, 0, 1, 2, 3, 4, 5, 6, 7, 8},
            { 8, 9, 10, 11, 0, 1, 2, 3, 4, 5, 6, 7},
            { 7, 8, 9, 10, 11, 0, 1, 2, 3, 4, 5, 6},
            { 6, 7, 8, 9, 10, 11, 0, 1, 2, 3, 4, 5},
            { 5, 6, 7, 8, 9, 10, 11, 0, 1, 2, 3, 4},
            { 4, 5, 6, 7, 8, 9, 10, 11, 0, 1, 2, 3},
            { 3, 4, 5, 6, 7, 8, 9, 10, 11, 0, 1, 2},
            { 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 0, 1},
            { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 0}};

    private Context context;
    private DailyChartData pan; // 流日的排盘数据
    private int liuRiMingGongIndex; // 流日命宫的位置
    /**
     * Maps a star name to its level (this map) and its type (starTypeMap), both filled from the
     * first 17 JiXiongZhiShu records. starScoreMap takes the remaining records.
     */
    private HashMap<String, Integer> starLevelMap = new HashMap<String, Integer>();
    private HashMap<String, Integer> starTypeMap = new HashMap<String, Integer>();
    private HashMap<String, Integer> starScoreMap = new HashMap<String, Integer>();
    /**
     * Maps a star name to the numeric id given in the XingXiang table.
     */
    private HashMap<String, Integer> starIdMap = new HashMap<String, Integer>();
    /**
     * Row 0 applies to natal, annual and monthly transformation stars, and row 1 to daily ones.
     * Column 0 is for the id-14 star, and columns 1 to 4 are for ids 30, 29, 28 and 31 (see
     * sumHuaValues).
     */
    private int[][] huaValues = new int[2][5]; // 本宫四化星的分值
    /**
     * Same layout as huaValues, used when the star sits in the opposite palace or one of the two
     * triangle palaces rather than in the palace being scored.
     */
    private int[][] huaSecondValues = new int[2][5]; // 对宫、三方四正四化星的分值
    /**
     * Entries 0 to 3 are the four neighbour bonuses that getSiHuaBonus chooses between.
     */
    private int[] siHuaValues = new int[4]; // 相邻宫位四化情况的加分
    /**
     * Maps a palace index to the hua stars of the natal set; the next three maps do the same for
     * the annual, monthly and daily sets. All four are filled once by distributeSiHuaStars.
     */
    private HashMap<Integer, ArrayList<Star>> natalSiHuaStars = new HashMap<Integer, ArrayList<Star>>();
    private HashMap<Integer, ArrayList<Star>> liuNianSiHuaStars = new HashMap<Integer, ArrayList<Star>>();
    private HashMap<Integer, ArrayList<Star>> liuYueSiHuaStars = new HashMap<Integer, ArrayList<Star>>();
    private HashMap<Integer, ArrayList<Star>> liuRiSiHuaStars = new HashMap<Integer, ArrayList<Star>>();
    /**
     * Keyed by offset from the daily life palace (a gongRotation row), not by absolute palace
     * index.
     */
    private HashMap<Integer, String> jiYiTexts = new HashMap<Integer, String>();

    /**
     * Must be read before distributeSiHuaStars and computeGongScore use it. The getHuaxing of each
     * entry gives the star that is placed in a palace.
     */
    private Star[] liuRiSiHuaStarArray; // 流日四化星的数组

    /**
     * Each entry is two star ids joined by '#'. Pairs are tried in array order and matched stars
     * are removed, so once 28#29 matches, neither 28#30 nor 29#30 can match.
     */
    final String[] pairGroupsA = {"16#17", "18#19", "20#21", "28#29", "28#30", "29#30"};
    /**
     * Pairs for the second star group; these pairs share no id, so one match never blocks another.
     */
    final String[] pairGroupsB = {"22#23", "24#25", "26#27"};

    // 各宫位的综合文字
    private String[] complexTexts = new String[12];
    // 各宫位的饰品文字
    private String[] dressupTexts = new String[12];
    private String[] reserveTexts = new String[12];

    // 流日最高分值宫位
    private List<Integer> maxScoreGongs = new ArrayList<Integer>();

    // 流日最低分值宫位
    private List<Integer> minScoreGongs = new ArrayList<Integer>();

    // 流日有关的星
    private int[] liuRiStarIds = {14, 16, 17, 20, 21, 22, 23};
    // 流日各宫位星曜情况
    private HashMap<Integer, ArrayList<Star>> liuRiStarsByGong = new HashMap<Integer, ArrayList<Star>>();

    /**
     * Does all grouping and table loading up front, so the later getters only compute from fields.
     */
    public ElrevanLiuRiAnalyzer(Context context, DailyChartData pan) {
        this.context = context;
        this.pan = pan;

        liuRiMingGongIndex = pan.getLiuRiMingGong();
        liuRiSiHuaStarArray = this.pan.getLiuRiSiHuaStar();

        // The order matters: both groupings need the daily life palace and the daily hua array
        // read above. loadLuckyData calls isWangduFavorable, which reads pan, so it must run after
        // pan is set.
        collectLiuRiStars();
        distributeSiHuaStars();

        loadJiXiongZhiShu();
        loadXingXiangData();
        loadZongHeData();
        loadLuckyData();
        loadJiYiData();
    }

    /**
     * 工厂方法，流年盘不存在时返回null
     */
    public static ElrevanLiuRiAnalyzer newInstance(Context context, int sex, Lunar lunar, Calendar day) {
        // Builds the natal chart from the lunar birth data and sex. The given solar day is
        // converted to lunar and used to build the annual, monthly and daily charts in turn.
        ElrevanChart chart = ElrevanChart.getInstance(context);
        NatalChart pan = chart.getMingPan(context, lunar, sex);
        Lunar liuRi = DateUtil.solarToLundar(day);
        AnnualChartData panLiuNian = chart.getMingPanLiuNianPan(pan, liuRi.getLunarYear());
        // Only the annual chart is tested here; if it is null, the method returns null before any
        // monthly or daily chart is built.
        if (panLiuNian == null) {
            return null;
        }
        DailyChartData panLiuRi = chart.getMingPanLiuRiPan(chart.getMingPanLiuYuePan(panLiuNian, liuRi), liuRi);
        return new ElrevanLiuRiAnalyzer(context, panLiuRi);
    }

    /**
     * Records 0 to 16 carry a level in data2 and a type in data3; from record 17 on, data2 is a
     * score. A later record with the same star name overwrites an earlier one, and a non-numeric
     * field makes parseInt throw NumberFormatException.
     */
    private void loadJiXiongZhiShu() {
        JiXiongZhiShuLoader loader = new JiXiongZhiShuLoader(context);
        List<ElrevanStarRecord> result = loader.getJiXiongZhiShuDataInfo();
        for (int i = 0; i < result.size(); i++) {
            String star = result.get(i).getStar();
            if (i <= 16) {
                String level = result.get(i).getData2();
                String type = result.get(i).getData3();
                starLevelMap.put(star, Integer.parseInt(level));
                starTypeMap.put(star, Integer.parseInt(type));
            } else {
                String score = result.get(i).getData2();
                starScoreMap.put(star, Integer.parseInt(score));
            }
        }
    }

    /**
     * 读取星象数据
     */
    private void loadXingXiangData() {
        XingXiangDataReader loader = new XingXiangDataReader(context);
        List<ElrevanStarRecord> result = loader.getXingXiangDataInfo();

        // A later record with a duplicate star name replaces the earlier id.
        for (int i = 0; i < result.size(); i++) {
            String id = result.get(i).getId();
            String star = result.get(i).getStar();
            starIdMap.put(star, Integer.parseInt(id));
        }
    }

    private void loadZongHeData() {
        ZongHeLoader loader = new ZongHeLoader(context);
        List<ElrevanStarRecord> result = loader.getZongHeDataInfo();

        for (int i = 0; i < result.size(); i++) {
            ElrevanStarRecord zsr = result.get(i);

            int id = Integer.parseInt(zsr.getId());

            // The first ten records fill huaValues from data1 and huaSecondValues from data2. The
            // record id picks the row (below 5 is row 0). The position picks the column: i for row
            // 0 and i % 5 for row 1, so records 5 to 9 map to columns 0 to 4.
            if (i < 10) {
                int huaV = Integer.parseInt(zsr.getData1());
                int huaSecV = Integer.parseInt(zsr.getData2());

                if (id < 5) {
                    huaValues[0][i] = huaV;
                    huaSecondValues[0][i] = huaSecV;
                } else {
                    huaValues[1][i % 5] = huaV;
                    huaSecondValues[1][i % 5] = huaSecV;
                }
            } else {
                // Records after the first ten fill siHuaValues at position i % 10, so record 10
                // sets entry 0 and record 13 sets entry 3.
                int siV = Integer.parseInt(zsr.getData1());
                siHuaValues[i % 10] = siV;
            }
        }
    }

    // 统计pairGroupsA中成对出现的星曜个数，匹配到的星曜从容器中移除
    private int countMatchedPairsA(HashMap<Integer, Star> outer, HashMap<Integer, Star> out) {
        // Each pair counts at most once and is tried in three places: both ids in the first map,
        // then the first id in the first map with the second id in the second map, then both ids
        // in the second map. Removing matched stars shrinks the maps whose sizes computeGongScore
        // reads afterwards.
        int ret = 0; // 符合要求的pairs个数

        for (int i = 0; i < pairGroupsA.length; i++) {
            String pairs = pairGroupsA[i];
            String[] parts = pairs.split("#");
            int startIdA = Integer.parseInt(parts[0]);
            int startIdB = Integer.parseInt(parts[1]);

            // outer 内部的组合
            Star startA = outer.get(startIdA);
            Star startB = outer.get(startIdB);
            // A pair found inside the first map is removed from it, and continue skips the
            // remaining checks for that pair.
            if (startA != null && startB != null) {
                ret++;
                outer.remove(startIdA);
                outer.remove(startIdB);
                continue;
            }
            // outer和out 的组合
            startA = outer.get(startIdA);
            startB = out.get(startIdB);
            if (startA != null && startB != null) {
                ret++;
                outer.remove(startIdA);
                out.remove(startIdB);
                continue;
            }

            // out 内部的组合
            startA = out.get(startIdA);
            startB = out.get(startIdB);
            if (startA != null && startB != null) {
                ret++;
                out.remove(startIdA);
                out.remove(startIdB);
                continue;
            }
        }

        return ret;
    }

    // 统计pairGroupsB中成对出现的星曜个数，匹配到的星曜从容器中移除
    private int countMatchedPairsB(HashMap<Integer, Star> outer, HashMap<Integer, Star> out) {
        // Uses the same three-stage matching as countMatchedPairsA, applied to pairGroupsB.
        int ret = 0; // 符合要求的pairs个数

        for (int i = 0; i < pairGroupsB.length; i++) {
            String pairs = pairGroupsB[i];
            String[] parts = pairs.split("#");
            int startIdA = Integer.parseInt(parts[0]);
            int startIdB = Integer.parseInt(parts[1]);

            // outer 内部的组合
            Star startA = outer.get(startIdA);
            Star startB = outer.get(startIdB);
            if (startA != null && startB != null) {
                ret++;
                outer.remove(startIdA);
                outer.remove(startIdB);
                continue;
            }

            // outer和out 的组合
            startA = outer.get(startIdA);
            startB = out.get(startIdB);
            if (startA != null && startB != null) {
                ret++;
                outer.remove(startIdA);
                out.remove(startIdB);
                continue;
            }

            // out 内部的组合
            startA = out.get(startIdA);
            startB = out.get(startIdB);
            if (startA != null && startB != null) {
                ret++;
                out.remove(startIdA);
                out.remove(startIdB);
                continue;
            }
        }

        return ret;
    }

    /**
     * 本宫主星旺度的平均分，本宫没有主星时取对宫的主星
     */
    private int averageWangduScore(Palace gong, int gongIndex) {
        // Wangdu codes 0, 1, 4, 6 and 8 score 5, 4, 3, 1 and 2. Any other code adds nothing but
        // still counts in the divisor.
        int bingTing = 1;
        int wuJi = 3;
        int xuTi = 4;
        int bianTianLiang = 5;
        int bianQiSha = 2;

        // 如果没有主星，拿对宫的主星
        Star[][] stars = splitStarsByRange(gong);
        // Main stars are the ids 0 to 13 returned by splitStarsByRange. If this palace has none,
        // the palace six steps away is used, wrapped into 0 to 11.
        if (stars[0].length == 0) {
            int pIndex = wrapGongIndex(gongIndex + 6);
            Palace pGong = pan.getGongData(pIndex);
            stars = splitStarsByRange(pGong);
        }
        int sum = 0; // 该宫所有主星的旺度总分
        for (int i = 0; i < stars[0].length; i++) {
            Star star = stars[0][i];
            int wd = star.getWangdu();

            switch (wd) {
                case 0:
                    sum += bianTianLiang;
                    break;
                case 1:
                    sum += xuTi;
                    break;
                case 4:
                    sum += wuJi;
                    break;
                case 6:
                    sum += bingTing;
                    break;
                case 8:
                    sum += bianQiSha;
                    break;
            }
        }

        // Integer division truncates: two stars with wangdu 0 and 4 give (5 + 3) / 2 = 4, while
        // wangdu 0 and 6 give (5 + 1) / 2 = 3.
        return sum / stars[0].length;
    }

    /**
     * 根据流日命宫算出流日财帛宫所得总评分（百分制），分数为0时返回4
     */
    public int getCaiBoGongScore() {
        // Row 4 picks the palace four steps before the daily life palace; for example, life palace
        // 1 gives palace 9.
        int caiBoIndex = gongRotation[4][liuRiMingGongIndex];
        Palace gong = pan.getGongData(caiBoIndex);

        int gongScore = computeGongScore(gong, caiBoIndex);
        // computeGongScore returns 0 when the first group is empty, and also when both groups are
        // empty (NaN cast to int). Either case is reported as 4.
        if (gongScore == 0)
            return 4;
        else
            return gongScore;
    }

    /**
     * Average main-star wangdu score for the same palace that getCaiBoGongScore scores.
     */
    public int getCaiBoZhuXingLiangDu() {
        return getZhuXingLiangDuForGong(4);
    }

    /**
     * 根据最高分宫位，得到综合文字，以"~"分隔
     */
    public String getComplexInfo() {
        StringBuilder sb = new StringBuilder();

        // Rebuilds maxScoreGongs from the current scores. Each chosen palace's complexTexts entry
        // is followed by '~', so two tied palaces give "A~B~".
        computeMaxMinGongs();
        for (int i = 0; i < maxScoreGongs.size(); i++) {
            int gongIndex = maxScoreGongs.get(i);
            String text = complexTexts[gongIndex];
            sb.append(text);
            sb.append("~");
        }

        return sb.toString();
    }

    /**
     * 流日饰品
     */
    public String getDressupInfo() {
        // Same selection as getComplexInfo, but returns dressupTexts entries, each of the form
        // id#field1#field6 followed by '~'.
        computeMaxMinGongs();

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < maxScoreGongs.size(); i++) {
            int gongIndex = maxScoreGongs.get(i);
            String text = dressupTexts[gongIndex];
            sb.append(text);
            sb.append("~");
        }

        return sb.toString();
    }

    /**
     * 根据流日命宫算出流日夫妻宫所得总评分（百分制），分数为0时返回4
     */
    public int getFuQiGongScore() {
        // Row 2 gives the palace two steps before the daily life palace.
        int fuQiIndex = gongRotation[2][liuRiMingGongIndex];
        Palace gong = pan.getGongData(fuQiIndex);

        int gongScore = computeGongScore(gong, fuQiIndex);
        if (gongScore == 0)
            return 4;
        else
            return gongScore;
    }

    public int getFuQiZhuXingLiangDu() {
        return getZhuXingLiangDuForGong(2);
    }

    /**
     * 流日忌宜：最高分宫位与最低分宫位的文字，以"~"分隔
     */
    public String getGongJiYiContent() {
        StringBuilder sb = new StringBuilder();
        computeMaxMinGongs();

        // Inverts the life palace's gongRotation column, mapping an absolute palace to its offset
        // row. For example, with life palace 3, absolute palace 0 maps to offset 3.
        HashMap<Integer, Integer> gongInde = new HashMap<Integer, Integer>();
        for (int i = 0; i < 12; i++)
            gongInde.put(gongRotation[i][liuRiMingGongIndex], i);

        for (int i = 0; i < maxScoreGongs.size(); i++) {
            int gongIndex = maxScoreGongs.get(i);
            int index = gongInde.get(gongIndex);
            String text = jiYiTexts.get(index);
            int lastIndex = maxScoreGongs.size() - 1;
            sb.append(text);
            // Texts within one list are joined by a newline with no trailing separator, and a
            // single '~' divides the best list from the worst. When all twelve scores tie, both
            // lists hold every palace.
            if (i != lastIndex) {
                sb.append("\n");
            }
        }

        sb.append("~");

        for (int i = 0; i < minScoreGongs.size(); i++) {
            int gongIndex = minScoreGongs.get(i);
            int index = gongInde.get(gongIndex);
            String text = jiYiTexts.get(index);
            int lastIndex = minScoreGongs.size() - 1;
            sb.append(text);
            if (i != lastIndex) {
                sb.append("\n");
            }
        }

        return sb.toString();
    }

    /**
     * 根据流日命宫算出流日官禄宫所得总评分（百分制），分数为0时返回4
     */
    public int getGuanLuGongScore() {
        // Row 8 gives the palace eight steps before the daily life palace; for example, life
        // palace 2 gives 6.
        int guanLuIndex = gongRotation[8][liuRiMingGongIndex];
        Palace gong = pan.getGongData(guanLuIndex);

        int gongScore = computeGongScore(gong, guanLuIndex);
        if (gongScore == 0)
            return 4;
        else
            return gongScore;
    }

    public int getGuanLuZhuXingLiangDu() {
        return getZhuXingLiangDuForGong(8);
    }

    /**
     * 根据流日命宫算出流日疾厄宫所得总评分（百分制），分数为0时返回4
     */
    public int getJiEGongScore() {
        // Row 5 gives the palace five steps before the daily life palace.
        int jiEIndex = gongRotation[5][liuRiMingGongIndex];
        Palace gong = pan.getGongData(jiEIndex);

        int gongScore = computeGongScore(gong, jiEIndex);
        if (gongScore == 0)
            return 4;
        else
            return gongScore;
    }

    public int getJiEZhuXingLiangDu() {
        return getZhuXingLiangDuForGong(5);
    }

    /**
     * 根据流日命宫算出流日命宫所得总评分（百分制），分数为0时返回4
     */
    public int getMingGongScore() {
        // Row 0 is the identity row, so this scores the daily life palace itself.
        int mingGongIndex = gongRotation[0][liuRiMingGongIndex];
        Palace gong = pan.getGongData(mingGongIndex);

        int gongScore = computeGongScore(gong, mingGongIndex);
        if (gongScore == 0)
            return 4;
        else
            return gongScore;
    }

    /**
     * 流日命宫主星的亮度
     */
    public int getMingGongZhuXingLiangDu() {
        return getZhuXingLiangDuForGong(0);
    }

    public DailyChartData getMingPanLiuRi() {
        return pan;
    }

    // 返回id为14的星曜落在该宫时的分数
    private int getSiHuaValue(int gongIndex, boolean fenA) {
        // Looks up the id-14 star in four places: the chart's general star map, then the annual,
        // monthly and daily star values. The first one whose palace matches wins. The first three
        // use row 0 of the tables and the daily one uses row 1. fenA selects huaValues (own
        // palace) over huaSecondValues, and the result is 0 when none of the four is in gongIndex.
        int liuRiLuId = 14;
        Star liuRiLu = pan.getStarMapValue(String.valueOf(liuRiLuId));
        Star liuNianLu = pan.getLiuNianStarValue(String.valueOf(liuRiLuId));
        Star liuYueLu = pan.getLiuYueStarValue(String.valueOf(liuRiLuId));
        Star liuRiLu2 = pan.getLiuRiStarValue(String.valueOf(liuRiLuId));
        if (liuRiLu.getIndex() == gongIndex) {
            if (fenA)
                return huaValues[0][0];
            else
                return huaSecondValues[0][0];
        }
        if (liuNianLu.getIndex() == gongIndex) {
            if (fenA)
                return huaValues[0][0];
            else
                return huaSecondValues[0][0];
        }
        if (liuYueLu.getIndex() == gongIndex) {
            if (fenA)
                return huaValues[0][0];
            else
                return huaSecondValues[0][0];
        }
        if (liuRiLu2.getIndex() == gongIndex) {
            if (fenA)
                return huaValues[1][0];
            else
                return huaSecondValues[1][0];
        }

        return 0;
    }

    /**
     * Scans only the high group (ids 14 to 27) and keeps ids 18 and 19 keyed by id, so each id
     * appears at most once.
     */
    private HashMap<Integer, Star> collectStars18And19FromGong(Palace gong) {
        Star[][] stars = splitStarsByRange(gong);

        HashMap<Integer, Star> ret = new HashMap<Integer, Star>();

        for (int i = 0; i < stars[1].length; i++) {
            Star star = stars[1][i];
            if (star.getId() == 18)
                ret.put(star.getId(), star);
            if (star.getId() == 19)
                ret.put(star.getId(), star);
        }

        return ret;
    }

    // 收集传入宫位的对宫、三方四正中id为18、19的星曜
    private HashMap<Integer, Star> collectStars18And19(int[] fourGongIndex) {
        // Entries 1 to 3 of getFourGongIndexes are the opposite palace and the two triangle
        // palaces; entry 0, the palace itself, is not used here.
        Palace duiGong = pan.getGongData(fourGongIndex[1]);
        Palace samFangA = pan.getGongData(fourGongIndex[2]);
        Palace samFangB = pan.getGongData(fourGongIndex[3]);

        HashMap<Integer, Star> ret = new HashMap<Integer, Star>();

        HashMap<Integer, Star> dui = collectStars18And19FromGong(duiGong);
        HashMap<Integer, Star> sanA = collectStars18And19FromGong(samFangA);
        HashMap<Integer, Star> sanB = collectStars18And19FromGong(samFangB);

        // putAll merges by id, so an id found in several palaces counts once, and the Star from
        // the last palace merged is the one kept.
        ret.putAll(dui);
        ret.putAll(sanA);
        ret.putAll(sanB);

        return ret;
    }

    private HashMap<Integer, Star> collectStars24To27FromGong(Palace gong) {
        HashMap<Integer, Star> ret = new HashMap<Integer, Star>();
        Star[][] stars = splitStarsByRange(gong);

        for (int i = 0; i < stars[1].length; i++) {
            Star star = stars[1][i];
            // Keeps ids 24 to 27 from the high group, keyed by id.
            if (star.getId() >= 24 && star.getId() <= 27)
                ret.put(star.getId(), star);
        }

        return ret;
    }

    // 收集传入宫位的对宫、三方四正中id为24至27的星曜
    private HashMap<Integer, Star> collectStars24To27(int[] fourGongIndex) {
        Palace duiGong = pan.getGongData(fourGongIndex[1]);
        Palace samFangA = pan.getGongData(fourGongIndex[2]);
        Palace samFangB = pan.getGongData(fourGongIndex[3]);

        HashMap<Integer, Star> ret = new HashMap<Integer, Star>();

        // Merged by id in the same order as collectStars18And19, so the triangle palaces override
        // the opposite palace on a repeated id.
        HashMap<Integer, Star> dui = collectStars24To27FromGong(duiGong);
        HashMap<Integer, Star> sanA = collectStars24To27FromGong(samFangA);
        HashMap<Integer, Star> sanB = collectStars24To27FromGong(samFangB);

        ret.putAll(dui);
        ret.putAll(sanA);
        ret.putAll(sanB);

        return ret;
    }

    /**
     * Concatenates the hua stars of all four sets in that palace. Returns an empty list, not null,
     * when the palace has none.
     */
    private List<Star> getStarsInGong(int index) {
        List<Star> ret = new ArrayList<Star>();

        ArrayList<Star> natalHuaList = natalSiHuaStars.get(index);
        ArrayList<Star> liuNianHuaList = liuNianSiHuaStars.get(index);
        ArrayList<Star> liuYueHuaList = liuYueSiHuaStars.get(index);
        ArrayList<Star> liuRiHuaList = liuRiSiHuaStars.get(index);

        if (natalHuaList != null)
            ret.addAll(natalHuaList);
        if (liuNianHuaList != null)
            ret.addAll(liuNianHuaList);
        if (liuYueHuaList != null)
            ret.addAll(liuYueHuaList);
        if (liuRiHuaList != null)
            ret.addAll(liuRiHuaList);

        return ret;
    }

    /**
     * liuRiIndex is a gongRotation row, an offset from the daily life palace, not an absolute
     * palace index.
     */
    private int getZhuXingLiangDuForGong(int liuRiIndex) {
        int tempMax = gongRotation[liuRiIndex][liuRiMingGongIndex];
        Palace gong = pan.getGongData(tempMax);
        return averageWangduScore(gong, tempMax);
    }

    // 统计本宫及对宫、三方四正的星曜，得出该宫的分数（百分制）
    private int computeGongScore(Palace gong, int gongIndex) {
        // The first group holds ids 18 and 19 from the palace stars, daily stars 14 to 21, and
        // daily hua stars other than 31. The second group holds ids 24 to 27, daily stars 22 to
        // 27, and hua id 31. Each group is split into inner (this palace) and outer (the three
        // related palaces), and every map is keyed by id, so repeats collapse.
        int[] tempIndex = getFourGongIndexes(gongIndex);
        // 流日本宫
        HashMap<Integer, Star> innerFirstList = collectStars18And19FromGong(gong);
        // 流日对宫、三方四正
        HashMap<Integer, Star> outterFirstList = collectStars18And19(tempIndex);
        // 流日本宫
        HashMap<Integer, Star> innerSecList = collectStars24To27FromGong(gong);
        // 流日对宫、三方四正
        HashMap<Integer, Star> outterSecList = collectStars24To27(tempIndex);
        // This loop includes tempIndex[0], the palace itself, and each daily star is placed inner
        // or outer by its own palace index.
        for (int i = 0; i < tempIndex.length; i++) {
            int index = tempIndex[i];
            ArrayList<Star> list = this.liuRiStarsByGong.get(index);
            if (list == null)
                continue;
            for (int j = 0; j < list.size(); j++) {
                int id = list.get(j).getId();
                int curGongIndex = list.get(j).getIndex();
                if (id >= 14 && id <= 21) {
                    if (curGongIndex == gongIndex) {
                        innerFirstList.put(id, list.get(j));
                    } else {
                        outterFirstList.put(id, list.get(j));
                    }
                } else if (id >= 22 && id <= 27) {
                    if (curGongIndex == gongIndex) {
                        innerSecList.put(id, list.get(j));
                    } else {
                        outterSecList.put(id, list.get(j));
                    }
                }
            }
        }

        // Daily hua stars outside these four palaces are ignored.
        for (int i = 0; i < liuRiSiHuaStarArray.length; i++) {
            Star sh = liuRiSiHuaStarArray[i];
            Star tempStar = sh.getHuaxing();
            if (tempStar.getIndex() == gongIndex) {
                if (tempStar.getId() == 31) {
                    innerSecList.put(tempStar.getId(), tempStar);
                } else {
                    innerFirstList.put(tempStar.getId(), tempStar);
                }
            } else if (tempStar.getIndex() == tempIndex[1] || tempStar.getIndex() == tempIndex[2] ||
                    tempStar.getIndex() == tempIndex[3]) {
                if (tempStar.getId() == 31) {
                    outterSecList.put(tempStar.getId(), tempStar);
                } else {
                    outterFirstList.put(tempStar.getId(), tempStar);
                }
            }
        }

        // Pairs must be counted before the size terms below, because matching removes the paired
        // stars from the maps.
        int validA = countMatchedPairsA(innerFirstList, outterFirstList);
        int validB = countMatchedPairsB(innerSecList, outterSecList);

        // Each matched pair is worth 3, each remaining inner star 2, and each remaining outer star
        // 1.
        int first = validA * 3 + innerFirstList.size() * 2 + outterFirstList.size();
        int second = validB * 3 + innerSecList.size() * 2 + outterSecList.size();

        // Example: inner first {18, 19}, inner second {24}, outer second {25}. Pair 18#19 matches
        // inside and 24#25 matches across, leaving all maps empty, so first = 3, second = 3 and
        // the score is 300 / 6 = 50. If both groups are empty, 0f / 0f is NaN, which casts to 0.
        int score = (int) ((first) * 100.0f / (first + second));
        return score;
    }

    /**
     * Additive score for the absolute palace curGongIndex, read by computeAllGongScores for
     * ranking. It adds own-palace hua stars and the id-14 star at huaValues rates, the three
     * related palaces at huaSecondValues rates, and the neighbour bonus.
     */
    private int computeYearGongScore(int curGongIndex) {
        int ret = 0;

        // 本宫的四化星
        ret += sumSiHuaStarValues(curGongIndex, true);
        // 对宫、三方四正的四化星
        int[] tempIndex = getFourGongIndexes(curGongIndex);
        ret += sumSiHuaStarValues(tempIndex[1], false);
        ret += sumSiHuaStarValues(tempIndex[2], false);
        ret += sumSiHuaStarValues(tempIndex[3], false);

        // 本宫的id为14的星曜
        ret += getSiHuaValue(curGongIndex, true);
        // 对宫、三方四正的id为14的星曜
        ret += getSiHuaValue(tempIndex[1], false);
        ret += getSiHuaValue(tempIndex[2], false);
        ret += getSiHuaValue(tempIndex[3], false);

        // 相邻宫位
        ret += getSiHuaBonus(curGongIndex);

        return ret;
    }

    // 根据本宫与相邻两宫的四化星情况返回加分
    private int getSiHuaBonus(int gongIndex) {
        // siHuaValues entry 1 applies when all three palaces hold id 28, entry 0 when only the two
        // neighbours do, entry 2 when all three hold id 31, and entry 3 when only the neighbours
        // do.
        int valueXiangLin = siHuaValues[1];
        int valueKongGong = siHuaValues[0];
        int valueTaoSheA = siHuaValues[2];
        int valueTaoSheB = siHuaValues[3];

        // Neighbours wrap around, so palace 0 has neighbours 1 and 11.
        int nextIndex = (gongIndex + 1) % 12;
        int preIndex = (gongIndex - 1 + 12) % 12;
        List<Star> nextStars = getStarsInGong(nextIndex);
        List<Star> preStars = getStarsInGong(preIndex);

        int ret = 0;

        // No bonus is given unless both neighbours hold at least one hua star from any of the four
        // sets.
        boolean valid = !(nextStars.size() == 0 || preStars.size() == 0);
        if (valid) {
            boolean gShEmpty = hasStarId28(gongIndex);
            boolean gShTaoSheA = hasStarId31(gongIndex);
            boolean ghShEmpty = hasStarId28(nextIndex);
            boolean ghShTaoSheA = hasStarId31(nextIndex);
            boolean qhShEmpty = hasStarId28(preIndex);
            boolean qhShTaoSheA = hasStarId31(preIndex);

            // The else-if chain awards at most one bonus. The id-28 cases are tested first, so a
            // palace that meets an id-28 case and an id-31 case gets only the id-28 bonus.
            if (gShEmpty && ghShEmpty && qhShEmpty) {
                ret += valueXiangLin;
            }

            else if (!gShEmpty && ghShEmpty && qhShEmpty) {
                ret += valueKongGong;
            }

            else if (gShTaoSheA && ghShTaoSheA && qhShTaoSheA) {
                ret += valueTaoSheA;
            }

            else if (!gShTaoSheA && ghShTaoSheA && qhShTaoSheA) {
                ret += valueTaoSheB;
            }

        }

        return ret;
    }

    /**
     * Adds |index| * 12 so the dividend is never negative before %, which in Java keeps the sign
     * of the dividend. For example, -4 gives 44 % 12 = 8 and 15 gives 195 % 12 = 3.
     */
    public static int getGongPosition(int index) {
        return (index + Math.abs(index) * 12) % 12;
    }

    /**
     * Searches the combined hua stars of all four sets in the palace.
     */
    private boolean hasStarId28(int index) {
        List<Star> curStars = getStarsInGong(index);
        for (int i = 0; i < curStars.size(); i++) {
            Star star = curStars.get(i);
            if (star != null)
                if (star.getId() == 28)
                    return true;
        }

        return false;
    }

    private boolean hasStarId31(int index) {
        List<Star> curStars = getStarsInGong(index);
        for (int i = 0; i < curStars.size(); i++) {
            Star star = curStars.get(i);
            if (star != null)
                if (star.getId() == 31)
                    return true;
        }

        return false;
    }

    /**
     * Favourable when the palace (or its opposite, if it has no main stars) holds one main star
     * with wangdu 0 or 1, or two main stars whose smaller wangdu is 0 or 1. No main stars in
     * either palace, or three or more, gives false.
     */
    private boolean isWangduFavorable(int gongIndex) {
        Palace gong = pan.getGongData(gongIndex);
        Star[][] stars = splitStarsByRange(gong);

        if (stars[0].length == 0) {
            int pIndex = getGongPosition(gongIndex + 6);
            Palace pGong = pan.getGongData(pIndex);
            stars = splitStarsByRange(pGong);
        }

        boolean ret = false;

        if (stars[0].length == 1) {
            int wdA = stars[0][0].getWangdu();
            ret = (wdA == 0 || wdA == 1);
        } else if (stars[0].length == 2) {
            int wdA = stars[0][0].getWangdu();
            int wdB = stars[0][1].getWangdu();
            int temp = wdA;
            if (wdA > wdB) {
                temp = wdB;
            }

            ret = (temp == 0 || temp == 1);
        }
        return ret;
    }

    /**
     * 加载 忌宜 数据
     */
    private void loadJiYiData() {
        // A later record with the same id replaces the earlier text.
        JiYiLoader loader = new JiYiLoader(context);
        List<ElrevanStarRecord> result = loader.getJiYiDataInfo();
        for (int i = 0; i < result.size(); i++) {
            ElrevanStarRecord zsr = result.get(i);
            int id = Integer.parseInt(zsr.getId());
            String data1 = zsr.getData1();
            jiYiTexts.put(id, data1);
        }
    }

    /**
     * 加载 综合 数据
     */
    private void loadLuckyData() {
        LuckyLoader loader = new LuckyLoader(context);
        List<ElrevanStarRecord> result = loader.getLuckyDataInfo();

        for (int i = 0; i < result.size(); i++) {
            ElrevanStarRecord zsr = result.get(i);

            int id = Integer.parseInt(zsr.getId());
            // data1 must split on '#' into at least seven fields; fields 0 and 5 are not read.
            String[] data = zsr.getData1().split("#");

            // 综合文字
            String data1 = data[1];
            String data2 = data[2]; // 主星旺度较好时
            String data3 = data[3]; // 主星旺度较差时
            String data4 = data[4];
            StringBuilder complexTextBuilder = new StringBuilder();
            complexTextBuilder.append(data1);
            complexTextBuilder.append("#");
            // The favourability test uses the record position i as the palace index, while the
            // results are stored under the record id.
            if (isWangduFavorable(i))
                complexTextBuilder.append(data2);
            else
                complexTextBuilder.append(data3);
            complexTextBuilder.append("#");
            complexTextBuilder.append(data4);
            // id must lie in 0 to 11 to fit the twelve-slot text arrays.
            complexTexts[id] = complexTextBuilder.toString();

            // 饰品
            StringBuilder dressupTextBuilder = new StringBuilder();
            // The dressup text has the form id#field1#field6.
            dressupTextBuilder.append(id);
            dressupTextBuilder.append("#");
            data1 = data[1];
            data4 = data[6];
            dressupTextBuilder.append(data1);
            dressupTextBuilder.append("#");
            dressupTextBuilder.append(data4);
            dressupTexts[id] = dressupTextBuilder.toString();
        }
    }

    /**
     * Both lists are cleared and rebuilt in ascending order of absolute palace index, holding
     * every palace tied for the top or the bottom score.
     */
    private void computeMaxMinGongs() {
        int[] totalResult = computeAllGongScores();

        int maxScore = totalResult[0];
        int minScore = totalResult[0];
        for (int i = 1; i < totalResult.length; i++) {
            if (maxScore < totalResult[i])
                maxScore = totalResult[i];
            if (minScore > totalResult[i])
                minScore = totalResult[i];
        }

        maxScoreGongs.clear();
        minScoreGongs.clear();
        for (int i = 0; i < totalResult.length; i++) {
            if (maxScore == totalResult[i])
                maxScoreGongs.add(i);

            if (minScore == totalResult[i])
                minScoreGongs.add(i);
        }
    }

    /**
     * 将四化星，分别添加到相应的容器中
     */
    private void distributeSiHuaStars() {
        // Each array needs at least four entries, of which the first four are used. The map key is
        // the palace of the array entry, while the stored value is its getHuaxing star, which
        // hasStarId28, hasStarId31 and sumHuaValues inspect by id.
        Star[] natalSiHuaStarArray = pan.getSiHuaXing(); // 原局 禄权科忌
        Star[] liuNianSiHuaStarArray = pan.getLiuNianSiHuaStar(); // 流年 禄权科忌
        Star[] liuYueSiHuaStarArray = pan.getLiuYueSiHuaStar(); // 流月 禄权科忌

        for (int i = 0; i < 4; i++) {
            Star siHuaNatalStar = natalSiHuaStarArray[i];
            Star siHuaLiuNianStar = liuNianSiHuaStarArray[i];
            Star siHuaLiuYueStar = liuYueSiHuaStarArray[i];
            Star siHuaLiuRiStar = liuRiSiHuaStarArray[i];

            int natalGongIndex = siHuaNatalStar.getIndex();
            int liuNianGongIndex = siHuaLiuNianStar.getIndex();
            int liuYueGongIndex = siHuaLiuYueStar.getIndex();
            int liuRiGongIndex = siHuaLiuRiStar.getIndex();

            if (natalSiHuaStars.get(natalGongIndex) != null)
                natalSiHuaStars.get(natalGongIndex).add(siHuaNatalStar.getHuaxing());
            else {
                ArrayList<Star> tempA = new ArrayList<Star>();
                tempA.add(siHuaNatalStar.getHuaxing());
                natalSiHuaStars.put(natalGongIndex, tempA);
            }

            if (liuNianSiHuaStars.get(liuNianGongIndex) != null)
                liuNianSiHuaStars.get(liuNianGongIndex).add(siHuaLiuNianStar.getHuaxing());
            else {
                ArrayList<Star> tempA = new ArrayList<Star>();
                tempA.add(siHuaLiuNianStar.getHuaxing());
                liuNianSiHuaStars.put(liuNianGongIndex, tempA);
            }

            if (liuYueSiHuaStars.get(liuYueGongIndex) != null)
                liuYueSiHuaStars.get(liuYueGongIndex).add(siHuaLiuYueStar.getHuaxing());
            else {
                ArrayList<Star> tempA = new ArrayList<Star>();
                tempA.add(siHuaLiuYueStar.getHuaxing());
                liuYueSiHuaStars.put(liuYueGongIndex, tempA);
            }

            if (liuRiSiHuaStars.get(liuRiGongIndex) != null)
                liuRiSiHuaStars.get(liuRiGongIndex).add(siHuaLiuRiStar.getHuaxing());
            else {
                ArrayList<Star> tempA = new ArrayList<Star>();
                tempA.add(siHuaLiuRiStar.getHuaxing());
                liuRiSiHuaStars.put(liuRiGongIndex, tempA);
            }
        }
    }

    /**
     * 将流日有关的星放入HashMap中
     */
    private void collectLiuRiStars() {
        // Groups the seven daily stars of liuRiStarIds by palace index. A palace with none gets no
        // key, and computeGongScore skips it.
        for (int i = 0; i < liuRiStarIds.length; i++) {
            int id = liuRiStarIds[i];
            Star curStar = pan.getLiuRiStarValue(String.valueOf(id));

            if (liuRiStarsByGong.get(curStar.getIndex()) == null) {
                ArrayList<Star> list = new ArrayList<Star>();
                list.add(curStar);
                liuRiStarsByGong.put(curStar.getIndex(), list);
            } else {
                liuRiStarsByGong.get(curStar.getIndex()).add(curStar);
            }
        }
    }

    /**
     * Same wrap as getGongPosition, mapping any index into 0 to 11.
     */
    private int wrapGongIndex(int index) {
        return (index + Math.abs(index) * 12) % 12;
    }

    /**
     * 根据当前宫位，获取四方宫位<br>
     * 0: 本宫<br>
     * 1: 对宫<br>
     * 2: 三方<br>
     * 3: 四正
     *
     * @param gongIndex 当前宫位
     */
    private static int[] getFourGongIndexes(int gongIndex) {
        // Example: palace 0 gives {0, 6, 8, 4}; palace 10 gives {10, 4, 6, 2}.
        int[] ret = new int[4];

        int chongIndex = getGongPosition(gongIndex + 6);
        int sjIndex = getGongPosition(gongIndex - 4);
        int szIndex = getGongPosition(gongIndex + 4);

        ret[0] = gongIndex;
        ret[1] = chongIndex;
        ret[2] = sjIndex;
        ret[3] = szIndex;

        return ret;
    }

    // 将宫内星曜排序后按id分为两组：[0]为id 0~13，[1]为id 14~27
    private static Star[][] splitStarsByRange(Palace gong) {
        // Sorts the list from getStars in place by Star's natural order, so both arrays come out
        // sorted. Ids outside 0 to 27, such as the hua ids 28 to 31, are dropped.
        List stars = gong.getStars();
        List<Star> lowStars = new ArrayList<Star>();
        List<Star> highStars = new ArrayList<Star>();
        Collections.sort(stars);
        for (Star star : (List<Star>) stars) {
            if (star.getId() >= 0 && star.getId() <= 13) {
                lowStars.add(star);
                continue;
            }
            if (star.getId() >= 14 && star.getId() <= 27) {
                highStars.add(star);
            }
        }
        return new Star[][]{lowStars.toArray(new Star[0]), highStars.toArray(new Star[0])};
    }

    /**
     * 流日12宫的总分值情况
     */
    private int[] computeAllGongScores() {
        // Scores absolute palaces 0 to 11 with computeYearGongScore, recomputing them on every
        // call.
        int[] ret = new int[12];

        for (int i = 0; i < ret.length; i++) {
            ret[i] = computeYearGongScore(i);
        }

        return ret;
    }

    /**
     * 计算该宫四化星的分数
     */
    private int sumSiHuaStarValues(int curGongIndex, boolean isCurrentGong) {
        // Natal, annual and monthly hua stars use table row 0 and daily ones use row 1.
        // isCurrentGong selects huaValues over huaSecondValues.
        ArrayList<Star> tempList = natalSiHuaStars.get(curGongIndex);
        ArrayList<Star> liuNianList = liuNianSiHuaStars.get(curGongIndex);
        ArrayList<Star> liuYueList = liuYueSiHuaStars.get(curGongIndex);
        ArrayList<Star> liuRiList = liuRiSiHuaStars.get(curGongIndex);

        int score = 0;
        if (tempList != null) {
            score += sumHuaValues(tempList, 0, isCurrentGong);
        }
        if (liuNianList != null) {
            score += sumHuaValues(liuNianList, 0, isCurrentGong);
        }
        if (liuYueList != null) {
            score += sumHuaValues(liuYueList, 0, isCurrentGong);
        }
        if (liuRiList != null) {
            score += sumHuaValues(liuRiList, 1, isCurrentGong);
        }

        return score;
    }

    /**
     * 计算四化星的总分数
     */
    private int sumHuaValues(List<Star> starList, int index, boolean isCurrentGong) {
        int sum = 0;
        for (int i = 0; i < starList.size(); i++) {
            Star styleStar = starList.get(i);
            int val = 0;
            // Ids 28, 29, 30 and 31 read columns 3, 2, 1 and 4, leaving column 0 to
            // getSiHuaValue's id-14 star, and any other id adds 0. Example: a daily id-29 star in
            // the scored palace adds huaValues[1][2].
            switch (styleStar.getId()) {
                case 28:
                    if (isCurrentGong) {
                        val = huaValues[index][3];
                    } else {
                        val = huaSecondValues[index][3];
                    }
                    break;
                case 29:
                    if (isCurrentGong) {
                        val = huaValues[index][2];
                    } else {
                        val = huaSecondValues[index][2];
                    }
                    break;
                case 30:
                    if (isCurrentGong) {
                        val = huaValues[index][1];
                    } else {
                        val = huaSecondValues[index][1];
                    }
                    break;
                case 31:
                    if (isCurrentGong) {
                        val = huaValues[index][4];
                    } else {
                        val = huaSecondValues[index][4];
                    }
                    break;
                default:
                    break;
            }

            sum += val;
        }

        return sum;
    }
}
