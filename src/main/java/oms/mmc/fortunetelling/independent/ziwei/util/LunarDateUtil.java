/*
 * Turns a lunar month into the text of its solar day range, using the numerology library's
 * conversions in both directions.
 */
package oms.mmc.fortunetelling.independent.ziwei.util;

import android.content.Context;

import java.util.Calendar;

import oms.mmc.numerology.DateUtil;

/**
 * Solar dates of lunar months.
 */
public class LunarDateUtil {

    /**
     * The solar days of a lunar month (1..12; leap: the leap month after it) as
     * "year-month-day~year-month-day", e.g. 2013's sixth month "2013-7-8~2013-8-6".
     */
    public static CharSequence getMonthRange(Context context, int month, int year, boolean leap) {
        // A leap month is passed on as month + 12: the leap sixth month becomes 18.
        Calendar start = DateUtil.lundarToSolar(year, leap ? month + 12 : month, 1);
        // a lunar month has 29 or 30 days: it ends on day 29 when day 30 begins the next month
        Calendar end = (Calendar) start.clone();
        // Day 30 of the month lies 29 days after day 1; a start of 7-8 gives 8-6.
        end.add(Calendar.DAY_OF_MONTH, 29);
        end.add(Calendar.DAY_OF_MONTH, DateUtil.solarToLundar(end).getLunarDay() == 1 ? -1 : 0);
        return format(start) + "~" + format(end);
    }

    private static String format(Calendar c) {
        // Calendar months count from 0, hence the +1; there is no zero padding, so July 8 prints
        // as 7-8.
        return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
    }
}
