/*
 * Declares the decade-layer view of a chart, adding the decade palaces, the decade star lookup and
 * the decade life-palace index to the natal view.
 */
package oms.mmc.fortunetelling.independent.elrevan.chart;

import oms.mmc.numerology.Lunar;

/**
 * The remaining members restate ChartData methods and add no requirement.
 */
public interface DecadeChartData extends ChartData{//大运盘数据
	Star getDaXianStarValue(String s);
	public Palace getDaXianGongData(int i);
	public int getGender();
	public Palace getGongData(int i);
	public int getIndexDaXianMingGong();
	public int getIndexMingGong();
	public int getIndexShengGong();
	public String getKey();	
	public Lunar getLunar();	
	public int getLunarMonth();	
	public int getLunarYear();	
	public String getMingZhu();	
	public String getShengZhu();	
	public Star[] getSiHuaXing();	
	public Star getStarMapValue(String s);
	public int getTime();	
	public String getWuxing();
	public String getYingyan();
	public int getZiNianDouJun();
}
