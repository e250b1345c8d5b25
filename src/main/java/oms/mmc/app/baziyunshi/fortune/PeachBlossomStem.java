/*
 * Counts 正缘桃花 by stem: the day stem and the sex select a pair of stem indices, which are matched
 * against the chart's other stems or against the stems of single years.
 */
package oms.mmc.app.baziyunshi.fortune;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.numerology.Lunar;

/**
 * 桃花 用天干来计算
 * 正缘桃花
 * 
 */
public class PeachBlossomStem {
	
	/**
	 * Rows are indexed by day stem 0–9, and each holds the two stem indices that count as a match;
	 * sex 1 reads this table and sex 0 reads the female one.
	 */
	public static int[][] ZHENGYUAN_TAOHUA_MALE = {{4,5}, {4,5}, {6,7}, {6,7}, {8,9}, {8,9},{0,1},{0,1},{2,3},{2,3}};
	public static int[][] ZHENGYUAN_TAOHUA_FEMALE = {{6,7}, {6,7}, {8,9}, {8,9}, {0,1}, {0,1},{2,3},{2,3},{4,5},{4,5}};
	 
	public static int getZhengyuanTaohuaCount(Lunar lunar, int sex) {
		int niangan = GanZhiHelper.getNiangan(lunar);
		int yuegan = GanZhiHelper.getYuegan(lunar);
		int rigan = GanZhiHelper.getRigan(lunar);
		int shigan = GanZhiHelper.getShigan(lunar);
		
		int[] taos = new int[]{};
		// Any sex other than 0 or 1 leaves taos empty, so the loop adds nothing and the count is
		// 0.
		if(sex==0) {
			taos = ZHENGYUAN_TAOHUA_FEMALE[rigan];
		}else if(sex==1) {
			taos = ZHENGYUAN_TAOHUA_MALE[rigan];
		}

		int count = 0;
		// Each pillar stem can equal at most one of the two distinct values, so the result is 0–3;
		// for example sex 1 with rigan 0 gives {4,5}, and stems 4, 5 and 2 count 2.
		for(int i=0; i<taos.length; i++) {
			if(niangan==taos[i]) {
				count +=1;
			}
			if(yuegan==taos[i]) {
				count +=1;
			}
			if(shigan==taos[i]) {
				count +=1;
			}
		}
		return count;
	}
	
	
	public static List<Integer> getLiunianTaohua(Lunar lunar, int sex) {
		int rigan = GanZhiHelper.getRigan(lunar);
		
		int[] taos = new int[]{};
		if(sex==0) {
			taos = ZHENGYUAN_TAOHUA_FEMALE[rigan];
		}else if(sex==1) {
			taos = ZHENGYUAN_TAOHUA_MALE[rigan];
		}
		
		List<Integer> lss = new ArrayList<Integer>();
		for(int i=2014; i<2050; i++) {
			int yngan = GanZhiHelper.getNiangan(i);
			// Here sex must be 0 or 1, because with the empty array taos[0] throws
			// ArrayIndexOutOfBoundsException.
			if(yngan==taos[0] || yngan==taos[1]) {
				lss.add(i);
			}
		}
		
		return lss;
	}
	
	
	public static boolean isHaveLiunianTaohua(Lunar lunar, int year, int sex) {
		int rigan = GanZhiHelper.getRigan(lunar);
		
		int[] taos = new int[]{};
		if(sex==0) {
			taos = ZHENGYUAN_TAOHUA_FEMALE[rigan];
		}else if(sex==1) {
			taos = ZHENGYUAN_TAOHUA_MALE[rigan];
		}
		
		int yngan = GanZhiHelper.getNiangan(year);
		return yngan==taos[0] || yngan==taos[1];
	}
}
