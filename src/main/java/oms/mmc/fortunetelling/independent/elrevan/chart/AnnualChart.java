/*
 * Holds the yearly layer of a chart on top of a decade-layer chart. It owns twelve palaces of its
 * own and a star table keyed by text, plus the year's stem, branch, age and palace indexes. Every
 * natal and decade query is forwarded to the wrapped base. The decade chart has to exist before it
 * can be wrapped here, and stars for the year are then placed with putLiuNianStarMap.
 */
package oms.mmc.fortunetelling.independent.elrevan.chart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oms.mmc.numerology.Lunar;

public class AnnualChart implements AnnualChartData { //流年盘
	int liuNianYear; // 流年的年份
	int liuNianGan; // 流年的天干
	int liuNianZhi; // 流年的地支
	int liuNianMingGong; // 流年命宫
	int liuNianDouJun; // 流年斗君
	int liuNianAge; // 流年年龄
	DecadeChartData base;
	private List<Palace> liuNianGongs;
	Star liuNianSiHuaStar[]; // 流年四化星
	private Map<String, Star> liuNianStarMap;

	/**
	 * Palace i is created with i as its branch, so list position and branch agree from 0 to 11.
	 * Every forwarding getter below relies on base.
	 */
	public AnnualChart(DecadeChartData base) {
		this.base = base;
		liuNianGongs = new ArrayList<Palace>();
		for (int i = 0; i < 12; i++)
			liuNianGongs.add(new Palace(i));
		liuNianStarMap = new HashMap<String, Star>();
	}

	public int getLiuNianAge() {
		return liuNianAge;
	}

	public int getLiuNianDouJun() {
		return liuNianDouJun;
	}

	public int getLiuNianGan() {
		return liuNianGan;
	}

	/**
	 * Uses List.get, so an index outside 0..11 throws IndexOutOfBoundsException instead of
	 * returning null the way the natal getGongData does.
	 */
	public Palace getLiuNianGongData(int i) {
		return liuNianGongs.get(i);
	}

	public int getLiuNianMingGong() {
		return liuNianMingGong;
	}

	public Star[] getLiuNianSiHuaStar() {
		return liuNianSiHuaStar;
	}

	public Star getLiuNianStarValue(String s) {
		return liuNianStarMap.get(s);
	}

	public int getLiuNianYear() {
		return liuNianYear;
	}

	public int getLiuNianZhi() {
		return liuNianZhi;
	}

	/**
	 * Returns 0 without asking the base, so the yearly layer never reports a lunar year.
	 */
	public int getLunarYear() {
		return 0;
	}

	/**
	 * The star joins a palace only when position is 0..11, but it is always entered in the table
	 * under its id as text. For example, position 12 leaves every palace unchanged, yet a lookup
	 * by id still finds the star. A repeated id replaces the table entry, while both copies stay
	 * in the palace lists.
	 */
	public void putLiuNianStarMap(int position, Star star) {
		if (position >= 0 && position < liuNianGongs.size())
			liuNianGongs.get(position).addStar(star);
		liuNianStarMap.put((new StringBuilder()).append(star.id).append("")
				.toString(), star);
	}

	/**
	 * Stores the star under a caller-chosen key without placing it in any palace.
	 */
	public void putLiuNianStarMap(String s, Star star) {
		liuNianStarMap.put(s, star);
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
	 * Extends the decade key with the year, so decade key K and year Y give "K-Y".
	 */
	public String getKey() {
		return (new StringBuilder()).append(base.getKey()).append("-").append(
				liuNianYear).toString();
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
}
