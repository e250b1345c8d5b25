/*
 * Declares the read-only view of a natal chart that every other chart layer extends. It exposes
 * palaces by index, palace indexes, lunar data, a key and a star lookup by text key.
 */
package oms.mmc.fortunetelling.independent.elrevan.chart;

import oms.mmc.numerology.Lunar;

public interface ChartData{//本命盘数据	
	public int getGender();
	public Palace getGongData(int i);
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
