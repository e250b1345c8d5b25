/*
 * Holds the base chart built from a lunar date and gender. It keeps twelve palaces, a star table
 * keyed by star id text, and the palace indexes and labels that every wrapping layer reads through
 * forwarding. The constructor normalizes hour and month, and stars are placed through putStarMap.
 */
package oms.mmc.fortunetelling.independent.elrevan.chart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oms.mmc.numerology.Lunar;

public class NatalChart implements ChartData{//本命盘
	Lunar lunar; // 农历日期
	int gender; // 性别
	int time; // 时辰
	int lunarMonth; // 农历月
	List<Palace> gongs;
	int lunarYear; // 农历年
	int shengGongIndex; // 身宫是第几个宫
	int mingGongIndex; // 命宫是第几个宫
	String yingYan;
	String wuXing; // 五行局
	String mingZhu; // 命主
	String shengZhu; // 身主
	int ziNianDouJun; // 子年斗君
	Star[] siHuaXing = null; // 四化星
	HashMap<String, Star> starMap; // 星的哈希映射，以编号为键
	int yinYangIndex;
	int wuXingIndex;

	/**
	 * 根据农历生成一个本命盘数据
	 * 
	 * @param lunar
	 *            农历数据
	 * @param sex
	 *            性别
	 */
	public NatalChart(Lunar lunar, int sex) {
		// starMap is replaced by a new map a few lines below. yinYangIndex and wuXingIndex start
		// at -1 rather than the default 0.
		starMap = null;
		yinYangIndex = -1;
		wuXingIndex = -1;
		this.lunar = lunar;
		this.gender = sex;
		// For example, getLunarTime() of 12 or 15 gives 0, while 5 stays 5.
		time = lunar.getLunarTime() >= 12 ? 0 : lunar.getLunarTime(); // 时辰不小于12时取0
		// For example, 13 becomes 2 and 14 becomes 3, while 12 and below pass through unchanged.
		lunarMonth = lunar.getLunarMonth() > 12 ? lunar.getLunarMonth() - 11 : lunar.getLunarMonth();
		// 大于12的月份减去11
		starMap = new HashMap<String, Star>();
		gongs = new ArrayList<Palace>();
		for (int i = 0; i < 12; i++)
			gongs.add(new Palace(i));
	}

	//以下的取值方法
	public int getGender() {
		return gender;
	}

	/**
	 * Returns null outside 0..11, whereas the wrapping layers' own palace getters throw.
	 */
	public Palace getGongData(int position) {
		if (position >= 0 && position < gongs.size())
			return gongs.get(position);
		return null;
	}

	public int getIndexMingGong() {
		return mingGongIndex;
	}

	public int getIndexShengGong() {
		return shengGongIndex;
	}

	/**
	 * Built from the solar year, month and day plus the normalized time and gender. As a result,
	 * hours 0 and 12 on the same day with the same gender give the same key.
	 */
	public String getKey() {
		return lunar.getSolarYear() + "-" + lunar.getSolarMonth()
				+ "-" + lunar.getSolarDay() + "-" + time + "-" + gender;
	}

	public Lunar getLunar() {
		return lunar;
	}

	public int getLunarMonth() {
		return lunarMonth;
	}

	public int getLunarYear() {
		return lunarYear;
	}

	public String getMingZhu() {
		return mingZhu;
	}

	public String getShengZhu() {
		return shengZhu;
	}

	public Star[] getSiHuaXing() {
		return siHuaXing;
	}

	public Star getStarMapValue(String starID) {
		return starMap.get(starID);
	}

	public int getTime() {
		return time;
	}

	public String getWuxing() {
		return wuXing;
	}

	public String getYingyan() {
		return yingYan;
	}

	public int getZiNianDouJun() {
		return ziNianDouJun;
	}

	//其它的设置值
	public void putStarMap(int position, Star star) {
		// An out-of-range position skips the palace, but the star is still stored under its id
		// text, and a repeated id replaces the table entry.
		if (position >= 0 && position < gongs.size())
			gongs.get(position).addStar(star);
		starMap.put(star.id + "", star);
	}
}
