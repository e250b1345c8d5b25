/*
 * Uses the same day-branch lookup as QiangneiTaohua, with an equal table, but the count checks
 * only the hour branch, so it is 0 or 1. Because the tables match, isHaveLiunianTaohua and the
 * 2014–2049 year list give the same results as QiangneiTaohua's.
 */
package oms.mmc.app.baziyunshi.fortune;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.numerology.Lunar;

public class QiangwaiTaohua {

	public static int[] QIANGWAI_TAOHUA = {9,6,3,0,9,6,3,0,9,6,3,0};
	
	public static List<Integer> getLiunianTaohua(Lunar lunar){
		List<Integer> taohuaYearList = new ArrayList<Integer>();
		for(int i=2014;i<2050;i++){
			if(isHaveLiunianTaohua(lunar, i)){
				taohuaYearList.add(i);
			}
		}
		return taohuaYearList;
	}
	
	public static int getQiangwaihuaCount(Lunar lunar){
		int flindTaohua = QIANGWAI_TAOHUA[GanZhiHelper.getRizhi(lunar)];
		int count = 0;
		if(GanZhiHelper.getShizhi(lunar) == flindTaohua){
			count++;
		}
		return count;
	}
	
	public static boolean isHaveLiunianTaohua(Lunar lunar,int currentYear){
		int flindYear = QIANGWAI_TAOHUA[GanZhiHelper.getRizhi(lunar)];
		boolean isHave = false;
		if(GanZhiHelper.getNianzhi(currentYear) == flindYear){
			isHave = true;
		}
		return isHave;
	}
}
