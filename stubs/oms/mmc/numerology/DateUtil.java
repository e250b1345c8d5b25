/* Stand-in for the maker's SDK class oms.mmc.numerology.DateUtil: solar <-> lunar conversion (see
 * Lunar, computed by cn.6tail:lunar), day arithmetic and the dates written out in Chinese. */
package oms.mmc.numerology;

import android.content.Context;

import java.util.Calendar;

public class DateUtil {

    public static Lunar solarToLundar(Calendar solar) {
        return Lunar.of(solar);
    }

    /** month is 1..12. */
    public static Lunar solarToLundar(int year, int month, int day) {
        return new Lunar(year, month, day, 0, 0);
    }

    /** The solar date of a lunar date; month 13..24 is the leap month (month - 12). */
    public static Calendar lundarToSolar(int year, int month, int day) {
        int libraryMonth = month > 12 ? -(month - 12) : month;
        com.nlf.calendar.Solar solar = com.nlf.calendar.Lunar.fromYmd(year, libraryMonth, day).getSolar();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(solar.getYear(), solar.getMonth() - 1, solar.getDay());
        return calendar;
    }

    /** Clears the hour, minute, second and millisecond of the calendar itself. */
    public static void removeHMSDatePart(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /** A copy of the calendar at the start of its day. */
    public static Calendar getDatePart(Calendar calendar) {
        Calendar date = (Calendar) calendar.clone();
        removeHMSDatePart(date);
        return date;
    }

    /** Whole calendar days from start to end (negative when end is earlier). */
    public static long daysBetween(Calendar start, Calendar end) {
        Calendar from = getDatePart(start);
        Calendar to = getDatePart(end);
        long offsetFrom = from.get(Calendar.ZONE_OFFSET) + from.get(Calendar.DST_OFFSET);
        long offsetTo = to.get(Calendar.ZONE_OFFSET) + to.get(Calendar.DST_OFFSET);
        long dayMillis = 24L * 60 * 60 * 1000;
        return Math.floorDiv(to.getTimeInMillis() + offsetTo, dayMillis) - Math.floorDiv(from.getTimeInMillis() + offsetFrom, dayMillis);
    }

    /** The lunar date, e.g. "二〇二四年正月初一 子时"; the hour is left out when it is unknown. */
    public static String getNongliStr(Context context, Calendar solar, boolean unknownHour) {
        Lunar lunar = solarToLundar(solar);
        String text = Lunar.getLunarYearString(context, lunar) + "年" + Lunar.getLunarMonthString(context, lunar)
                + Lunar.getLunarDayString(context, lunar);
        if (!unknownHour) {
            text += " " + Lunar.getLunarTimeStringZaowan(context, lunar.getLunarTime(), false);
        }
        return text;
    }

    /** The solar date, e.g. "2024年2月10日 8时"; the hour is left out when it is unknown. */
    public static String getGongliStr(Context context, Calendar solar, boolean unknownHour) {
        String text = solar.get(Calendar.YEAR) + "年" + (solar.get(Calendar.MONTH) + 1) + "月" + solar.get(Calendar.DAY_OF_MONTH) + "日";
        if (!unknownHour) {
            text += " " + solar.get(Calendar.HOUR_OF_DAY) + "时";
        }
        return text;
    }
}
