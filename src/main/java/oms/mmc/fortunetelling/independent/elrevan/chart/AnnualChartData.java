/*
 * Declares the yearly-layer view of a chart. It adds the year's stem, branch, age, palace indexes,
 * palaces, LiuNian star array and LiuNian star lookup to everything the decade view offers.
 */
package oms.mmc.fortunetelling.independent.elrevan.chart;

import oms.mmc.numerology.Lunar;

/**
 * Many members here restate methods already inherited from DecadeChartData and ChartData.
 * Redeclaring an identical abstract method adds no new requirement for implementers.
 */
public interface AnnualChartData extends DecadeChartData{//流年数据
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
	public int getLiuNianAge();
    public int getLiuNianDouJun();
    public int getLiuNianGan();
    public Palace getLiuNianGongData(int i);
    public int getLiuNianMingGong();
    public Star[] getLiuNianSiHuaStar();
    public Star getLiuNianStarValue(String s);
    public int getLiuNianYear();
    public int getLiuNianZhi();
    public Star getDaXianStarValue(String s);
	public Palace getDaXianGongData(int i);
}
