/*
 * Takes the target branch from QIANGNEI_TAOHUA at the day branch. Only the year and month branches
 * are compared with it, so the count is 0–2. The yearly list covers 2014 through 2049 in ascending
 * order.
 */
package oms.mmc.app.baziyunshi.fortune;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.numerology.Lunar;

public class QiangneiTaohua {

	/**
	 * The values repeat every four indexes (9, 6, 3, 0), so day branches 0, 4 and 8 all give
	 * target 9.
	 */
	public static int[] QIANGNEI_TAOHUA = {9,6,3,0,9,6,3,0,9,6,3,0};
	
	public static List<Integer> getLiunianTaohua(Lunar lunar){
		List<Integer> taohuaYearList = new ArrayList<Integer>();
		for(int i=2014;i<2050;i++){
			if(isHaveLiunianTaohua(lunar, i)){
				taohuaYearList.add(i);
			}
		}
		return taohuaYearList;
	}
	
	public static int getQiangneiTaohuaCount(Lunar lunar){
		int flindTaohua = QIANGNEI_TAOHUA[GanZhiHelper.getRizhi(lunar)];
		int count = 0;
		if(GanZhiHelper.getNianzhi(lunar) == flindTaohua){
			count++;
		}
		if(GanZhiHelper.getYuezhi(lunar) == flindTaohua){
			count++;
		}
		return count;
	}
	
	public static boolean isHaveLiunianTaohua(Lunar lunar,int currentYear){
		int flindYear = QIANGNEI_TAOHUA[GanZhiHelper.getRizhi(lunar)];
		boolean isHave = false;
		if(GanZhiHelper.getNianzhi(currentYear) == flindYear){
			isHave = true;
		}
		return isHave;
	}
}
