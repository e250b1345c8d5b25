/*
 * Adds a daily layer on top of a monthly chart: twelve palaces of its own, a star table keyed by
 * text, and the day's stem, branch, day number and palace index. Natal, decade, yearly and monthly
 * queries pass to the wrapped monthly chart, which forwards them further down. With the classes
 * shown, a call such as getGongData travels from Daily to Monthly to Annual to Decade to Natal.
 * Only the LiuRi getters and getLunarYear read fields of this object.
 */
package oms.mmc.fortunetelling.independent.elrevan.chart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oms.mmc.numerology.Lunar;

public class DailyChart implements DailyChartData { //流日盘
	int liuRiMingGong; // 流日命宫
	Star liuRiSiHuaStar[]; // 流日四化星
	int liuRiDay; // 流日的日
	int liuRiGan;// 流日的天干
	int liuRiZhi;// 流日的地支
	MonthlyChartData base;
	private List<Palace> liuRiGongs;
	private Map<String, Star> liuRiStarMap;
	/**
	 * Kept here rather than read from the base, because getLunarYear returns this field. It stays
	 * 0 until assigned from within this package.
	 */
	int lunarYear; // 农历年

	/**
	 * Palace i gets branch i. The base is needed by every forwarding getter.
	 */
	public DailyChart(MonthlyChartData base) {
		this.base = base;
		liuRiGongs = new ArrayList<Palace>();
		for (int i = 0; i < 12; i++)
			liuRiGongs.add(new Palace(i));
		liuRiStarMap = new HashMap<String, Star>();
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
	 * Adds no day component, so all daily charts over one monthly base report that base's key;
	 * with the classes shown, that is the annual key.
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

	public Palace getLiuYueGongData(int i) {
		return base.getLiuYueGongData(i);
	}

	public int getLiuYueGan() {
		return base.getLiuYueGan();
	}

	public int getLiuYueMingGong() {
		return base.getLiuYueMingGong();
	}

	public Star[] getLiuYueSiHuaStar() {
		return base.getLiuYueSiHuaStar();
	}

	public int getLiuYueMonth() {
		return base.getLiuYueMonth();
	}

	public int getLiuYueZhi() {
		return base.getLiuYueZhi();
	}

	public Star getLiuYueStarValue(String s) {
		return base.getLiuYueStarValue(s);
	}

	public Star getLiuRiStarValue(String s) {
		return liuRiStarMap.get(s);
	}

	/**
	 * List.get throws IndexOutOfBoundsException for an index outside 0..11.
	 */
	public Palace getLiuRiGongData(int i) {
		return liuRiGongs.get(i);
	}

	public int getLiuRiMingGong() {
		return liuRiMingGong;
	}

	public Star[] getLiuRiSiHuaStar() {
		return liuRiSiHuaStar;
	}

	public int getLiuRiGan() {
		return liuRiGan;
	}

	public int getLiuRiDay() {
		return liuRiDay;
	}

	public int getLiuRiZhi() {
		return liuRiZhi;
	}

	public int getLunarYear() {
		return lunarYear;
	}

	/**
	 * Follows the same rule as the other layers: position 0..11 adds the star to that palace, and
	 * any position records it in the table under getId() as text. With a null star and a valid
	 * position, null is appended to the palace before getId() throws NullPointerException.
	 */
	public void putLiuRiStarMap(int position, Star star) {
		if (position >= 0 && position < liuRiGongs.size())
			liuRiGongs.get(position).addStar(star);
		liuRiStarMap.put((new StringBuilder()).append(star.getId()).append("")
				.toString(), star);
	}

	/**
	 * Stores the star under any caller-chosen key without touching the palaces.
	 */
	public void putLiuRiStartMap(String s, Star star) {
		liuRiStarMap.put(s, star);
	}
}
