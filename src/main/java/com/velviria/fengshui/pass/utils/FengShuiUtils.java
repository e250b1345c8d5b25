/*
 * Static helpers for a nine-palace flying-star chart. jiugong and jiugongBayun turn a year or a
 * year span into a FeixingResultBean of nine numbers. getXiangXing takes such a bean plus a
 * compass angle and builds a ShanXingAndXiangXingBean from the two palaces that the angle selects.
 * Every star value passes through getNumber, which folds sums and differences back into 1..9, and
 * getYinyan decides whether each sequence adds or subtracts its offsets, using three lookup tables
 * filled once in the static block. The remaining methods map angles to direction keys or labels,
 * reorder nine-cell lists by direction and translate keys into Chinese labels.
 */
package com.velviria.fengshui.pass.utils;

import android.app.Activity;

import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.module.bean.FeixingResultBean;
import com.velviria.fengshui.pass.module.bean.ShanXingAndXiangXingBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FengShuiUtils {

	/**
	 * Maps single characters to a flag; getYinyan returns this flag, and true makes getXiangXing
	 * subtract its offsets instead of adding them. Every character named in palaceDragonMap has an
	 * entry here, so lookups made through that table always find a value.
	 */
	private static HashMap<String, Boolean> yinyanMap = new HashMap<String, Boolean>();
	
	/**
	 * Palace number to its three characters, each stored as "label:character" in the fixed order
	 * 地元龙, 天元龙, 人元龙. Palace 5 has no entry; getYinyan returns before reaching this map in that
	 * case.
	 */
	private static HashMap<Integer, String[]> palaceDragonMap = new HashMap<Integer, String[]>();
	
	/**
	 * Maps each of the 24 characters in palaceDragonMap to the label it carries there, so
	 * getYinyan can find the same-label character in another palace; for example 卯 maps to 天元龙,
	 * matching "天元龙:卯" in palace 3.
	 */
	private static HashMap<String, String> dragonLineByStem = new HashMap<String, String>();
	
	static {
		yinyanMap.put("亥", true);
		yinyanMap.put("酉", true);
		yinyanMap.put("未", true);
		yinyanMap.put("巳", true);
		yinyanMap.put("卯", true);
		yinyanMap.put("丑", true);
		yinyanMap.put("癸", true);

		yinyanMap.put("辛", true);
		yinyanMap.put("己", true);
		yinyanMap.put("丁", true);
		yinyanMap.put("乙", true);

		yinyanMap.put("寅", false);
		yinyanMap.put("子", false);
		yinyanMap.put("辰", false);
		yinyanMap.put("午", false);
		yinyanMap.put("申", false);

		yinyanMap.put("甲", false);
		yinyanMap.put("丙", false);
		yinyanMap.put("庚", false);
		yinyanMap.put("壬", false);

		yinyanMap.put("乾", false);
		yinyanMap.put("巽", false);
		yinyanMap.put("艮", false);
		yinyanMap.put("坤", false);
		yinyanMap.put("戌", false);

		palaceDragonMap.put(1, new String[]{"地元龙:壬", "天元龙:子", "人元龙:癸"});
		palaceDragonMap.put(2, new String[]{"地元龙:未", "天元龙:坤", "人元龙:申"});
		palaceDragonMap.put(3, new String[]{"地元龙:甲", "天元龙:卯", "人元龙:乙"});
		palaceDragonMap.put(4, new String[]{"地元龙:辰", "天元龙:巽", "人元龙:巳"});
		palaceDragonMap.put(6, new String[]{"地元龙:戌", "天元龙:乾", "人元龙:亥"});
		palaceDragonMap.put(7, new String[]{"地元龙:庚", "天元龙:酉", "人元龙:辛"});
		palaceDragonMap.put(8, new String[]{"地元龙:丑", "天元龙:艮", "人元龙:寅"});
		palaceDragonMap.put(9, new String[]{"地元龙:丙", "天元龙:午", "人元龙:丁"});
		
		dragonLineByStem.put("壬", "地元龙");
		dragonLineByStem.put("丑", "地元龙");
		dragonLineByStem.put("甲", "地元龙");
		dragonLineByStem.put("辰", "地元龙");
		dragonLineByStem.put("丙", "地元龙");
		dragonLineByStem.put("未", "地元龙");
		dragonLineByStem.put("庚", "地元龙");
		dragonLineByStem.put("戌", "地元龙");
		
		dragonLineByStem.put("子", "天元龙");
		dragonLineByStem.put("艮", "天元龙");
		dragonLineByStem.put("卯", "天元龙");
		dragonLineByStem.put("巽", "天元龙");
		dragonLineByStem.put("午", "天元龙");
		dragonLineByStem.put("坤", "天元龙");
		dragonLineByStem.put("酉", "天元龙");
		dragonLineByStem.put("乾", "天元龙");
		
		dragonLineByStem.put("癸", "人元龙");
		dragonLineByStem.put("寅", "人元龙");
		dragonLineByStem.put("乙", "人元龙");
		dragonLineByStem.put("巳", "人元龙");
		dragonLineByStem.put("丁", "人元龙");
		dragonLineByStem.put("申", "人元龙");
		dragonLineByStem.put("辛", "人元龙");
		dragonLineByStem.put("亥", "人元龙");
		
	}
	
	/**
	 * 校正形像计算
	 * 
	 * @param data 飞星参数
	 * @param direction 选中的方位
	 * @param yuntian 运天
	 * @param zuoshan 坐山
	 * @return 校正飞星
	 */
	public static ShanXingAndXiangXingBean getXiangXing(
			FeixingResultBean data, double direction, String yuntian,
			String zuoshan) {
		
		// Each flag sets the sign of one sequence: true subtracts the offsets 7,4,2,5,8,6,3,1 from
		// the base, false adds them.
		boolean yuntianBoo = false, zuoshanBoo = false;
		
		// If the angle is outside 0..360 (negative, above 360 or NaN), no branch runs: both bases
		// stay 0 and both flags stay false, and getNumber later turns base 0 into 9.
		int tmpShanxing = 0, tmpXiangxing = 0;

		// Sectors are 45 degrees wide with inclusive upper bounds; this branch is tested first, so
		// 337.5 lands here rather than in northwest. Each branch takes the first base from the
		// palace opposite the sector and the second from the sector's own palace, e.g. 180 degrees
		// uses north and then south.
		if ((direction >= 337.5 && direction <= 360.0) || (direction >= 0.00 && direction <= 22.5)) {
			//北
			tmpShanxing = data.getSouth();
			tmpXiangxing = data.getNorth();
			
			// The first flag pairs the opposite palace with yuntian, the second pairs the facing
			// palace with zuoshan.
			yuntianBoo = getYinyan(data.getSouth(), yuntian);
			zuoshanBoo = getYinyan(data.getNorth(), zuoshan);
			
		} else if (direction > 22.5 && direction <= 67.5) {
			//东北
			
			tmpShanxing = data.getSouthWeast();
			tmpXiangxing = data.getNorthEast();
			
			yuntianBoo = getYinyan(data.getSouthWeast(), yuntian);
			zuoshanBoo = getYinyan(data.getNorthEast(), zuoshan);
			
		} else if (direction > 67.5 && direction <= 112.5) {
			//东
			
			tmpShanxing = data.getWeast();
			tmpXiangxing = data.getEast();
			
			yuntianBoo = getYinyan(data.getWeast(), yuntian);
			zuoshanBoo = getYinyan(data.getEast(), zuoshan);
			
		} else if (direction > 112.5 && direction <= 157.5) {
			//东南
			
			tmpShanxing = data.getNorthWeast();
			tmpXiangxing = data.getSouthEast();
			
			yuntianBoo = getYinyan(data.getNorthWeast(), yuntian);
			zuoshanBoo = getYinyan(data.getSouthEast(), zuoshan);
			
		} else if (direction > 157.5 && direction <= 202.5) {
			//南
			
			tmpShanxing = data.getNorth();
			tmpXiangxing = data.getSouth();
			
			yuntianBoo = getYinyan(data.getNorth(), yuntian);
			zuoshanBoo = getYinyan(data.getSouth(), zuoshan);
			
		} else if (direction > 202.5 && direction <= 247.5) {
			//西南
			
			tmpShanxing = data.getNorthEast();
			tmpXiangxing = data.getSouthWeast();
			
			yuntianBoo = getYinyan(data.getNorthEast(), yuntian);
			zuoshanBoo = getYinyan(data.getSouthWeast(), zuoshan);
			
		} else if (direction > 247.5 && direction <= 292.5) {
			//西
			
			tmpShanxing = data.getEast();
			tmpXiangxing = data.getWeast();
			
			yuntianBoo = getYinyan(data.getEast(), yuntian);
			zuoshanBoo = getYinyan(data.getWeast(), zuoshan);
			
		} else if (direction > 292.5 && direction <= 337.5) {
			//西北
			
			tmpShanxing = data.getSouthEast();
			tmpXiangxing = data.getNorthWeast();
			
			yuntianBoo = getYinyan(data.getSouthEast(), yuntian);
			zuoshanBoo = getYinyan(data.getNorthWeast(), zuoshan);
			
		}
		
		
		// The four flag combinations below cover every case, so bean is always assigned and the
		// method never returns null.
		ShanXingAndXiangXingBean bean = null;
		if(yuntianBoo && zuoshanBoo){
			// Arguments come as nine (first, second) pairs, each pair using the same offset in the
			// order 0,7,4,2,5,8,6,3,1. Example with both flags true and bases 8 and 3:
			// (8,3),(1,5),(4,8),(6,1),(3,7),(9,4),(2,6),(5,9),(7,2).
			bean = new ShanXingAndXiangXingBean(getNumber(tmpShanxing), getNumber(tmpXiangxing), getNumber(tmpShanxing-7), getNumber(tmpXiangxing-7), getNumber(tmpShanxing-4), getNumber(tmpXiangxing-4), getNumber(tmpShanxing-2),
					getNumber(tmpXiangxing-2), getNumber(tmpShanxing-5), getNumber(tmpXiangxing-5), getNumber(tmpShanxing-8), getNumber(tmpXiangxing-8), getNumber(tmpShanxing-6), getNumber(tmpXiangxing-6), getNumber(tmpShanxing-3),
					getNumber(tmpXiangxing-3), getNumber(tmpShanxing-1), getNumber(tmpXiangxing-1));
		}else if(!yuntianBoo && zuoshanBoo){
			// The first sequence adds and the second subtracts; a base of 8 going forward gives
			// 8,6,3,1,4,7,5,2,9.
			bean = new ShanXingAndXiangXingBean(getNumber(tmpShanxing), getNumber(tmpXiangxing), getNumber(tmpShanxing+7), getNumber(tmpXiangxing-7), getNumber(tmpShanxing+4), getNumber(tmpXiangxing-4), getNumber(tmpShanxing+2),
					getNumber(tmpXiangxing-2), getNumber(tmpShanxing+5), getNumber(tmpXiangxing-5), getNumber(tmpShanxing+8), getNumber(tmpXiangxing-8), getNumber(tmpShanxing+6), getNumber(tmpXiangxing-6), getNumber(tmpShanxing+3),
					getNumber(tmpXiangxing-3), getNumber(tmpShanxing+1), getNumber(tmpXiangxing-1));
		}else if(yuntianBoo && !zuoshanBoo){
			bean = new ShanXingAndXiangXingBean(getNumber(tmpShanxing), getNumber(tmpXiangxing), getNumber(tmpShanxing-7), getNumber(tmpXiangxing+7), getNumber(tmpShanxing-4), getNumber(tmpXiangxing+4), getNumber(tmpShanxing-2),
					getNumber(tmpXiangxing+2), getNumber(tmpShanxing-5), getNumber(tmpXiangxing+5), getNumber(tmpShanxing-8), getNumber(tmpXiangxing+8), getNumber(tmpShanxing-6), getNumber(tmpXiangxing+6), getNumber(tmpShanxing-3),
					getNumber(tmpXiangxing+3), getNumber(tmpShanxing-1), getNumber(tmpXiangxing+1));
		}else if(!yuntianBoo && !zuoshanBoo){
			// Both sequences add; this is also the branch taken when no sector matched.
			bean = new ShanXingAndXiangXingBean(getNumber(tmpShanxing), getNumber(tmpXiangxing), getNumber(tmpShanxing+7), getNumber(tmpXiangxing+7), getNumber(tmpShanxing+4), getNumber(tmpXiangxing+4), getNumber(tmpShanxing+2),
					getNumber(tmpXiangxing+2), getNumber(tmpShanxing+5), getNumber(tmpXiangxing+5), getNumber(tmpShanxing+8), getNumber(tmpXiangxing+8), getNumber(tmpShanxing+6), getNumber(tmpXiangxing+6), getNumber(tmpShanxing+3),
					getNumber(tmpXiangxing+3), getNumber(tmpShanxing+1), getNumber(tmpXiangxing+1));
		}
		
		return bean;
	}
	
	/**
	 * 获取阴阳星
	 */
	public static boolean getYinyan(int direction, String stam){
		String[] dragonLine;
		// Palace 5 has no entry in palaceDragonMap, so the flag is read for stam itself.
		if(direction == 5){
			return yinyanMap.get(stam);
		}
		
		// For any other palace, stam is swapped for that palace's character on the same label.
		// Example: palace 2 with 癸 (人元龙) picks "人元龙:申" and returns the flag of 申, false; palace 3
		// with 卯 returns the flag of 卯, true.
		dragonLine = palaceDragonMap.get(direction);		

		String dragon = dragonLineByStem.get(stam);
		
		for (String line : dragonLine) {
			if (line.split(":")[0].equals(dragon)) {
				// Both println calls write the matched flag and character to standard output on
				// every match.
				System.out.println(yinyanMap.get(line.split(":")[1]));
				System.out.println(line.split(":")[1]);
				return yinyanMap.get(line.split(":")[1]);
			}
		}
		
		// Reached when stam is not in dragonLineByStem: dragon is then null and no label equals
		// it.
		return false;
	}
	
	/**
	 * 值转1-9
	 */
	public static int getNumber(int num){
		// Folds a value into 1..9 with a single add or subtract of 9 and maps 0 to 9; every input
		// from -8 to 18 lands in 1..9. Examples: -3 gives 6, 12 gives 3, 0 gives 9, 5 stays 5.
		if (num < 0){
			num = (num + 9);
		} else if(num > 9){
			// For num above 9, |9-num| equals num-9.
			num = Math.abs(9-num);
		} else if(num == 0){
			num = 9;
		}
		return num;
	}
	
	/**
	 * 按方位重新排列九宫数据，未知方位时原样返回
	 */
	public static List<String> reSortDrestion(List<String> dataList, String direction)
	{
		// Anything other than a nine-element list yields null.
		if (dataList == null || dataList.size() != 9) {
			return null;
		}
		
		List<String> sortList = new ArrayList<String>();
		// Treating the list as a 3x3 grid in row order, each case is a fixed permutation that
		// keeps index 4 in the centre. north reverses the list. west turns the columns into rows,
		// starting from the right column and reading top-down. east does the same starting from
		// the left column and reading bottom-up. The diagonal cases rotate the eight outer cells
		// around the centre. Keys are case-sensitive camel-case names, as returned by
		// getDirection, and direction must not be null.
		switch (direction) {
		case "north":
			sortList.add(dataList.get(8));
			sortList.add(dataList.get(7));
			sortList.add(dataList.get(6));
			sortList.add(dataList.get(5));
			sortList.add(dataList.get(4));
			sortList.add(dataList.get(3));
			sortList.add(dataList.get(2));
			sortList.add(dataList.get(1));
			sortList.add(dataList.get(0));
			break;
			
		case "west":
			sortList.add(dataList.get(2));
			sortList.add(dataList.get(5));
			sortList.add(dataList.get(8));
			sortList.add(dataList.get(1));
			sortList.add(dataList.get(4));
			sortList.add(dataList.get(7));
			sortList.add(dataList.get(0));
			sortList.add(dataList.get(3));
			sortList.add(dataList.get(6));
			break;
		case "east":
			sortList.add(dataList.get(6));
			sortList.add(dataList.get(3));
			sortList.add(dataList.get(0));
			sortList.add(dataList.get(7));
			sortList.add(dataList.get(4));
			sortList.add(dataList.get(1));
			sortList.add(dataList.get(8));
			sortList.add(dataList.get(5));
			sortList.add(dataList.get(2));
			break;
		case "northEast":
			sortList.add(dataList.get(7));
			sortList.add(dataList.get(6));
			sortList.add(dataList.get(3));
			sortList.add(dataList.get(8));
			sortList.add(dataList.get(4));
			sortList.add(dataList.get(0));
			sortList.add(dataList.get(5));
			sortList.add(dataList.get(2));
			sortList.add(dataList.get(1));
			break;
		case "southEast":
			sortList.add(dataList.get(3));
			sortList.add(dataList.get(0));
			sortList.add(dataList.get(1));
			sortList.add(dataList.get(6));
			sortList.add(dataList.get(4));
			sortList.add(dataList.get(2));
			sortList.add(dataList.get(7));
			sortList.add(dataList.get(8));
			sortList.add(dataList.get(5));
			break;
		case "southWest":
			sortList.add(dataList.get(1));
			sortList.add(dataList.get(2));
			sortList.add(dataList.get(5));
			sortList.add(dataList.get(0));
			sortList.add(dataList.get(4));
			sortList.add(dataList.get(8));
			sortList.add(dataList.get(3));
			sortList.add(dataList.get(6));
			sortList.add(dataList.get(7));
			break;
		case "northWest":
			sortList.add(dataList.get(5));
			sortList.add(dataList.get(8));
			sortList.add(dataList.get(7));
			sortList.add(dataList.get(2));
			sortList.add(dataList.get(4));
			sortList.add(dataList.get(6));
			sortList.add(dataList.get(1));
			sortList.add(dataList.get(0));
			sortList.add(dataList.get(3));
			break;
		// "south" and unknown keys return the input list itself.
		default:
			return dataList;
		}		
		
		return sortList;
	}
	
    /**
     * @Title: jiugong 
     * @Description: 九宫飞星
     * @param yuntianzuoshan：2014 ，2015，2016，2017  运天坐山 2014 ，2015，2016，2017  诸如此类输入 
     */
    public static FeixingResultBean jiugong(int yuntianzuoshan) {
        String shuttleNode;
        // Below 2000, the last two digits are reduced to one digit and subtracted from 10.
        // Examples: 1998 gives 9+8=17, then 1+7=8, so the star is 2; 1901 gives 1, padded to "01",
        // so the star is 9; a year ending in 00 gives 10. The value needs at least two digits.
        if (yuntianzuoshan < 2000) {
            String yearString = String.valueOf(yuntianzuoshan);
            String charat = String.valueOf(yearString.charAt(yearString.length() - 1));
            String charat2 = String.valueOf(yearString.charAt(yearString.length() - 2));

            int days = Integer.parseInt(charat2) + Integer.parseInt(charat);
            String day = String.valueOf(days);

            // 如果小于十，前面补 0 变成两位数再计算
            if (Integer.valueOf(day) < 10) {
                // Padding lets the two charAt calls below work on a one-digit sum.
                day = "0" + day;
            }
            String dqfrqq = String.valueOf(day.charAt(day.length() - 1));
            String dqfrqe = String.valueOf(day.charAt(day.length() - 2));
            int days2 = Integer.parseInt(dqfrqq) + Integer.parseInt(dqfrqe);

            String day2 = String.valueOf(days2);
            day = String.valueOf(10 - Integer.valueOf(day2));
            shuttleNode = day;
        } else {
            // From 2000 on, the digit sum is reduced once and subtracted from 9. Examples: 2014
            // gives 1+4=5, so the star is 4; 2019 gives 10, then 1, so the star is 8; 2000 gives 9
            // and 2099 gives 0.
            String yearString = String.valueOf(yuntianzuoshan);
            String charat = String.valueOf(yearString.charAt(yearString.length() - 1));
            String charat2 = String.valueOf(yearString.charAt(yearString.length() - 2));
            int days = Integer.valueOf(charat) + Integer.valueOf(charat2);
            // yushu starts equal to days and is replaced by the reduced sum only when days exceeds
            // 9.
            int yushu = Integer.valueOf(charat) + Integer.valueOf(charat2);
            if (days > 9) {// 和大于9时再把两位数字相加
                String day = String.valueOf(yushu);
                String dqfrqq = String.valueOf(day.charAt(day.length() - 1));
                String dqfrqe = String.valueOf(day.charAt(day.length() - 2));
                yushu = Integer.valueOf(dqfrqq) + Integer.valueOf(dqfrqe);
            }
            String from0to9 = String.valueOf(9 - yushu);
            shuttleNode = from0to9;
        }

        // initialStar can be 0 or 10 at the extremes; getNumber folds both back into range.
        int initialStar = Integer.parseInt(shuttleNode);

        // Offsets are applied in the fixed order +4,+5,+7,+2,+8,+6,+3,+1,+0; for 2014 (star 4)
        // this gives 8,9,2,6,3,1,7,5,4.
        return new FeixingResultBean(getNumber(initialStar + 4), getNumber(initialStar + 5), getNumber(initialStar + 7), getNumber(initialStar + 2),
                getNumber(initialStar + 8), getNumber(initialStar + 6), getNumber(initialStar + 3), getNumber(initialStar + 1), getNumber(initialStar));
    }

    /**
     * 获得八运 飞星
     *
     * @param fengshuiUid year
     * @param endtime     year
     */
    public static FeixingResultBean jiugongBayun(int fengshuiUid, int endtime) {
        // Stays 0 when no band matches, and getNumber then yields 4,5,7,2,8,6,3,1,9.
        int first = 0;
        // Bands are tried in ascending order, and each tests only fengshuiUid against its lower
        // bound and endtime against its upper bound, so the first band that passes both tests
        // wins. Example: 2004 to 2023 gives 8 and the values 3,4,6,1,7,5,2,9,8.
        if (fengshuiUid >= 1864 && endtime <= 1883) { // 1864 - 1883 一运
            first = 1;
        } else if (fengshuiUid >= 1884 && endtime <= 1903) { // 1884 - 1903 二运
            first = 2;
        } else if (fengshuiUid >= 1904 && endtime <= 1923) { // 1904 - 1923 三运
            first = 3;
        } else if (fengshuiUid >= 1924 && endtime <= 1943) {  // 1924 - 1943 四运
            first = 4;
        } else if (fengshuiUid >= 1944 && endtime <= 1963) {  //1944 - 1963 五运
            first = 5;
        } else if (fengshuiUid >= 1964 && endtime <= 1983) {  //1964 - 1983 六运
            first = 6;
        } else if (fengshuiUid >= 1984 && endtime <= 2003) {  // 1984 - 2003 七运
            first = 7;
        } else if (fengshuiUid >= 2004 && endtime <= 2023) {  // 2004 - 2023 八运
            first = 8;
        } else if (fengshuiUid >= 2024 && endtime <= 2043) {  // 2024 - 2043 九运
            first = 9;
        }

        // Same offset order as jiugong.
        return new FeixingResultBean(getNumber(first + 4), getNumber(first + 5), getNumber(first + 7), getNumber(first + 2),
                getNumber(first + 8), getNumber(first + 6), getNumber(first + 3), getNumber(first + 1), getNumber(first));

    }

    /**
     * Prints a formatted sample number to standard output; nothing in this class calls it.
     */
    public static void main(String[] args) {
        String value;
        value = String.valueOf(FslpUtils.formatNum(263.25682225, 3, true));
        System.out.println(value);
    }

    /**
     * 根据方位获取坐向
     */
    public static String getZuoXiang(String direction) {
        // Keys are matched exactly against lowercase names; null or any other value falls through
        // to 坐南向北, the same label as "north".
        if ("south".equals(direction)) {
            return "坐北向南";
        } else if ("north".equals(direction)) {
            return "坐南向北";
        } else if ("east".equals(direction)) {
            return "坐西向东";
        } else if ("west".equals(direction)) {
            return "坐东向西";
        } else if ("northeast".equals(direction)) {
            return "坐西南向东北";
        } else if ("southwest".equals(direction)) {
            return "坐东北向西南";
        } else if ("southeast".equals(direction)) {
            return "坐西北向东南";
        } else if ("northwest".equals(direction)) {
            return "坐东南向西北";
        } else {
            return "坐南向北";
        }
    }

    /**
     * 根据角度获取方位
     */
    public static String getDirection(float direction) {
        // Same sector bounds as getXiangXing, returning the camel-case keys that reSortDrestion
        // switches on; angles outside 0..360 and NaN fall through to "south".
        if ((direction >= 337.5 && direction <= 360.0) || (direction >= 0.00 && direction <= 22.5)) {
            return "north";
        } else if (direction > 22.5 && direction <= 67.5) {
            return "northEast";
        } else if (direction > 67.5 && direction <= 112.5) {
            return "east";
        } else if (direction > 112.5 && direction <= 157.5) {
            return "southEast";
        } else if (direction > 157.5 && direction <= 202.5) {
            return "south";
        } else if (direction > 202.5 && direction <= 247.5) {
            return "southWest";
        } else if (direction > 247.5 && direction <= 292.5) {
            return "west";
        } else if (direction > 292.5 && direction <= 337.5) {
            return "northWest";
        } else {
            return "south";
        }
    }

    /**
     * 根据方位获取中文方位
     */
    public String getDirectionCn(float direction, Activity activity) {
        // Instance method, unlike the rest of the class, so callers obtain an object through
        // getInstance. Each sector resolves to a string resource through the activity, and
        // out-of-range angles give the south string.
        String str;
        if ((direction >= 337.5 && direction <= 360.0) || (direction >= 0.00 && direction <= 22.5)) {
            str = activity.getResources().getString(R.string.north);
        } else if (direction > 22.5 && direction <= 67.5) {
            str = activity.getResources().getString(R.string.northeast);
        } else if (direction > 67.5 && direction <= 112.5) {
            str = activity.getResources().getString(R.string.east);
        } else if (direction > 112.5 && direction <= 157.5) {
            str = activity.getResources().getString(R.string.southeast);
        } else if (direction > 157.5 && direction <= 202.5) {
            str = activity.getResources().getString(R.string.south);
        } else if (direction > 202.5 && direction <= 247.5) {
            str = activity.getResources().getString(R.string.southwest);
        } else if (direction > 247.5 && direction <= 292.5) {
            str = activity.getResources().getString(R.string.west);
        } else if (direction > 292.5 && direction <= 337.5) {
            str = activity.getResources().getString(R.string.northwest);
        } else {
            str = activity.getResources().getString(R.string.south);
        }
        return str;
    }

    /**
     * 根据建筑标识获取中文名称
     */
    public static String getCnBuild(String buildKey) {
        // buildKey must be non-null because equals is called on it; unknown keys map to the same
        // label as "gate".
        if (buildKey.equals("gate")) {
            return "大门";
        } else if (buildKey.equals("balcony")) {
            return "阳台";
        } else if (buildKey.equals("wc")) {
            return "洗手间";
        } else if (buildKey.equals("hall")) {
            return "客厅";
        } else if (buildKey.equals("badroom")) {
            return "卧室";
        } else if (buildKey.equals("study")) {
            return "书房";
        } else if (buildKey.equals("restaurant")) {
            return "餐厅";
        } else if (buildKey.equals("kitchen")) {
            return "厨房";
        } else {
            return "大门";
        }
    }

    /**
     * Returns a new object on every call; the class has no instance fields, so instances differ
     * only by identity.
     */
    public static FengShuiUtils getInstance() {
        return new FengShuiUtils();
    }

}
