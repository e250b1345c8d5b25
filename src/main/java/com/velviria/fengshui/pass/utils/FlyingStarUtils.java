/*
 * Builds a nine-number arrangement for the current lunar month. A fixed table keyed by the twelve
 * earthly-branch characters supplies the center number, taking the branch from the lunar year
 * string and the column from the lunar month. getCurrentMonthFeiXing derives the other eight
 * numbers from that center with getNumber's wrap-around addition. It also records, in the shared
 * static index map, which slot each number landed in. getGongweiNum reads that map, so it returns
 * -1 until getCurrentMonthFeiXing has succeeded once, and afterwards it reflects the most recent
 * call.
 */
package com.velviria.fengshui.pass.utils;

import android.content.Context;

import com.velviria.alg.huangli.manager.HuangLiManager;
import com.velviria.alg.lunar.Lunar;
import com.velviria.alg.lunar.LunarConverter;
import com.velviria.huangli.util.AlmanacDataUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * @功能: 玄空飞星工具类
 */
public class FlyingStarUtils {
	/** 排布 **/
	public static HashMap<String, int[]> table;
	/**
	 * Maps each number 1–9 to its slot 0–8 from the latest successful getCurrentMonthFeiXing call.
	 * It is null before the first call.
	 */
	public static HashMap<Integer, Integer> index;
	static {
		// Each row has 12 entries, indexed by lunar month minus 1. Rows repeat in a cycle of three
		// (子/卯/午/酉, 丑/辰/未/戌, 寅/巳/申/亥), and within a row the value drops by one per month, wrapping
		// from 1 back to 9.
		table = new HashMap<>();

		table.put("子", new int[] { 8, 7, 6, 5, 4, 3, 2, 1, 9, 8, 7, 6 });
		table.put("丑", new int[] { 5, 4, 3, 2, 1, 9, 8, 7, 6, 5, 4, 3 });
		table.put("寅", new int[] { 2, 1, 9, 8, 7, 6, 5, 4, 3, 2, 1, 9 });
		table.put("卯", new int[] { 8, 7, 6, 5, 4, 3, 2, 1, 9, 8, 7, 6 });
		table.put("辰", new int[] { 5, 4, 3, 2, 1, 9, 8, 7, 6, 5, 4, 3 });
		table.put("巳", new int[] { 2, 1, 9, 8, 7, 6, 5, 4, 3, 2, 1, 9 });
		table.put("午", new int[] { 8, 7, 6, 5, 4, 3, 2, 1, 9, 8, 7, 6 });
		table.put("未", new int[] { 5, 4, 3, 2, 1, 9, 8, 7, 6, 5, 4, 3 });
		table.put("申", new int[] { 2, 1, 9, 8, 7, 6, 5, 4, 3, 2, 1, 9 });
		table.put("酉", new int[] { 8, 7, 6, 5, 4, 3, 2, 1, 9, 8, 7, 6 });
		table.put("戌", new int[] { 5, 4, 3, 2, 1, 9, 8, 7, 6, 5, 4, 3 });
		table.put("亥", new int[] { 2, 1, 9, 8, 7, 6, 5, 4, 3, 2, 1, 9 });
	}

	public int getCenterFeiXingNum(){
		return 0;
	}


	/**
	 * 获取当月飞星
	 */
	public static List<Integer> getCurrentMonthFeiXing(Context context) {
		try {

			HuangLiManager.initManager(context);

			Calendar calendar = Calendar.getInstance();
			// The lunar month is 1-based, which is why the table column below is month - 1.
			int month = AlmanacDataUtils.getFullData(context, calendar, false).lunar.getLunarMonth();
			Lunar lunar = LunarConverter.solarToLundar(calendar);
			String year = Lunar.getLunarYearString(lunar);

			List<Integer> numbers = new ArrayList<>();

			// 根据哪一个动岁方位作为开始 Map  然后根据月份来取数
			String dz = String.valueOf(year.charAt(1));

			// The second character of the lunar year string picks the row, and month - 1 picks the
			// column. For example, a 子 year in month 3 gives center 6.
			int number = table.get(dz)[month - 1];
			// A fresh map replaces the previous one on every call, so getGongweiNum always
			// reflects the latest month computed.
			index = new HashMap<>();

			// Slots 0–8 receive center+8, +4, +6, +7, the center, +2, +3, +5 and +1, each wrapped
			// into 1–9. With center 6 this gives [5,1,3,4,6,8,9,2,7]. Because the offsets cover
			// every residue, the list is always a permutation of 1–9.
			numbers.add(getNumber(number, 8));
			index.put(getNumber(number, 8), 0);
			numbers.add(getNumber(number, 4));
			index.put(getNumber(number, 4), 1);
			numbers.add(getNumber(number, 6));
			index.put(getNumber(number, 6), 2);
			numbers.add(getNumber(number, 7));
			index.put(getNumber(number, 7), 3);
			numbers.add(number);
			index.put(number, 4);
			numbers.add(getNumber(number, 2));
			index.put(getNumber(number, 2), 5);
			numbers.add(getNumber(number, 3));
			index.put(getNumber(number, 3), 6);
			numbers.add(getNumber(number, 5));
			index.put(getNumber(number, 5), 7);
			numbers.add(getNumber(number, 1));
			index.put(getNumber(number, 1), 8);


			return numbers;

		}catch (Exception e){
			String message = "===================================BanGongShiUtil:"+e.getLocalizedMessage();
		}
		// Null comes back on any failure, such as a year character missing from the table or a
		// month outside 1–12.
		return  null;
	}

	/**
	 * 返回号码编号
	 *
	 * @param center		中心数字
	 * @param relativeIndex	第几个，距离中宫
	 */
	public static int getNumber(int center, int relativeIndex) {
		// One subtraction wraps the sum into 1–9, which holds while center + relativeIndex is at
		// most 18. For example, 9 + 8 = 17 becomes 8.
		int number = center + relativeIndex;
		if (number > 9) {
			number = number - 9;
		}
		return number;
	}

	/**
	 * 返回当前数字排列位置
	 */
	public static int getGongweiNum(int number){
		// Returns -1 before any arrangement exists, or for a number that has no slot.
		if (index == null)
			return  -1;
		if (index.get(number) == null)
			return  -1;
		return  index.get(number);
	}

}
