/*
 * Uses a table with the same values as QiangneiTaohua's, but indexed by the year branch. The
 * count, computed by the method named getQiangneiTaohuaCount, compares the month, day and hour
 * branches with the target. getLiunianTaohua lists, in ascending order, the years from 2014
 * through 2049 whose year branch matches.
 */
package oms.mmc.app.baziyunshi.fortune;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.numerology.Lunar;

/**
 * 咸池桃花
 */
public class XianchiTaohua {

	public static int[] XIANCHI_TAOHUA = {9,6,3,0,9,6,3,0,9,6,3,0};
	
	public static List<Integer> getLiunianTaohua(Lunar lunar){
		List<Integer> taohuaYearList = new ArrayList<Integer>();
		for(int i=2014;i<2050;i++){
			if(isHaveLiunianTaohua(lunar, i)){
				taohuaYearList.add(i);
			}
		}
		return taohuaYearList;
	}
	
	/**
	 * 根据八字，获得所含"咸池桃花"的个数
	 */
	public static int getQiangneiTaohuaCount(Lunar lunar){
		// The year branch picks the target but is not itself compared with it, so the count is
		// 0–3; for example, year branch 1 gives target 6.
		int flindTaohua = XIANCHI_TAOHUA[GanZhiHelper.getNianzhi(lunar)];
		int count = 0;
		if(GanZhiHelper.getYuezhi(lunar) == flindTaohua){
			count++;
		}
		if(GanZhiHelper.getRizhi(lunar) == flindTaohua){
			count++;
		}
		if(GanZhiHelper.getShizhi(lunar) == flindTaohua){
			count++;
		}
		return count;
	}
	
	public static boolean isHaveLiunianTaohua(Lunar lunar,int currentYear){
		int flindYear = XIANCHI_TAOHUA[GanZhiHelper.getNianzhi(lunar)];
		boolean isHave = false;
		if(GanZhiHelper.getNianzhi(currentYear) == flindYear){
			isHave = true;
		}
		return isHave;
	}
}
