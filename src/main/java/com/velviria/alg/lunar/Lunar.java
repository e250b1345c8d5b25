/*
 * Read-only snapshot of one date, as built by LunarConverter, plus static helpers. The helpers
 * turn sexagenary indices into names through a LunarDataSource, using DEFAULT_SOURCE when none is
 * given. The gan is the index mod 10 and the branch the index mod 12, so 0 reads 甲子 and 40 reads
 * 甲辰. getSolarTermCalendar computes term moments arithmetically from a base moment, a mean year
 * length and per-term minute offsets. HuangLiFactory relies on it for its jieqi, 伏 and 九 dates.
 */
package com.velviria.alg.lunar;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 农历日期：公历日期、农历日期与年、月、日、时的干支（干支以 0..59 的六十甲子序号表示，0 为甲子）。
 * 闰月的月份记为 月份 + 12。
 */
public class Lunar {

	/**
	 * Thirteen entries: the extra 子 at index 12 serves the late 子 hour that getLunarTime returns
	 * for 23:00.
	 */
	public static final String[] DATA_SHI = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥", "子"};
	public static final String[] DATA_MOTH_LUNAR = {"正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "冬月", "腊月"};
	public static final String[] DATA_MOTH_LEAP = {"闰正月", "闰二月", "闰三月", "闰四月", "闰五月", "闰六月", "闰七月", "闰八月", "闰九月", "闰十月", "闰冬月", "闰腊月"};
	public static final String[] DATA_DAYS = {"初一", "初二", "初三", "初四", "初五", "初六", "初七", "初八", "初九", "初十",
			"十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九", "二十",
			"廿一", "廿二", "廿三", "廿四", "廿五", "廿六", "廿七", "廿八", "廿九", "三十"};
	public static final String[] DATA_GAN = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
	public static final String[] DATA_ZHI = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
	public static final String[] DATA_RIGANWUXING = {"木", "木", "火", "火", "土", "土", "金", "金", "水", "水"};
	public static final String[] DATA_RIZHIWUXING = {"水", "土", "木", "木", "土", "火", "火", "土", "金", "金", "土", "水"};
	public static final String[] DATA_NAYIIN = {"海中金", "炉中火", "大林木", "路旁土", "剑锋金", "山头火", "涧下水", "城头土", "白蜡金", "杨柳木",
			"泉中水", "屋上土", "霹雳火", "松柏木", "长流水", "沙中金", "山下火", "平地木", "壁上土", "金箔金",
			"覆灯火", "天河水", "大驿土", "钗钏金", "桑柘木", "大溪水", "沙中土", "天上火", "石榴木", "大海水"};
	public static final String[] DATA_ANIMALS = {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};
	/**
	 * 二十四节气，从小寒起：偶数为节，奇数为气
	 */
	public static final String[] DATA_JIEQI = {"小寒", "大寒", "立春", "雨水", "惊蛰", "春分", "清明", "谷雨", "立夏", "小满", "芒种", "夏至",
			"小暑", "大暑", "立秋", "处暑", "白露", "秋分", "寒露", "霜降", "立冬", "小雪", "大雪", "冬至"};

	/**
	 * 节气相对当年首个节气（小寒）的分钟数
	 */
	private static final int[] TERM_MINUTES = {0, 21208, 42467, 63836, 85337, 107014, 128867, 150921, 173149, 195551, 218072, 240693,
			263343, 285989, 308563, 331033, 353350, 375494, 397447, 419210, 440795, 462224, 483532, 504758};
	/**
	 * Mean tropical year in milliseconds; each year after 1900 moves every term by this amount.
	 */
	private static final double TROPICAL_YEAR_MS = 31556925974.7;
	/**
	 * 1900年小寒 1900-01-06 02:05（北京时间）
	 */
	private static final long TERM_BASE_MS = -2208549300000L;
	/**
	 * Zone in which the computed moment is split into fields before those fields are copied to a
	 * local calendar.
	 */
	private static final TimeZone CHINA = TimeZone.getTimeZone("UTC");

	private static final LunarDataSource DEFAULT_SOURCE = new LunarDataProvider();

	/**
	 * Package-private and without setters here, so only code in this package fills them.
	 */
	int solarYear;
	int solarMonth;
	int solarDay;
	int lunarYear;
	int lunarMonth;
	int lunarDay;
	boolean leapMonth;
	int maxLunarDays;
	int cyclicalYear;
	int cyclicalMonth;
	int cyclicalDay;
	int cyclicalTime;

	/**
	 * 当前时刻的农历日期
	 */
	public static Lunar getInstance() {
		return LunarConverter.solarToLundar(Calendar.getInstance());
	}

	public int getSolarYear() {
		return solarYear;
	}

	/**
	 * @return 公历月，0..11
	 */
	public int getSolarMonth() {
		return solarMonth;
	}

	public int getSolarDay() {
		return solarDay;
	}

	public int getLunarYear() {
		return lunarYear;
	}

	/**
	 * @return 农历月 1..12，闰月为 月份 + 12
	 */
	public int getLunarMonth() {
		return lunarMonth;
	}

	public int getLunarDay() {
		return lunarDay;
	}

	public boolean isLeapMonth() {
		return leapMonth;
	}

	public int getMaxLunarDays() {
		return maxLunarDays;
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
		return cyclicalTime;
	}

	/**
	 * 小时转时辰序号：0 子 .. 11 亥，23 点为晚子时 12
	 */
	public static int getLunarTime(int hour) {
		if (hour == 23) {
			return 12;
		}
		// Integer division pairs the hours: 0 gives 0 子, 1–2 give 1 丑, 3–4 give 2 寅, and 21–22
		// give 11 亥.
		return (hour + 1) / 2;
	}

	public static int getTianGanIndex(int cyclical) {
		return cyclical % 10;
	}

	public static int getDiZhiIndex(int cyclical) {
		return cyclical % 12;
	}

	public static String getTianGanString(int cyclical) {
		return getTianGanString(cyclical, DEFAULT_SOURCE);
	}

	public static String getTianGanString(int cyclical, LunarDataSource source) {
		return source.gan(cyclical % 10);
	}

	public static String getDiZhiString(int cyclical, LunarDataSource source) {
		return source.zhi(cyclical % 12);
	}

	public static String getCyclicalString(int cyclical) {
		return getCyclicalString(cyclical, DEFAULT_SOURCE);
	}

	public static String getCyclicalString(int cyclical, LunarDataSource source) {
		return getTianGanString(cyclical, source) + getDiZhiString(cyclical, source);
	}

	public static String getLunarDayString(int day, LunarDataSource source) {
		// day is 1-based and the source is 0-based, so day 1 reads entry 0.
		return source.dayLunar(day - 1);
	}

	public static String getLunarMonthString(int month, LunarDataSource source) {
		// Leap months are stored as month + 12, so 16 (闰四月) reads leap entry 3, while 4 reads
		// normal entry 3.
		if (month > 12) {
			return source.monthLeap()[month - 13];
		}
		return source.monthLunar()[month - 1];
	}

	/**
	 * @return 农历年的干支名称，如 甲辰
	 */
	public static String getLunarYearString(int lunarYear) {
		// Goes through the year's sexagenary index, e.g. 2024 gives 40, which reads 甲辰.
		return getCyclicalString(getYearCyclical(lunarYear));
	}

	public static String getLunarYearString(Lunar lunar) {
		return getLunarYearString(lunar.lunarYear);
	}

	/**
	 * @return 如 甲辰年正月初一
	 */
	public static String getLunarDateString(Lunar lunar) {
		return getLunarYearString(lunar.lunarYear) + "年" + getLunarMonthString(lunar.lunarMonth, DEFAULT_SOURCE)
				+ getLunarDayString(lunar.lunarDay, DEFAULT_SOURCE);
	}

	/**
	 * @return the pillar followed by its 纳音, as 甲辰覆灯火
	 */
	public static String getNaYingWuXingFromCyclica(int cyclical, LunarDataSource source) {
		// Two consecutive pillars share one 纳音, so the 60 pillars map to 30 names: 甲辰 (40) and 乙巳
		// (41) both read name 20.
		return getCyclicalString(cyclical, source) + source.naYin(cyclical / 2);
	}

	/**
	 * @return 农历年的生肖序号，0 鼠
	 */
	public static int getAnimalIndex(int lunarYear) {
		// For 2024 this gives 40 % 12 = 4, the dragon.
		return getYearCyclical(lunarYear) % 12;
	}

	public static String getAnimal(int index, LunarDataSource source) {
		return source.animals(index);
	}

	public static String getJieQiString(int index, LunarDataSource source) {
		return source.jieQi(index);
	}

	static int getYearCyclical(int year) {
		// Year 4 is 甲子 in this count, so 2024 gives 2020 % 60 = 40; adding 60 keeps years below 4
		// non-negative.
		return ((year - 4) % 60 + 60) % 60;
	}

	/**
	 * 节气交节时刻（北京时间的年月日时分，放在默认时区的日历中；公式以 UTC 字段表示北京时间）
	 *
	 * @param year  公历年
	 * @param index 节气序号，0 小寒 .. 23 冬至
	 */
	public static Calendar getSolarTermCalendar(int year, int index) {
		// Adds whole tropical years since 1900 and the term's minute offset; the cast to long
		// drops fractions of a millisecond. index must be 0..23, or TERM_MINUTES throws
		// ArrayIndexOutOfBoundsException.
		long ms = TERM_BASE_MS + (long) (TROPICAL_YEAR_MS * (year - 1900)) + TERM_MINUTES[index] * 60000L;
		Calendar china = Calendar.getInstance(CHINA);
		china.setTimeInMillis(ms);
		// Copying the fields instead of the millisecond value keeps the same wall-clock date and
		// time whatever the device zone is. As a result, DAY_OF_MONTH compares directly with dates
		// built locally.
		Calendar local = Calendar.getInstance();
		local.clear();
		local.set(china.get(Calendar.YEAR), china.get(Calendar.MONTH), china.get(Calendar.DAY_OF_MONTH),
				china.get(Calendar.HOUR_OF_DAY), china.get(Calendar.MINUTE));
		return local;
	}

	/**
	 * @return 节气所在的公历日
	 */
	public static int getSolarTermDay(int year, int index) {
		// Reads the day after the zone copy, so it matches calendar dates in the default zone;
		// termOfDay in HuangLiFactory compares against this value.
		return getSolarTermCalendar(year, index).get(Calendar.DAY_OF_MONTH);
	}
}
