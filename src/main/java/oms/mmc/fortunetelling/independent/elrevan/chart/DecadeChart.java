/*
 * Builds the decade layer over a natal chart: twelve palaces and a text-keyed star table of its
 * own, and the index of the decade's life palace. All natal queries are answered by the wrapped
 * ChartData, while getKey and getLunarYear are computed here.
 */
package oms.mmc.fortunetelling.independent.elrevan.chart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oms.mmc.numerology.Lunar;

public class DecadeChart implements DecadeChartData{ //大运盘
	/**
	 * Starts at 0 and is appended to the key, so charts that differ only in this index get
	 * distinct keys.
	 */
	int daXianMingGongIndex; // 大限命宫：第几个宫
	ChartData baseChart;
	private List<Palace> daXianGongs;
	private Map<String, Star> daXianStarMap;
	
	public DecadeChart(ChartData base){
		this.baseChart = base;		
		daXianGongs = new ArrayList<Palace>();
		for(int i = 0; i < 12; i++)
			daXianGongs.add(new Palace(i));
		daXianStarMap = new HashMap<String, Star>();
	}

	public Palace getDaXianGongData(int i){
		return daXianGongs.get(i);
	}

	public Star getDaXianStarValue(String s){
		return daXianStarMap.get(s);
	}

	public int getGender(){
		return baseChart.getGender();
	}

	public Palace getGongData(int i){
		return baseChart.getGongData(i);
	}

	public int getIndexDaXianMingGong(){
		return daXianMingGongIndex;
	}

	public int getIndexMingGong(){
		return baseChart.getIndexMingGong();
	}

	public int getIndexShengGong(){
		return baseChart.getIndexShengGong();
	}

	/**
	 * For example, natal key K and index 3 give "K-3"; the annual layer then appends its year to
	 * this string.
	 */
	public String getKey(){
		return (new StringBuilder()).append(baseChart.getKey())
		.append("-")
		.append(daXianMingGongIndex)
		.toString();
	}

	public Lunar getLunar(){
		return baseChart.getLunar();
	}

	public int getLunarMonth(){
		return baseChart.getLunarMonth();
	}

	/**
	 * Always 0, even when the natal chart holds a year; the annual layer returns 0 as well.
	 */
	public int getLunarYear(){
		return 0;
	}

	public String getMingZhu(){
		return baseChart.getMingZhu();
	}

	public String getShengZhu(){
		return baseChart.getShengZhu();
	}

	public Star[] getSiHuaXing(){
		return baseChart.getSiHuaXing();
	}

	public Star getStarMapValue(String s){
		return baseChart.getStarMapValue(s);
	}

	public int getTime(){
		return baseChart.getTime();
	}

	public String getWuxing(){
		return baseChart.getWuxing();
	}

	public String getYingyan(){
		return baseChart.getYingyan();
	}
	
	public int getZiNianDouJun(){
		return baseChart.getZiNianDouJun();
	}
	
	//其它的设置值
	public void putDaXianStarMap(int position, Star star){
		// A position outside 0..11 skips the palace, but the star is still recorded under its id
		// text. A later star with the same id replaces it in the table, while both stay in the
		// palace lists.
		if(position >= 0 && position < daXianGongs.size())
			daXianGongs.get(position).addStar(star);
		daXianStarMap.put((new StringBuilder()).append(star.id).append("").toString(), star);
	}

	/**
	 * Records the star under any key without placing it in a palace.
	 */
	public void putDaXianStarMap(String s, Star star){
		daXianStarMap.put(s, star);
	}
}
