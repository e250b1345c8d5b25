/*
 * TIANXI_TAOHUA, indexed by the year branch, gives the target branch. The count adds one for each
 * of the year, month, day and hour branches equal to it, giving 0–4. getLiunianTaohua lists, in
 * ascending order, the years from 2014 through 2049 whose year branch equals the target.
 */
package oms.mmc.app.baziyunshi.fortune;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.numerology.Lunar;

public class TianxiTaohua {

	/**
	 * Maps branch i to (9 − i) mod 12; for example, 0 gives 9 and 10 gives 11.
	 */
	public static int[] TIANXI_TAOHUA = {9,8,7,6,5,4,3,2,1,0,11,10};
	
	public static List<Integer> getLiunianTaohua(Lunar lunar){
		List<Integer> taohuaYearList = new ArrayList<Integer>();
		for(int i=2014;i<2050;i++){
			if(isHaveLiunianTaohua(lunar, i)){
				taohuaYearList.add(i);
			}
		}
		return taohuaYearList;
	}
	
	public static int getTianxiTaohuaCount(Lunar lunar){
		int nianzhi = GanZhiHelper.getNianzhi(lunar);
		int flindTaohua = TIANXI_TAOHUA[nianzhi];
		int count = 0;
		if(nianzhi == flindTaohua){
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
		int flindYear = TIANXI_TAOHUA[GanZhiHelper.getNianzhi(lunar)];
		boolean isHave = false;
		if(GanZhiHelper.getNianzhi(currentYear) == flindYear){
			isHave = true;
		}
		return isHave;
	}
}
