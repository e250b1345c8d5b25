/*
 * Date and lookup helpers for monthly readings. Lunar months are turned into Gregorian calendars
 * on their first day through DateUtil.lundarToSolar, and range ends are moved back one day so a
 * month reads as first day to last day. Palace numbers wrap into 0..11 for the
 * three-sides-four-directions set. Reading text comes from XML lists parsed by XmlBeanParser,
 * picked by topic and matched against star or branch names from string resources. mainStars,
 * starId and sihuaTypeArr are static caches filled on first use and shared by every caller.
 */
package oms.mmc.fortunetelling.independent.elrevan.data;

import android.content.Context;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import oms.mmc.fortunetelling.fate.ziwei2014.library.R;
import oms.mmc.fortunetelling.independent.ziwei.bean.LiuYueGuanjianDataBean;
import oms.mmc.fortunetelling.independent.ziwei.bean.LiuYueZongtiDataBean;
import oms.mmc.fortunetelling.independent.elrevan.chart.Star;
import oms.mmc.fortunetelling.independent.ziwei.data.XmlBeanParser;
import oms.mmc.numerology.DateUtil;
import oms.mmc.numerology.Lunar;

public class LiuYueUtils {

    public static String getCurrentLunarMonthToSolorNumDate(Lunar curlunar) {
        String str1 = null;
        String str2 = null;

        // The start is day 1 of the current lunar month and the end is day 1 of the next one; the
        // end formatter steps back a day, so a month that starts on 2.10 and is followed by one
        // starting on 3.12 reads "2.10-3.11".
        Calendar start = lunarMonthToCalendar(curlunar, true, 0);
        Calendar end = lunarMonthToCalendar(curlunar, false, 1);
        str1 = formatCalendarDot(start, false);
        str2 = formatCalendarDot(end, true);
        return str1 + "-" + str2;
    }

    // 农历月初一转公历；非起始月时按偏移月数推算
    private static Calendar lunarMonthToCalendar(Lunar lunarsolar, boolean isFirst, int dayEx) {

        // With isFirst true, dayEx is ignored and the current month is used; otherwise dayEx
        // months are added, so month 11 plus 3 becomes 14 and is carried into the next year.
        int year = lunarsolar.getLunarYear();
        int month = lunarsolar.getLunarMonth();
        if (!isFirst) {
            month = month + dayEx;
            if (month > 12) {
                // Subtracting 1 before the division keeps December as 12 rather than 0: month 14
                // gives year+1 and month 2, and month 24 gives year+1 and month 12.
                year += (month - 1) / 12;
                month = (month - 1) % 12 + 1;
            }
        }
        return DateUtil.lundarToSolar(year, month, 1);
    }

    public static long[] getEfficialTime(Lunar curlunar, int size) {
        // Returns epoch millisecond bounds from day 1 of the current lunar month to day 1 of the
        // lunar month size months later.
        Calendar start = lunarMonthToCalendar(curlunar, true, 0);
        Calendar end = lunarMonthToCalendar(curlunar, false, size);

        return new long[] { start.getTime().getTime(), end.getTime().getTime() };
    }

    public static String getDataFByTimestamp(long time) {
        // Formats in the default time zone; any formatting exception is printed and swallowed
        // instead of being thrown.
        Timestamp timestamp = new Timestamp(time);
        DateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        String result;
        try {
            result = format.format(timestamp);
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    /** 公历转换时间 */
    private static String formatCalendarDot(Calendar calendar, boolean isend) {

        // For an end date the month is read before the step back, and a day of 1 substitutes the
        // previous month number, with January wrapping to 12, so March 1 prints as 2 with
        // February's last day. The passed calendar is modified.
        int month = calendar.get(Calendar.MONTH) + 1;
        if (isend) {
            int day = calendar.get(Calendar.DATE);
            if (day == 1) {
                month = month == 1 ? 12 : (month - 1);
            }
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        int date = calendar.get(Calendar.DATE);

        return month + "." + date;
    }

    public static int getIntervalMonth(long start, long end) {
        // Counts calendar-month boundaries only, ignoring the day of the month: the last day of
        // one month and the first day of the next give 1.
        Calendar scal = Calendar.getInstance();
        scal.setTimeInMillis(start);

        Calendar ecal = Calendar.getInstance();
        ecal.setTimeInMillis(end);

        int m1 = scal.get(Calendar.YEAR) * 12 + scal.get(Calendar.MONTH);
        int m2 = ecal.get(Calendar.YEAR) * 12 + ecal.get(Calendar.MONTH);

        long ms = ecal.getTimeInMillis() - scal.getTimeInMillis();
        long day = ms / (1000 * 60 * 60 * 24);
        return m2 - m1;
    }

    /** 获取从当前农历月起每个月的年月字符串 */
    public static String[] getEfficialTimeString(Lunar curlunar, int size) {
        // Wraps each month past 12: starting at month 11, i = 2 gives 13 % 12 = 1 in the start
        // year plus 13 / 12 = 1, and a sum of 24 gives 0, which becomes month 12 of the year
        // before.
        String[] string = new String[size];
        int startYear = curlunar.getLunarYear();
        int month = curlunar.getLunarMonth();
        int year = startYear;

        for (int i = 0; i < size; i++) {
            int tempMonth = month + i;
            if (tempMonth > 12) {
                tempMonth = tempMonth % 12;
                year = (startYear + (month + i) / 12);
                if (tempMonth == 0) {
                    year -= 1;
                }
                if (tempMonth == 0) {
                    tempMonth = 12;
                }
            }

            string[i] = year + String.format("", tempMonth);
        }
        return string;
    }

    public static int getGongPosition(int num) {

        // Adding |num| * 12 lifts negatives to a non-negative value before the modulo: -4 becomes
        // 44 and then 8, and 15 becomes 195 and then 3.
        return (num + Math.abs(num) * 12) % 12;
    }

    /**
     * 
     * 获取流月每个月前后宫位时间date格式
     **/
    public static String getCurrentLunarMonthToSolorDate(Lunar curlunar, int size) {
        String str1 = null;
        String str2 = null;

        // Only the end uses size; with isFirst true the start is always the current lunar month.
        // Output joins month and day without a separator on each side, e.g. "210~311".
        Calendar start = lunarMonthToCalendar(curlunar, true, size);
        Calendar end = lunarMonthToCalendar(curlunar, false, size);

        str1 = formatCalendarCompact(start, false);
        str2 = formatCalendarCompact(end, true);

        return str1 + "~" + str2;
    }

    private static String formatCalendarCompact(Calendar calendar, boolean isend) {
        // Same end-of-range rule as formatCalendarDot, including changing the passed calendar, but
        // without a dot between month and day.
        int month = calendar.get(Calendar.MONTH) + 1;
        int date = calendar.get(Calendar.DATE);
        if (isend) {
            if (date == 1) {
                month = month == 1 ? 12 : (month - 1);
            }
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }

        date = calendar.get(Calendar.DATE);

        return month + "" + date + "";
    }

    /**
     * Positions in this array must line up with the bean order in the topic XML, because
     * getContent1 uses the matched position to index the bean list.
     */
    public static String[] mainStars;

    public static String getContent1(Context context, String mainStar, String diZhi, int indexType, boolean isCommon) {
        // Returns the bean text for the given star and branch. It returns null if the list fails
        // to load, the star name is not in mainStars, or the branch matches no entry.
        String[] diZhistrs = context.getResources().getStringArray(R.array.oms_mmc_di_zhi);

        if (mainStars == null) {
            mainStars = context.getResources().getStringArray(R.array.elrevan_plug_liuyue_main_star);
        }

        List<LiuYueZongtiDataBean> liuyuezongtibeans = getLiuYueZongtiBeans(context, indexType, isCommon);
        if (liuyuezongtibeans == null) {
            return null;
        }

        LiuYueZongtiDataBean zongTi = null;
        String mainStarName = "mainStarName" + mainStar;
        for (int i = 0; i < mainStars.length; i++) {
            if (mainStar.equals(mainStars[i])) {
                zongTi = liuyuezongtibeans.get(i);
                break;
            }
        }

        String diZhiName = "datagethelper_zhi" + diZhi;
        int index = -1;
        // Branches 0 to 5 map to the even slots 0, 2 … 10 and branches 6 to 11 to the odd slots 1,
        // 3 … 11; for example, diZhistrs[7] reads slot 3.
        if (diZhi.equals(diZhistrs[0])) {
            index = 0;
        } else if (diZhi.equals(diZhistrs[1])) {
            index = 2;
        } else if (diZhi.equals(diZhistrs[2])) {
            index = 4;
        } else if (diZhi.equals(diZhistrs[3])) {
            index = 6;
        } else if (diZhi.equals(diZhistrs[4])) {
            index = 8;
        } else if (diZhi.equals(diZhistrs[5])) {
            index = 10;
        } else if (diZhi.equals(diZhistrs[6])) {
            index = 1;
        } else if (diZhi.equals(diZhistrs[7])) {
            index = 3;
        } else if (diZhi.equals(diZhistrs[8])) {
            index = 5;
        } else if (diZhi.equals(diZhistrs[9])) {
            index = 7;
        } else if (diZhi.equals(diZhistrs[10])) {
            index = 9;
        } else if (diZhi.equals(diZhistrs[11])) {
            index = 11;
        }

        if (zongTi != null && index != -1) {
            return (String) zongTi.getUrlDatas().get(index);
        }
        return null;
    }

    public static int[] starId;
    public static String sihuaTypeArr[];

    public static String getGuanjianYingxiangStr(Context context, Star star, int position) {
        // The star must have a non-null huaxing. The last character of its name is matched against
        // sihuaTypeArr, with a later match overriding an earlier one. The list for that type is
        // loaded, and its entry at position is returned for the bean whose index matches the
        // star's id in starId.
        if (starId == null) {
            starId = new int[] {};
        }

        if (sihuaTypeArr == null) {
            sihuaTypeArr = context.getResources().getStringArray(R.array.elrevan_sihua_type);
        }

        int sihuaType = -1;
        String hx = star.getHuaxing().getName();
        hx = hx.substring(hx.length() - 1);
        for (int i = 0; i < sihuaTypeArr.length; i++) {
            if (hx.equals(sihuaTypeArr[i])) {
                sihuaType = i;
            }
        }

        if (sihuaType == -1) {
            return null;
        }

        List<LiuYueGuanjianDataBean> gjdatas = getLiuyueGuanjian(context, sihuaType);

        String back = null;
        for (int i = 0; i < starId.length; i++) {
            if (star.getId() == starId[i]) {
                back = i + ":";
                return (String) gjdatas.get(i).getUrlDatas().get(position);
            }
        }
        return null;
    }

    public static List<LiuYueZongtiDataBean> getLiuYueZongtiBeans(Context context, int index, boolean isCommon) {
        List<LiuYueZongtiDataBean> bean = null;
        String filename = null;
        // index 0 to 3 picks the topic file and isCommon picks its score variant; any other index
        // leaves filename null, and then loading or parsing fails and null comes back.
        if (index == 0) {
            filename = isCommon ? "liuyue_yunshi_zongti_score.xml" : "liuyue_yunshi_zongti.xml";
        } else if (index == 1) {
            filename = isCommon ? "liuyue_yunshi_ganqing_score.xml" : "liuyue_yunshi_ganqing.xml";
        } else if (index == 2) {
            filename = isCommon ? "liuyue_yunshi_shiye_score.xml" : "liuyue_yunshi_shiye.xml";
        } else if (index == 3) {
            filename = isCommon ? "liuyue_yunshi_caifu_score.xml" : "liuyue_yunshi_caifu.xml";
        }

        try {
            bean = XmlBeanParser.getBenDiTiXing(context, filename, LiuYueZongtiDataBean.class);
            return bean;
        } catch (Exception e) {
            e.printStackTrace();
            bean = null;
        }

        return bean;
    }

    public static List<LiuYueGuanjianDataBean> getLiuyueGuanjian(Context context, int hxtype) {
        String filename = null;
        List<LiuYueGuanjianDataBean> bean = null;
        switch (hxtype) {
        case 0:
            filename = "";
            break;
        case 1:
            filename = "";
            break;
        case 2:
            filename = "";
            break;
        case 3:
            filename = "";
            break;
        }
        try {
            bean = XmlBeanParser.getBenDiTiXing(context, filename, LiuYueGuanjianDataBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            bean = null;
        }

        return bean;
    }

    public static int getXuSui(Lunar curlunar, int soloryear) {
        // Returns soloryear minus the lunar year plus one, so a lunar year Y and soloryear Y + 20
        // give 21.
        return soloryear - curlunar.getLunarYear() + 1;
    }

    /** 获取流月对应宫位--三方四正 */
    public static int[] getSanFangSiZhengPosition(int position) {
        // Holds the position itself, the opposite palace at +6 and the two palaces at ±4, all
        // wrapped; position 2 gives {2, 8, 10, 6}.
        int[] side = new int[4];
        side[0] = position;
        side[1] = getGongPosition(position + 6);
        side[2] = getGongPosition(position - 4);
        side[3] = getGongPosition(position + 4);
        return side;
    }

}
