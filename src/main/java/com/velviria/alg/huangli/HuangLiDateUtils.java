/*
 * Compares two Calendars by year and day of year, each read in its own time zone.
 */
package com.velviria.alg.huangli;

import java.util.Calendar;

/**
 * 黄历日期工具
 */
public class HuangLiDateUtils {

	public static boolean isSameDay(Calendar a, Calendar b) {
		return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
	}
}
