/*
 * Looks up, for a day stem, the ten-god index of each value in a list through shiShenTable. One
 * overload returns the raw indices; the others join the names from a string array and have
 * BaziTextFormatter stack them vertically.
 */
package oms.mmc.app.baziyunshi.fortune;

import android.content.Context;
import android.content.res.Resources;

import oms.mmc.app.baziyunshi.R;

public class ShiShenUtils {

	public static final int PAINCAI = 5;//偏财
	public static final int ZHENCAI = 4;//正财
	public static final int ZHENGUAN = 6;//正官
	public static final int QISHA = 7;//七杀

	/**
	 * Rows and columns both run 0..9, and the values are identical to DailyFortune.shiShenMatrix.
	 */
	static final int[][] shiShenTable = new int[][] {
			{ 0, 1, 3, 2, 5, 4, 7, 6, 9, 8 }, { 1, 0, 2, 3, 4, 5, 6, 7, 8, 9 },
			{ 9, 8, 0, 1, 3, 2, 5, 4, 7, 6 }, { 8, 9, 1, 0, 2, 3, 4, 5, 6, 7 },
			{ 7, 6, 9, 8, 0, 1, 3, 2, 5, 4 }, { 6, 7, 8, 9, 1, 0, 2, 3, 4, 5 },
			{ 5, 4, 7, 6, 9, 8, 0, 1, 3, 2 }, { 4, 5, 6, 7, 8, 9, 1, 0, 2, 3 },
			{ 3, 2, 5, 4, 7, 6, 9, 8, 0, 1 }, { 2, 3, 4, 5, 6, 7, 8, 9, 1, 0 } };

	public static String getZhiShen(Context context,int riGanIndex,int[] zhi){
		return getZhiShen(context.getResources(),riGanIndex,zhi);
	}
	/**
	 * Although the list is named after branches, each value indexes the ten-column table, so it
	 * must be 0..9.
	 */
	public static String getZhiShen(Resources r, int day_gan, int[] diZhiIndex) {
		String zhishen = "";
		for (int i = 0; i < diZhiIndex.length; i++) {
			int di = diZhiIndex[i];
			int name = shiShenTable[day_gan][di];
			zhishen = zhishen
					+ r.getStringArray(R.array.oms_mmc_shishen)[name];
		}
		return BaziTextFormatter.getVerticalString(zhishen);
	}

	public static int[] getZhiShen(int day_gan, int[] diZhiIndex) {
		int[] result = new int[diZhiIndex.length];

		for (int i = 0; i < diZhiIndex.length; i++) {
			int di = diZhiIndex[i];
			int name = shiShenTable[day_gan][di];
			result[i] = name;
		}
		return result;
	}
}
