/*
 * Counts 桃花 by branch: the day branch picks a target branch from YUMEN_TAOHUA, and the year, month
 * and hour branches, or a given year's branch, are compared with it.
 */
package oms.mmc.app.baziyunshi.fortune;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.numerology.Lunar;

/**
 * 桃花 用地支来计算
 * 
 */
public class PeachBlossomBranch {
	
	/**
	 * Indexed by day branch 0–11, with the values repeating 9, 6, 3, 0 every four entries, so
	 * rizhi 4 gives 9.
	 */
	public static int[] YUMEN_TAOHUA = {9, 6, 3, 0, 9, 6, 3, 0, 9, 6, 3, 0};
	
	
	public static int getYumenTaohuaCount(Lunar lunar) {
		int nianzhi = GanZhiHelper.getNianzhi(lunar);
		int yuezhi = GanZhiHelper.getYuezhi(lunar);
		int rizhi = GanZhiHelper.getRizhi(lunar);
		int shizhi = GanZhiHelper.getShizhi(lunar);
		
		int itao = YUMEN_TAOHUA[rizhi];
		
		int count = 0;
		// The day branch itself is never compared, so the count ranges from 0 to 3.
		if (nianzhi==itao) {
			count +=1;
		}
		if (yuezhi==itao) {
			count +=1;
		}
		if (shizhi==itao) {
			count +=1;
		}
		return count;
	}
	
	public static List<Integer> getLiunianTaohua(Lunar lunar) {
		List<Integer> lss = new ArrayList<Integer>();
		// Scans 2014 through 2049 inclusive, so matches come back in ascending order, and the list
		// is empty if none match.
		for(int i=2014; i<2050; i++) {
			boolean flag = isHaveLiunianTaohua(lunar, i);
			if(flag) {
				lss.add(i);
			}
		}
		return lss;
	}
	
	public static boolean isHaveLiunianTaohua(Lunar lunar, int year) {
		int rizhi = GanZhiHelper.getRizhi(lunar);
		int itao = YUMEN_TAOHUA[rizhi];
		
		int ynianzhi = GanZhiHelper.getNianzhi(year);
		return ynianzhi == itao;
	}
}
