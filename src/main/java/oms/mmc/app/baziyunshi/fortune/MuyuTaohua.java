/*
 * Looks up the target branch in MUYU_TAOHUA by the day stem (0–9) and counts how many of the four
 * pillar branches equal it, giving 0–4. getLiunianTaohua returns, in ascending order, the years
 * from 2014 through 2049 whose year branch matches that target.
 */
package oms.mmc.app.baziyunshi.fortune;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.numerology.Lunar;

public class MuyuTaohua {

	/**
	 * Indexed by the day stem; for example, day stem 3 gives target branch 8.
	 */
	public static int[] MUYU_TAOHUA = {0,5,3,8,3,8,6,11,9,2};
	
	public static List<Integer> getLiunianTaohua(Lunar lunar){
		List<Integer> taohuaYearList = new ArrayList<Integer>();
		for(int i=2014;i<2050;i++){
			if(isHaveLiunianTaohua(lunar, i)){
				taohuaYearList.add(i);
			}
		}
		return taohuaYearList;
	}
	
	public static int getMuyuTaohuaCount(Lunar lunar){
		int flindTaohua = MUYU_TAOHUA[GanZhiHelper.getRigan(lunar)];
		int count = 0;
		if(GanZhiHelper.getNianzhi(lunar) == flindTaohua){
			count++;
		}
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
		int flindYear = MUYU_TAOHUA[GanZhiHelper.getRigan(lunar)];
		boolean isHave = false;
		if(GanZhiHelper.getNianzhi(currentYear) == flindYear){
			isHave = true;
		}
		return isHave;
	}
}
