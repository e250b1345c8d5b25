/*
 * Declares the monthly-layer view of a chart, adding the month's stem, branch, lunar month, palace
 * index, palaces, star array and star lookup to the yearly view.
 */
package oms.mmc.fortunetelling.independent.elrevan.chart;

import oms.mmc.numerology.Lunar;

/**
 * Apart from the LiuYue methods, every member restates one inherited through AnnualChartData, so
 * implementers gain no extra duty from them.
 */
public interface MonthlyChartData extends AnnualChartData{//流月盘数据
	public Star getDaXianStarValue(String s);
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
	public Star getLiuNianStarValue(String s);
	public Palace getLiuNianGongData(int i);
	public int getLiuNianAge();
    public int getLiuNianDouJun();
    public int getLiuNianGan();
    public int getLiuNianMingGong();
    public Star[] getLiuNianSiHuaStar();
    public int getLiuNianYear();
    public int getLiuNianZhi();
    public Star getLiuYueStarValue(String s);
    public Palace getLiuYueGongData(int i);
    public int getLiuYueGan();
    public int getLiuYueMingGong();
    public Star[] getLiuYueSiHuaStar();
    public int getLiuYueMonth();
    public int getLiuYueZhi();
}
