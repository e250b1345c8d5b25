/*
 * Holds a natal chart. The constructor stores the lunar date and gender, derives hour and month
 * indexes from them, and builds twelve empty GongData palaces indexed 0 to 11. addStar files each
 * star into a palace and also registers it for getStarByName. The pillar, stem, branch, body
 * palace and star-array fields are not set in this class, so they keep Java defaults until code in
 * the same package assigns them.
 */
package oms.mmc.fortunetelling.independent.elrevan.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oms.mmc.numerology.Lunar;

/**
 * 本命盘
 */
public class MingPan implements MingPanComponent {
    List<GongData>        gongs;               // 宫位列表
    Lunar                 lunar;               // 农历对象
    int                   hourIndex;           // 时辰索引
    int                   monthIndex;          // 月份索引
    /** 性别 */
    int                   gender;              // 性别

    /** 年柱 */
    String                yearPillar;          // 年柱
    /** 月柱 */
    String                monthPillar;         // 月柱
    /** 日柱 */
    String                dayPillar;           // 日柱
    /** 时柱 */
    String                hourPillar;          // 时柱
    /** 年干 */
    int                   yearStem;            // 年干
    /** 月干 */
    int                   monthStem;           // 月干

    /** 年支 */
    int                   yearBranch;          // 年支
    /** 身宫索引 */
    int                   bodyPalace;          // 身宫
    /** 年干阴阳 */
    int                   yinYangIndex;
    /** 五行局 */
    int                   wuXingJuIndex;
    /**
     * Both start at -1, meaning no palace or star is selected, and nothing in this class changes
     * them.
     */
    int                   selectedGongIndex   = -1;
    int                   selectedStarIndex   = -1;
    Star[]                stars;               // 星曜数组
    /**
     * addStar keys this map by String.valueOf(starId), so a lookup for star id 16 must use "16".
     */
    HashMap<String, Star> starMap             = null;

    /**
     * 构造函数
     * @param lunar 农历对象
     * @param gender 性别
     */
    public MingPan (Lunar lunar, int gender) {
        this.lunar = lunar;
        this.gender = gender;

        // Any lunar time of 12 or more folds to 0: 12 gives 0, while 5 stays 5.
        hourIndex = lunar.getLunarTime() >= 12 ? 0 : lunar.getLunarTime();
        // Months above 12 are shifted down by 11, so 13 becomes 2; values 1 to 12 pass through
        // unchanged.
        monthIndex = lunar.getLunarMonth() > 12 ? lunar.getLunarMonth() - 11 : lunar.getLunarMonth();
        starMap = new HashMap<String, Star>();

        /**
         *  构造宫位列表
         */
        gongs = new ArrayList<GongData>();
        for (int i = 0; i < 12; i++) {
            gongs.add(new GongData(i));
        }
    }

    @Override
    public int getYearStem () {
        return yearStem;
    }

    @Override
    public GongData getGong (int index) {
        // An out-of-range index returns null instead of throwing, so callers must check for null.
        return index < 0 || index >= gongs.size() ? null : gongs.get(index);
    }

    @Override
    public Star getStarByName(String name) {
        return starMap.get(name);
    }

    /**
     * A star whose index is outside 0 to 11 still goes into starMap but into no palace. A second
     * star with the same id replaces the first in the map, while both stay in their palace lists.
     */
    public void addStar (int index, Star star) {
        if (index >= 0 && index < gongs.size()) {
            gongs.get(index).addStar(star);
        }
        starMap.put(String.valueOf(star.starId), star);
    }

    @Override
    public int getMonthStem () {
        return monthStem;
    }

    @Override
    public int getYearBranch () {
        return yearBranch;
    }

    @Override
    public String getYearPillar () {
        return yearPillar;
    }

    @Override
    public String getMonthPillar () {
        return monthPillar;
    }

    @Override
    public String getDayPillar () {
        return dayPillar;
    }

    @Override
    public String getHourPillar () {
        return hourPillar;
    }

    @Override
    public int getBodyPalace () {
        return bodyPalace;
    }

    @Override
    public Lunar getLunar () {
        return lunar;
    }

    @Override
    public int getHourIndex () {
        return hourIndex;
    }

    @Override
    public int getGender () {
        return gender;
    }

    @Override
    public Star[] getStars () {
        return stars;
    }

    @Override
    public int getMonthIndex () {
        return monthIndex;
    }
}
