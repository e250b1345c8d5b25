/*
 * Counts one kind of taohua in a chart and lists the years that bring it, taking every stem and
 * branch index from GanZhiHelper. HONGLUAN_TAOHUA, indexed by the year branch, gives the target
 * branch. The count adds one for each of the year, month, day and hour branches equal to that
 * target, so it ranges 0–4.
 */
package oms.mmc.app.baziyunshi.fortune;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.numerology.Lunar;

public class HongluanTaohua {

	/**
	 * Maps branch i to (3 − i) mod 12; for example, 0 gives 3 and 4 gives 11.
	 */
	public static int[] HONGLUAN_TAOHUA = {3,2,1,0,11,10,9,8,7,6,5,4};
	
	public static int getHongluanTaohuaCount(Lunar lunar){
		int nianzhi = GanZhiHelper.getNianzhi(lunar);
		int nianTao = HONGLUAN_TAOHUA[nianzhi];
		int count = 0;
		if(nianzhi == nianTao){
			count++;
		}
		if(GanZhiHelper.getYuezhi(lunar) == nianTao){
			count++;
		}
		if(GanZhiHelper.getRizhi(lunar) == nianTao){
			count++;
		}
		if(GanZhiHelper.getShizhi(lunar) == nianTao){
			count++;
		}
		return count;
	}
	
	/**
	 * Tests each year from 2014 through 2049 and returns the matches in ascending order; the list
	 * may be empty.
	 */
	public static List<Integer> getLiunianTaohua(Lunar lunar){
		List<Integer> taohuaYearList = new ArrayList<Integer>();
		for(int i=2014;i<2050;i++){
			if(isHaveLiunianTaohua(lunar, i)){
				taohuaYearList.add(i);
			}
		}
		return taohuaYearList;
	}
	
	public static boolean isHaveLiunianTaohua(Lunar lunar,int currentYear){
		int flindYear = HONGLUAN_TAOHUA[GanZhiHelper.getNianzhi(lunar)];
		boolean isHave = false;
		if(GanZhiHelper.getNianzhi(currentYear) == flindYear){
			isHave = true;
		}
		return isHave;
	}
}
