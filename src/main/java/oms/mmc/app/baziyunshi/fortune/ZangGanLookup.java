/*
 * Gives the stem indexes hidden in each of the twelve branches, either as joined stem names or as
 * the raw index row.
 */
package oms.mmc.app.baziyunshi.fortune;

import android.content.Context;
import android.content.res.Resources;

import oms.mmc.app.baziyunshi.R;

public class ZangGanLookup {
	/**
	 * One row per branch index 0..11, each holding one to three stem indexes into
	 * oms_mmc_tian_gan.
	 */
	static final int[][] zangGanTable = {
		{9},
		{9, 5, 7},
		{2, 0, 4},
		{1},
		{1, 4, 9},
		{4, 2, 6},
		{3, 5},
		{1, 5, 3},
		{4, 6, 8},
		{7},
		{7, 4, 3},
		{8, 0}
	};
	
	public static String getZangGan(Context context, int type) {
		return getZangGan(context.getResources(), type);
	}
	
	/**
	 * 获取地支所藏的天干
	 * 
	 * @param type 此地支
	 * @return 所有藏的天干
	 */
	public static String getZangGan(Resources res, int type) {
		String[] gans = res.getStringArray(R.array.oms_mmc_tian_gan);
		String ret = "";
		for (int i = 0; i < zangGanTable[type].length; ++i) {
			ret += gans[zangGanTable[type][i]];
		}
		return ret;
	}
	
	public static int[] getZangGanArray(int type) {
		// Returns the table's own row, so callers must not write to it.
		return zangGanTable[type];
	}
	
}
