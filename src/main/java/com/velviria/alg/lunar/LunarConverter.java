/*
 * Converts between Gregorian dates and the Chinese lunar calendar, and works out the sexagenary
 * index of the year, month, day and hour. The calendar work itself is done by the com.nlf.calendar
 * classes. solarToLundar keeps results in the two maps of LunarCache and calls convert only on a
 * miss. convert copies the library's result into this package's Lunar. lundarToSolar finds day one
 * of a lunar month and counts forward. Leap months travel as month plus 12 in both directions.
 */
package com.velviria.alg.lunar;

import android.content.Context;

import com.nlf.calendar.LunarMonth;
import com.nlf.calendar.LunarYear;
import com.nlf.calendar.Solar;

import java.util.Calendar;

/**
 * 公历与农历互换，并计算年、月、日、时的干支（由 cn.6tail:lunar 计算）
 */
public class LunarConverter {

	/**
	 * @return 该年闰月月份，无闰月为 0
	 */
	public static int getLunarLeapMonth(int year) {
		return LunarYear.fromYear(year).getLeapMonth();
	}

	public static Lunar solarToLundar(Calendar calendar) {
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		// Month stays 0-based from Calendar. The hour enters only through Lunar.getLunarTime, so
		// hours that map to the same value share one cached entry.
		String key = year + "-" + month + "-" + day + "-" + Lunar.getLunarTime(hour);
		Long cachedKey = LunarCache.lunarKeyCache.get(key);
		if (cachedKey != null) {
			Lunar cached = LunarCache.lunarCache.get(cachedKey);
			if (cached != null) {
				return cached;
			}
		}
		Lunar lunar = convert(year, month, day, hour);
		// The id is the number of entries already cached, so the first result gets 0 and the next
		// gets 1; the key map then points at that id.
		long id = LunarCache.lunarCache.size();
		LunarCache.lunarCache.put(id, lunar);
		LunarCache.lunarKeyCache.put(key, id);
		return lunar;
	}

	private static Lunar convert(int year, int month, int day, int hour) {
		// Calendar months are 0-based and the library's months are 1-based, hence month + 1.
		// Minutes and seconds are fixed at zero.
		com.nlf.calendar.Lunar source = Solar.fromYmdHms(year, month + 1, day, hour, 0, 0).getLunar();
		Lunar lunar = new Lunar();
		lunar.solarYear = year;
		lunar.solarMonth = month;
		lunar.solarDay = day;
		lunar.lunarYear = source.getYear();
		// 库中闰月为负数
		lunar.leapMonth = source.getMonth() < 0;
		// The library marks leap months with a minus sign, and 12 minus a negative month adds its
		// size. For example, a leap fourth month comes back as -4 and becomes 16, the form
		// lundarToSolar accepts.
		lunar.lunarMonth = lunar.leapMonth ? 12 - source.getMonth() : source.getMonth();
		lunar.lunarDay = source.getDay();
		// This passes the library's signed month, not lunarMonth, so the +12 form never reaches
		// the library.
		lunar.maxLunarDays = LunarMonth.fromYm(source.getYear(), source.getMonth()).getDayCount();

		// 年柱以立春为界，月柱以每月的节为界（按日），23 点起的时柱用次日的日干
		lunar.cyclicalYear = cyclical(source.getYearGanIndexByLiChun(), source.getYearZhiIndexByLiChun());
		lunar.cyclicalMonth = cyclical(source.getMonthGanIndex(), source.getMonthZhiIndex());
		lunar.cyclicalDay = cyclical(source.getDayGanIndex(), source.getDayZhiIndex());
		lunar.cyclicalTime = cyclical(source.getTimeGanIndex(), source.getTimeZhiIndex());
		return lunar;
	}

	/**
	 * 天干、地支序号换成六十甲子序号（0 为甲子）
	 */
	private static int cyclical(int gan, int zhi) {
		// Gan and zhi must have the same parity for a valid pair, and the inner +60 undoes Java's
		// negative remainder. Example: gan 0 and zhi 10 give 0 - 50 = -50, which becomes 10.
		return ((6 * gan - 5 * zhi) % 60 + 60) % 60;
	}

	/**
	 * 农历转公历
	 *
	 * @param year  农历年
	 * @param month 农历月，闰月为 月份 + 12
	 * @param day   农历日（超出当月天数时顺延到下月）
	 * @param hour  时
	 */
	public static Calendar lundarToSolar(int year, int month, int day, int hour) {
		// This undoes the +12 form: 16 becomes 12 - 16 = -4, the library's leap fourth month.
		int lunarMonth = month > 12 ? 12 - month : month;
		Solar first = com.nlf.calendar.Lunar.fromYmdHms(year, lunarMonth, 1, hour, 0, 0).getSolar();
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(first.getYear(), first.getMonth() - 1, first.getDay(), hour, 0, 0);
		// Counting starts from day one, so day 3 adds 2 days, and a day past the month's end rolls
		// into the next lunar month. The clear() above leaves milliseconds at zero.
		calendar.add(Calendar.DAY_OF_MONTH, day - 1);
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
