/*
 * Turns lunar months into solar date ranges through DateUtil's lunar/solar conversion. A range is
 * text of the form "start~end", in either "y-m-d" or "m.d" style. The previous-month and
 * next-month helpers pick the neighbouring lunar month, wrapping the lunar year, and pass it to
 * getGongliByNongli. getMonthMingPanDate chooses a lunar month by position, then parses the
 * "y-m-d" start of its range back into a Calendar. The two formatting methods step the given
 * Calendar back one day when asked for the last day.
 */
package oms.mmc.fortunetelling.independent.elrevan.util;

import android.content.Context;

import java.util.Calendar;

import oms.mmc.numerology.DateUtil;
import oms.mmc.numerology.Lunar;

public class GongliUtil {
    /**
     * 根据时间获取下个月的公历时间
     */
    private static StringBuilder getNextMonthGongliStr(Calendar c) {
        Lunar lunar = DateUtil.solarToLundar(c);
        // Lunar month 12 rolls over to month 1 of the next lunar year.
        if (lunar.getLunarMonth() == 12) {
            return getGongliByNongli(1, lunar.getLunarYear() + 1, false);
        } else {
            return getGongliByNongli(lunar.getLunarMonth() + 1, lunar.getLunarYear(), false);
        }
    }

    /**
     * 根据时间获取上个月的公历时间
     */
    private static StringBuilder getPrevMonthGongliStr(Calendar c) {
        Lunar lunar = DateUtil.solarToLundar(c);
        int month, year;
        // Lunar month 1 rolls back to month 12 of the previous lunar year.
        if (lunar.getLunarMonth() == 1) {
            month = 12;
            year = lunar.getLunarYear() - 1;
        } else {
            month = lunar.getLunarMonth() - 1;
            year = lunar.getLunarYear();
        }
        return getGongliByNongli(month, year, false);
    }

    /**
     * 根据阳历的年月份获取到当前月的阳历时间
     */
    public static String getGongLIYueriStr(Calendar c, boolean isLast_day) {
        if (isLast_day) {
            // Mutates the caller's Calendar. With isLast_day, a Calendar on the first of a month
            // yields the previous month's last day; the output is "month.day" with a 1-based month
            // and no padding.
            c.add(Calendar.DAY_OF_MONTH, -1);
        }
        // 月和日期
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        return String.format("%d.%d", month, day);
    }

    /**
     * 根据阴历的年月份获取到当前月的阳历时间
     */
    public static StringBuilder getGongliByNongli(int month, int year, boolean isSeparator) {
        StringBuilder timeLimit = new StringBuilder();

        // Months above 12 are reduced by 12 before conversion.
        if (month > 12) {
            month = month - 12;
        }

        Calendar start = DateUtil.lundarToSolar(year, month, 1);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DAY_OF_MONTH, 29);
        // Adding 29 days lands on lunar day 1 of the next month when the month has 29 days;
        // otherwise it lands on day 30 and one more day is added. The end formatter then steps
        // back a day, so the range ends on the month's last day, either day 29 or day 30.
        if (DateUtil.solarToLundar(end).getLunarDay() != 1) end.add(Calendar.DAY_OF_MONTH, 1);
        String start_time = "";
        String end_time = "";
        // false gives "y-m-d~y-m-d", which getMonthMingPanDate parses; true gives "m.d~m.d".
        if (!isSeparator) {
            start_time = GongliUtil.getGongliYueriStr(start, false);
            end_time = GongliUtil.getGongliYueriStr(end, true);
        } else {
            start_time = GongliUtil.getGongLIYueriStr(start, false);
            end_time = GongliUtil.getGongLIYueriStr(end, true);
        }

        timeLimit.append(start_time + "~" + end_time);
        return timeLimit;
    }

    /**
     * Same computation and output format as the three-argument overload.
     */
    public static StringBuilder getGongliByNongli(Context mContext, int month, int year, boolean isSeparator) {
        StringBuilder timeLimit = new StringBuilder();

        if (month > 12) {
            month = month - 12;
        }

        Calendar start = DateUtil.lundarToSolar(year, month, 1);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DAY_OF_MONTH, 29);
        if (DateUtil.solarToLundar(end).getLunarDay() != 1) end.add(Calendar.DAY_OF_MONTH, 1);
        String start_time = "";
        String end_time = "";
        if (!isSeparator) {
            start_time = GongliUtil.getGongliYueriStr(start, false);
            end_time = GongliUtil.getGongliYueriStr(end, true);
        } else {
            start_time = GongliUtil.getGongLIYueriStr(start, false);
            end_time = GongliUtil.getGongLIYueriStr(end, true);
        }

        timeLimit.append(start_time + "~" + end_time);
        return timeLimit;
    }

    /**
     * 根据日子获取到这个日子所在的阳历日子
     */
    public static String getGongliYueriStr(Calendar c, boolean isLast_day) {
        if (isLast_day) {
            // Mutates the caller's Calendar; the result has no zero padding, and
            // getMonthMingPanDate splits it on "-".
            c.add(Calendar.DAY_OF_MONTH, -1);
        }
        // 月和日期
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        return String.format("%d-%d-%d", c.get(Calendar.YEAR), month, day);
    }


    /**
     * 根据位置（-1上个月，0当前月，1下个月，2起始时间所在月）获取月命盘的起始日期
     */
    public static Calendar getMonthMingPanDate(int position, Calendar mStartTime){
        // The result reuses this instance, so its time of day is the current time; only year,
        // month and day are replaced.
        final Calendar current = Calendar.getInstance();
        StringBuilder timeLimit = null;       // 时间
        Lunar lunar = null;
        // -1 and 1 are relative to mStartTime, 0 to the current date, and 2 is mStartTime's own
        // lunar month.
        switch (position) {
            case -1:
                timeLimit = getPrevMonthGongliStr(mStartTime);
                break;
            case 0:
                lunar = DateUtil.solarToLundar(current);
                timeLimit = getGongliByNongli(lunar.getLunarMonth(), lunar.getLunarYear(), false);
                break;
            case 1:
                timeLimit = getNextMonthGongliStr(mStartTime);
                break;
            case 2:
                lunar = DateUtil.solarToLundar(mStartTime);
                timeLimit = getGongliByNongli(lunar.getLunarMonth(), lunar.getLunarYear(), false);
                break;
        }
        // Any other position leaves timeLimit null and returns the current time unchanged.
        if (timeLimit == null) {
            return current;
        }
        String timeStr = timeLimit.toString();
        String[] timeLimitStr = timeStr.split("~");
        // Takes the start half of the range, "y-m-d", so date[0] is the year, date[1] the 1-based
        // month and date[2] the day.
        String[] date = timeLimitStr[0].split("-");
        current.set(Calendar.MONTH, Integer.parseInt(date[1]) - 1);
        current.set(Calendar.DAY_OF_MONTH, Integer.parseInt(date[2]));
        current.set(Calendar.YEAR, Integer.parseInt(date[0]));
        return current;
    }
}
