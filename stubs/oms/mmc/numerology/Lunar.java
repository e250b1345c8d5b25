/* Stand-in for the maker's SDK class oms.mmc.numerology.Lunar: one moment in the Chinese calendar.
 * The conversion is computed by the served library cn.6tail:lunar; this class keeps the SDK's
 * conventions: a leap lunar month is stored as month + 12, the cyclical (sexagenary) indexes run
 * 0..59 from jia-zi, the year and month pillars change at the solar terms (li chun, the jie), the day
 * pillar at midnight, and the lunar time (shichen) is (hour + 1) / 2, so 23:00 gives 12 (late zi). */
package oms.mmc.numerology;

import android.content.Context;

import java.io.Serializable;
import java.util.Calendar;

public class Lunar implements Serializable {

    private static final long serialVersionUID = 1L;

    static final String[] GAN = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    static final String[] ZHI = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    static final String[] ANIMALS = {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};
    static final String[] NA_YIN = {"海中金", "炉中火", "大林木", "路旁土", "剑锋金", "山头火", "涧下水", "城头土",
            "白蜡金", "杨柳木", "泉中水", "屋上土", "霹雳火", "松柏木", "长流水", "沙中金", "山下火", "平地木", "壁上土",
            "金箔金", "覆灯火", "天河水", "大驿土", "钗钏金", "桑柘木", "大溪水", "沙中土", "天上火", "石榴木", "大海水"};
    static final String[] MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "冬月", "腊月"};
    static final String[] DIGITS = {"〇", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    /** Index 0..11: the twelve shichen; 12: late zi (23:00-24:00); 13: early zi (0:00-1:00). */
    static final String[] TIMES = {"子时", "丑时", "寅时", "卯时", "辰时", "巳时", "午时", "未时", "申时", "酉时", "戌时", "亥时", "晚子时", "早子时"};
    /** The 24 solar terms in calendar order, 0 = xiao han (early January). */
    static final String[] SOLAR_TERMS = {"小寒", "大寒", "立春", "雨水", "惊蛰", "春分", "清明", "谷雨", "立夏", "小满", "芒种", "夏至",
            "小暑", "大暑", "立秋", "处暑", "白露", "秋分", "寒露", "霜降", "立冬", "小雪", "大雪", "冬至"};

    private final int solarYear;
    private final int solarMonth;
    private final int solarDay;
    private final int solarHour;
    private final int solarMinute;
    private final int lunarYear;
    private final int lunarMonth;
    private final int lunarDay;
    private final int cyclicalYear;
    private final int cyclicalMonth;
    private final int cyclicalDay;

    /** Converts a solar date and time (month 1..12). */
    Lunar(int year, int month, int day, int hour, int minute) {
        com.nlf.calendar.Lunar lunar = com.nlf.calendar.Solar.fromYmdHms(year, month, day, hour, minute, 0).getLunar();
        solarYear = year;
        solarMonth = month;
        solarDay = day;
        solarHour = hour;
        solarMinute = minute;
        lunarYear = lunar.getYear();
        lunarMonth = lunar.getMonth() < 0 ? -lunar.getMonth() + 12 : lunar.getMonth();
        lunarDay = lunar.getDay();
        cyclicalYear = cyclical(lunar.getYearGanIndexExact(), lunar.getYearZhiIndexExact());
        cyclicalMonth = cyclical(lunar.getMonthGanIndexExact(), lunar.getMonthZhiIndexExact());
        cyclicalDay = cyclical(lunar.getDayGanIndex(), lunar.getDayZhiIndex());
    }

    static Lunar of(Calendar calendar) {
        return new Lunar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
    }

    /** The index 0..59 of the pillar with this stem (0..9) and branch (0..11). */
    static int cyclical(int gan, int zhi) {
        return ((6 * gan - 5 * zhi) % 60 + 60) % 60;
    }

    public int getSolarYear() {
        return solarYear;
    }

    /** The solar month 0..11, as Calendar.MONTH (the day chart's button shows it plus 1). */
    public int getSolarMonth() {
        return solarMonth - 1;
    }

    public int getSolarDay() {
        return solarDay;
    }

    public int getSolarHour() {
        return solarHour;
    }

    public int getSolarMinute() {
        return solarMinute;
    }

    public int getLunarYear() {
        return lunarYear;
    }

    /** 1..12, or 13..24 for a leap month (leap fourth month = 16). */
    public int getLunarMonth() {
        return lunarMonth;
    }

    public int getLunarDay() {
        return lunarDay;
    }

    /** The shichen 0..12: 0 is zi (0:00-1:00), 12 is the late zi of 23:00-24:00. */
    public int getLunarTime() {
        return getLunarTime(solarHour);
    }

    public int getCyclicalYear() {
        return cyclicalYear;
    }

    public int getCyclicalMonth() {
        return cyclicalMonth;
    }

    public int getCyclicalDay() {
        return cyclicalDay;
    }

    public int getCyclicalTime() {
        return getCyclicalTime(this, getLunarTime());
    }

    /** The branch index of the year pillar, which names the animal. */
    public int getAnimal() {
        return getDiZhiIndex(cyclicalYear);
    }

    /** The na yin index 0..29 of the year pillar. */
    public int getNaYinWuXing() {
        return cyclicalYear / 2;
    }

    public static int getLunarTime(int hour) {
        return (hour + 1) / 2;
    }

    public static int getTianGanIndex(int cyclical) {
        return cyclical % 10;
    }

    public static int getDiZhiIndex(int cyclical) {
        return cyclical % 12;
    }

    /** The cyclical index of a year's pillar (1984 = jia-zi = 0). */
    public static int getCyclicalYear(int year) {
        return ((year - 4) % 60 + 60) % 60;
    }

    /** The hour pillar for shichen time (0..12) on the lunar's day; 12 takes the next day's stems. */
    public static int getCyclicalTime(Lunar lunar, int time) {
        int gan = (getTianGanIndex(lunar.getCyclicalDay()) % 5 * 2 + time) % 10;
        return cyclical(gan, time % 12);
    }

    public static String getCyclicalString(Context context, int cyclical) {
        return GAN[getTianGanIndex(cyclical)] + ZHI[getDiZhiIndex(cyclical)];
    }

    public static String getTianGanString(Context context, int gan) {
        return GAN[gan];
    }

    public static String getDiZhiString(Context context, int zhi) {
        return ZHI[zhi];
    }

    public static String getAnimal(Context context, int zhi) {
        return ANIMALS[zhi];
    }

    public static String getNaYingWuXing(Context context, int naYin) {
        return NA_YIN[naYin];
    }

    /** The lunar year in Chinese digits, e.g. "二〇二四". */
    public static String getLunarYearString(Context context, Lunar lunar) {
        StringBuilder text = new StringBuilder();
        for (char c : String.valueOf(lunar.getLunarYear()).toCharArray()) {
            text.append(DIGITS[c - '0']);
        }
        return text.toString();
    }

    /** "正月" .. "腊月", with "闰" before a leap month. */
    public static String getLunarMonthString(Context context, Lunar lunar) {
        int month = lunar.getLunarMonth();
        return month > 12 ? "闰" + MONTHS[month - 13] : MONTHS[month - 1];
    }

    /** "初一" .. "三十". */
    public static String getLunarDayString(Context context, Lunar lunar) {
        int day = lunar.getLunarDay();
        if (day == 10) {
            return "初十";
        } else if (day == 20) {
            return "二十";
        } else if (day == 30) {
            return "三十";
        }
        String[] tens = {"初", "十", "廿"};
        return tens[day / 10] + DIGITS[day % 10];
    }

    /** The year's pillar, month and day, e.g. "甲辰年正月初一". */
    public static String getLunarDateString(Context context, Lunar lunar) {
        return getCyclicalString(context, lunar.getCyclicalYear()) + "年" + getLunarMonthString(context, lunar)
                + getLunarDayString(context, lunar);
    }

    /**
     * The name of shichen time (0..12). 12 (23:00) reads as plain zi unless notMore12Oclock is set,
     * in which case it is the late zi and 0 becomes the early zi.
     */
    public static String getLunarTimeStringZaowan(Context context, int time, boolean notMore12Oclock) {
        if (!notMore12Oclock && time == 12) {
            time = 0;
        } else if (notMore12Oclock && time == 0) {
            time = 13;
        }
        return TIMES[time];
    }

    /** The moment of solar term index (0 = xiao han .. 23 = dong zhi) in that year. */
    public static Calendar getSolarTermCalendar(int year, int index) {
        com.nlf.calendar.Solar start = com.nlf.calendar.Solar.fromYmd(year, index / 2 + 1, 1);
        com.nlf.calendar.JieQi term = start.getLunar().getNextJieQi();
        for (int i = 0; i < 3 && !SOLAR_TERMS[index].equals(term.getName()); i++) {
            com.nlf.calendar.Solar next = term.getSolar().next(1);
            term = next.getLunar().getNextJieQi();
        }
        com.nlf.calendar.Solar solar = term.getSolar();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(solar.getYear(), solar.getMonth() - 1, solar.getDay(), solar.getHour(), solar.getMinute(), solar.getSecond());
        return calendar;
    }

    /** The day of the month on which solar term index falls. */
    public static int getSolarTermDay(int year, int index) {
        return getSolarTermCalendar(year, index).get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public String toString() {
        return "Lunar[" + lunarYear + "-" + lunarMonth + "-" + lunarDay + " " + getLunarTime() + "]";
    }
}
