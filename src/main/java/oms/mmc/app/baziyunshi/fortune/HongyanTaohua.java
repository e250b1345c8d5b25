/*
 * Works like the other taohua classes, but the target branch is HONGYAN_TAOHUA indexed by the day
 * stem, so that stem must be 0–9. The count compares the year, month, day and hour branches with
 * the target, giving 0–4.
 */
package oms.mmc.app.baziyunshi.fortune;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.numerology.Lunar;

public class HongyanTaohua {

	public static int[] HONGYAN_TAOHUA = {6,8,6,8,6,4,9,10,0,8};
	
	public static int getHongyanTaohuaCount(Lunar lunar){
		int flindTaohua = HONGYAN_TAOHUA[GanZhiHelper.getRigan(lunar)];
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
	
	/**
	 * Returns, in ascending order, each year from 2014 through 2049 whose GanZhiHelper year branch
	 * equals the target; the list may be empty.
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
		int flindYear = HONGYAN_TAOHUA[GanZhiHelper.getRigan(lunar)];
		boolean isHave = false;
		if(GanZhiHelper.getNianzhi(currentYear) == flindYear){
			isHave = true;
		}
		return isHave;
	}
}
