/*
 * Adds a monthly layer over a yearly chart: twelve palaces, a text-keyed star table, and the
 * month's stem, branch, lunar month, palace index and star array. Natal, decade and yearly
 * queries, getKey included, are forwarded to the wrapped AnnualChartData. The LiuYue getters and
 * getLunarYear read fields of this object instead. A daily chart can wrap an instance of this type
 * in turn.
 */
package oms.mmc.fortunetelling.independent.elrevan.chart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oms.mmc.numerology.Lunar;

public class MonthlyChart implements MonthlyChartData{ //流月盘
	int liuYueMingGong; // 流月命宫
	int liuYueGan; // 流月的天干
	int liuYueZhi; // 流月的地支
	AnnualChartData base;
	private List<Palace> liuYueGongs;
	private Map<String, Star> liuYueStarMap;
	int liuYueMonth; // 流月的农历月
	Star liuYueSiHuaStar[]; // 流月四化星

	/**
	 * Each palace is created with its list position as branch, so lookup by index and by branch
	 * agree.
	 */
	public MonthlyChart(AnnualChartData base) {
		this.base = base;
		liuYueGongs = new ArrayList<Palace>();
		for (int i = 0; i < 12; i++)
			liuYueGongs.add(new Palace(i));
		liuYueStarMap = new HashMap<String, Star>();
	}

	public Star getDaXianStarValue(String s) {
		return base.getDaXianStarValue(s);
	}

	public Palace getDaXianGongData(int i) {
		return base.getDaXianGongData(i);
	}

	public int getGender() {
		return base.getGender();
	}

	public Palace getGongData(int i) {
		return base.getGongData(i);
	}

	public int getIndexDaXianMingGong() {
		return base.getIndexDaXianMingGong();
	}

	public int getIndexMingGong() {
		return base.getIndexMingGong();
	}

	public int getIndexShengGong() {
		return base.getIndexShengGong();
	}

	/**
	 * Returns the yearly key unchanged, so the month does not enter the key: annual key K gives K
	 * for every month.
	 */
	public String getKey() {
		return base.getKey();
	}

	public Lunar getLunar() {
		return base.getLunar();
	}

	public int getLunarMonth() {
		return base.getLunarMonth();
	}

	public String getMingZhu() {
		return base.getMingZhu();
	}

	public String getShengZhu() {
		return base.getShengZhu();
	}

	public Star[] getSiHuaXing() {
		return base.getSiHuaXing();
	}

	public Star getStarMapValue(String s) {
		return base.getStarMapValue(s);
	}

	public int getTime() {
		return base.getTime();
	}

	public String getWuxing() {
		return base.getWuxing();
	}

	public String getYingyan() {
		return base.getYingyan();
	}

	public int getZiNianDouJun() {
		return base.getZiNianDouJun();
	}

	public int getLiuNianAge() {
		return base.getLiuNianAge();
	}

	public int getLiuNianDouJun() {
		return base.getLiuNianDouJun();
	}

	public int getLiuNianGan() {
		return base.getLiuNianGan();
	}

	public Palace getLiuNianGongData(int i) {
		return base.getLiuNianGongData(i);
	}

	public int getLiuNianMingGong() {
		return base.getLiuNianMingGong();
	}

	public Star[] getLiuNianSiHuaStar() {
		return base.getLiuNianSiHuaStar();
	}

	public Star getLiuNianStarValue(String s) {
		return base.getLiuNianStarValue(s);
	}

	public int getLiuNianYear() {
		return base.getLiuNianYear();
	}

	public int getLiuNianZhi() {
		return base.getLiuNianZhi();
	}

	public Star getLiuYueStarValue(String s) {
		return liuYueStarMap.get(s);
	}

	/**
	 * List.get throws IndexOutOfBoundsException for i outside 0..11.
	 */
	public Palace getLiuYueGongData(int i) {
		return liuYueGongs.get(i);
	}

	public int getLiuYueGan() {
		return liuYueGan;
	}

	public int getLiuYueMingGong() {
		return liuYueMingGong;
	}

	public Star[] getLiuYueSiHuaStar() {
		return liuYueSiHuaStar;
	}

	public int getLiuYueMonth() {
		return liuYueMonth;
	}

	public int getLiuYueZhi() {
		return liuYueZhi;
	}

	/**
	 * Reads this object's own field, declared at the end of the class, rather than the base's
	 * value. It is 0 until assigned within this package.
	 */
	public int getLunarYear() {
		return lunarYear;
	}

	/**
	 * Position 0..11 adds the star to that palace, and any position records it in the table under
	 * getId() as text. A repeated id replaces only the table entry; earlier copies stay in the
	 * palaces.
	 */
	public void putLiuYueStarMap(int position, Star star) {
		if (position >= 0 && position < liuYueGongs.size())
			liuYueGongs.get(position).addStar(star);
		liuYueStarMap.put((new StringBuilder()).append(star.getId()).append("")
				.toString(), star);
	}

	/**
	 * Stores the star under a caller-chosen key; the palaces are untouched.
	 */
	public void putLiuYueStartMap(String s, Star star) {
		liuYueStarMap.put(s, star);
	}

	int lunarYear; // 农历年
}
