/*
 * Lets the overlay charts read one natal chart without knowing how it was built. The da xian, liu
 * nian, liu yue and liu ri interfaces each extend the one before, adding their own palaces and
 * stars beside these.
 */
package oms.mmc.fortunetelling.independent.elrevan.data;

import oms.mmc.numerology.Lunar;

/**
 * The natal chart as the layers built on it read it: the twelve palaces, the stars by id and the
 * birth data the chart was built from.
 */
public interface MingPanComponent {

    int getYearStem();

    GongData getGong(int index);

    /** A star of the natal chart by its id as text, e.g. "16". */
    Star getStarByName(String name);

    int getMonthStem();

    int getYearBranch();

    String getYearPillar();

    String getMonthPillar();

    String getDayPillar();

    String getHourPillar();

    int getBodyPalace();

    Lunar getLunar();

    int getHourIndex();

    int getGender();

    /** The four stars that take the natal si hua. */
    Star[] getStars();

    int getMonthIndex();
}
