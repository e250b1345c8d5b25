/*
 * Maps each of the four pillar branches to a value 0..11 that depends on the day stem, read from
 * riGanShiShenTable.
 */
package oms.mmc.app.baziyunshi.fortune;

import android.content.Context;

import oms.mmc.numerology.Lunar;

public class DiShiUtils {

	/**
	 * Rows are day stems 0..9 and columns are branches 0..11. Each row runs through all twelve
	 * values in cyclic order, ascending or descending, and rows 2 and 4, like rows 3 and 5, are
	 * identical.
	 */
	private static final int[][] riGanShiShenTable=new int[][]{
		{1,2,3, 4, 5, 6, 7, 8, 9, 10,11,0},
		{6, 5, 4, 3, 2, 1, 0, 11,10,9, 8, 7},
		{10,11,0, 1, 2, 3, 4, 5, 6, 7, 8, 9},
		{9, 8, 7, 6, 5, 4, 3,  2,1, 0, 11,10},
		{10,11,0, 1, 2, 3, 4, 5, 6, 7, 8, 9},
		{9, 8, 7, 6, 5, 4, 3, 2, 1,0, 11,10},
		{7, 8, 9,10,11, 0, 1, 2, 3, 4, 5, 6},
		{0, 11,10,9, 8, 7, 6, 5, 4, 3, 2, 1},
		{4, 5, 6, 7, 8, 9,10, 11,0, 1, 2, 3},
		{3, 2, 1, 0, 11,10,9, 8, 7, 6, 5, 4}
				 
	};
	
	
	public static int[] getDishis(Context c, Lunar lunar) {
		int[] result = new int[4];
		int riganIndex = GanZhiHelper.getRigan(lunar);

		int nian = GanZhiHelper.getNianzhi(lunar);
		int yue = GanZhiHelper.getYuezhi(lunar);
		int ri = GanZhiHelper.getRizhi(lunar);
		int shi = GanZhiHelper.getShizhi(lunar);

		int[] zhis = new int[] { nian, yue, ri, shi };

		for (int i = 0; i < zhis.length; i++) {
			int zhi = zhis[i];
			// result keeps the year, month, day and hour order of zhis.
			result[i]= riGanShiShenTable[riganIndex][zhi];
		}

		return result;

	}
}
