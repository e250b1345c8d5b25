package com.velviria.alg.lunar;

import android.content.Context;

import java.util.Calendar;

/**
 * 公历与农历互换（1900..2100 年），并计算年、月、日、时的干支
 */
public class LunarConverter {

	/**
	 * 每年一项：低 4 位为闰月月份（0 无闰月），第 4..15 位自正月起依次为各月大小（1 为 30 天），
	 * 第 16 位为闰月大小
	 */
	private static final int[] LUNAR_INFO = {
			0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
			0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977,
			0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
			0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
			0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
			0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
			0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
			0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
			0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570,
			0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0,
			0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
			0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930,
			0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530,
			0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
			0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,
			0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0,
			0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,
			0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,
			0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,
			0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252,
			0x0d520};

	private static final int MIN_YEAR = 1900;
	/**
	 * 1900-01-31 为农历 1900 年正月初一
	 */
	private static final long BASE_EPOCH_DAY = epochDay(1900, 0, 31);
	/**
	 * 1900-01-01 为甲戌日（第 10 个干支）
	 */
	private static final long CYCLICAL_EPOCH_DAY = epochDay(1900, 0, 1);

	/**
	 * @return 该年闰月月份，无闰月为 0
	 */
	public static int getLunarLeapMonth(int year) {
		return LUNAR_INFO[year - MIN_YEAR] & 0xf;
	}

	private static int leapDays(int year) {
		if (getLunarLeapMonth(year) == 0) {
			return 0;
		}
		return (LUNAR_INFO[year - MIN_YEAR] & 0x10000) != 0 ? 30 : 29;
	}

	/**
	 * @param month 1..12（非闰月）
	 */
	private static int monthDays(int year, int month) {
		return (LUNAR_INFO[year - MIN_YEAR] & (0x10000 >> month)) != 0 ? 30 : 29;
	}

	private static int yearDays(int year) {
		int sum = 0;
		for (int m = 1; m <= 12; m++) {
			sum += monthDays(year, m);
		}
		return sum + leapDays(year);
	}

	private static long epochDay(int year, int month, int day) {
		// 儒略日算法，与时区无关
		int a = (14 - (month + 1)) / 12;
		int y = year + 4800 - a;
		int m = month + 1 + 12 * a - 3;
		return day + (153 * m + 2) / 5 + 365L * y + y / 4 - y / 100 + y / 400 - 32045;
	}

	public static Lunar solarToLundar(Calendar calendar) {
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		String key = year + "-" + month + "-" + day + "-" + Lunar.getLunarTime(hour);
		Long cachedKey = LunarCache.lunarKeyCache.get(key);
		if (cachedKey != null) {
			Lunar cached = LunarCache.lunarCache.get(cachedKey);
			if (cached != null) {
				return cached;
			}
		}
		Lunar lunar = convert(year, month, day, hour);
		long id = LunarCache.lunarCache.size();
		LunarCache.lunarCache.put(id, lunar);
		LunarCache.lunarKeyCache.put(key, id);
		return lunar;
	}

	private static Lunar convert(int year, int month, int day, int hour) {
		Lunar lunar = new Lunar();
		lunar.solarYear = year;
		lunar.solarMonth = month;
		lunar.solarDay = day;

		long epoch = epochDay(year, month, day);
		int offset = (int) (epoch - BASE_EPOCH_DAY);
		int lunarYear = MIN_YEAR;
		while (lunarYear < MIN_YEAR + LUNAR_INFO.length - 1 && offset >= yearDays(lunarYear)) {
			offset -= yearDays(lunarYear);
			lunarYear++;
		}
		int leap = getLunarLeapMonth(lunarYear);
		int lunarMonth = 1;
		boolean isLeap = false;
		int days = monthDays(lunarYear, 1);
		while (offset >= days) {
			offset -= days;
			if (leap > 0 && lunarMonth == leap && !isLeap) {
				isLeap = true;
				days = leapDays(lunarYear);
			} else {
				isLeap = false;
				lunarMonth++;
				days = monthDays(lunarYear, lunarMonth);
			}
		}
		lunar.lunarYear = lunarYear;
		lunar.lunarMonth = isLeap ? lunarMonth + 12 : lunarMonth;
		lunar.leapMonth = isLeap;
		lunar.lunarDay = offset + 1;
		lunar.maxLunarDays = days;

		// 年柱以立春为界，月柱以每月的节为界
		Calendar lichun = Lunar.getSolarTermCalendar(year, 2);
		boolean afterLichun = month > 1 || (month == 1 && day >= lichun.get(Calendar.DAY_OF_MONTH));
		lunar.cyclicalYear = Lunar.getYearCyclical(afterLichun ? year : year - 1);
		int jieDay = Lunar.getSolarTermDay(year, month * 2);
		int monthCount = (year - 1900) * 12 + month + (day >= jieDay ? 13 : 12);
		lunar.cyclicalMonth = monthCount % 60;
		int cyclicalDay = (int) ((epoch - CYCLICAL_EPOCH_DAY + 10) % 60);
		lunar.cyclicalDay = cyclicalDay;
		int timeDayStem = hour == 23 ? (cyclicalDay + 1) % 10 : cyclicalDay % 10;
		lunar.cyclicalTime = (timeDayStem % 5) * 12 + Lunar.getLunarTime(hour) % 12;
		return lunar;
	}

	/**
	 * 农历转公历
	 *
	 * @param year  农历年
	 * @param month 农历月，闰月为 月份 + 12
	 * @param day   农历日
	 * @param hour  时
	 */
	public static Calendar lundarToSolar(int year, int month, int day, int hour) {
		boolean isLeap = month > 12;
		int realMonth = isLeap ? month - 12 : month;
		int leap = getLunarLeapMonth(year);
		int offset = 0;
		for (int y = MIN_YEAR; y < year; y++) {
			offset += yearDays(y);
		}
		for (int m = 1; m < realMonth; m++) {
			offset += monthDays(year, m);
			if (m == leap) {
				offset += leapDays(year);
			}
		}
		if (isLeap) {
			offset += monthDays(year, realMonth);
		}
		offset += day - 1;
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(1900, 0, 31, hour, 0, 0);
		calendar.add(Calendar.DAY_OF_MONTH, offset);
		return calendar;
	}

	/**
	 * 今年（农历）某月初一的公历日期，如 "2月10日"
	 *
	 * @param lunarMonth 农历月，1..12
	 */
	public static String getGongliByNongli(Context context, int lunarMonth) {
		Calendar solar = lundarToSolar(Lunar.getInstance().getLunarYear(), lunarMonth, 1, 0);
		return (solar.get(Calendar.MONTH) + 1) + "月" + solar.get(Calendar.DAY_OF_MONTH) + "日";
	}
}
