/*
 * Reads the stem and branch indices of the year, month, day and hour pillars from a Lunar, using
 * the numerology library's cyclical values. Each pillar has a stem getter and a branch getter over
 * the same cyclical value. From these it derives the day master's element, the traditional age and
 * the ruling star of an age.
 */
package oms.mmc.app.baziyunshi.fortune;

import oms.mmc.numerology.Lunar;

/**
 * Stem (gan, 0 = jia .. 9 = gui) and branch (zhi, 0 = zi .. 11 = hai) indices of the four pillars of a birth,
 * and of a year's pillar.
 */
public class GanZhiHelper {
    /** The element of each stem: 0 gold, 1 wood, 2 water, 3 fire, 4 earth. */
    private static final int[] TIANGAN_WUXING = {1, 1, 3, 3, 4, 4, 0, 0, 2, 2};

    public static int getNiangan(Lunar lunar) {
        return Lunar.getTianGanIndex(lunar.getCyclicalYear());
    }

    /**
     * The year overloads take a calendar year instead of a birth, giving the pillar of any year.
     */
    public static int getNiangan(int year) {
        return Lunar.getTianGanIndex(Lunar.getCyclicalYear(year));
    }

    public static int getNianzhi(Lunar lunar) {
        return Lunar.getDiZhiIndex(lunar.getCyclicalYear());
    }

    public static int getNianzhi(int year) {
        return Lunar.getDiZhiIndex(Lunar.getCyclicalYear(year));
    }

    public static int getYuegan(Lunar lunar) {
        return Lunar.getTianGanIndex(lunar.getCyclicalMonth());
    }

    public static int getYuezhi(Lunar lunar) {
        return Lunar.getDiZhiIndex(lunar.getCyclicalMonth());
    }

    public static int getRigan(Lunar lunar) {
        return Lunar.getTianGanIndex(lunar.getCyclicalDay());
    }

    public static int getRizhi(Lunar lunar) {
        return Lunar.getDiZhiIndex(lunar.getCyclicalDay());
    }

    public static int getShigan(Lunar lunar) {
        return Lunar.getTianGanIndex(lunar.getCyclicalTime());
    }

    public static int getShizhi(Lunar lunar) {
        return Lunar.getDiZhiIndex(lunar.getCyclicalTime());
    }

    /** The element of the day stem (the day master). */
    public static int getRiganWuxing(Lunar lunar) {
        // Example: day stem 2 (bing) gives TIANGAN_WUXING[2] = 3, which is fire.
        return TIANGAN_WUXING[getRigan(lunar)];
    }

    /** The age in the traditional count for a year: the birth year counts as 1. */
    public static int getXusui(int year, Lunar lunar) {
        // Example: year 2025 with a lunar birth year of 1990 gives 36.
        return year - lunar.getLunarYear() + 1;
    }

    /**
     * The ruling star (九曜) of a year of life, by the traditional age: the stars take the ages in turn, 1 罗睺,
     * 2 土星, 3 水星, 4 金星, 5 太阳, 6 火星, 7 计都, 8 太阴, 9 木星, then again from 罗睺; 0..8 in that order.
     */
    public static int getShensha(int xusui) {
        // The extra + 9 keeps the result in 0..8 for ages below 1. Age 10 gives 0 (罗睺), and age 0
        // gives 8 (木星).
        return ((xusui - 1) % 9 + 9) % 9;
    }
}
