/*
 * Carries one person's natal chart data for display. Identity strings come from the constructor,
 * then pillar arrays, summary facts and luck periods come from three setters. The setters store
 * the given arrays and strings as they are, without copying. Any part not yet set reads back as
 * null from its getter. The class holds no logic of its own.
 */
package oms.mmc.app.baziyunshi.entity;

import android.text.SpannableStringBuilder;

/**
 * A person's natal chart as the chart page shows it: the person, the four pillars (year, month, day, hour) with
 * their ten gods, hidden stems, sound elements and life stages, and the luck periods.
 */
public class Bazi {
	/**
	 * Fields are package-private, so other classes in this package can read and change them
	 * directly.
	 */
	String name;
	String sex;
	String gongli;
	String nongli;
	String zodiac;
	/**
	 * These per-pillar arrays are filled together by setPillars.
	 */
	String[] shishens;
	SpannableStringBuilder[] qianzaoKunzaos;
	SpannableStringBuilder[] zanggans;
	String[] zhishens;
	String[] nayins;
	String[] dishis;
	/**
	 * These single-value facts are filled together by setFacts.
	 */
	String wangxiangxiuqiusi;
	String xiyongShen;
	String taiyuan;
	String rikong;
	String qidayun;
	/**
	 * The ages and years of the luck periods, filled together by setDayun.
	 */
	int[] dayunAges;
	SpannableStringBuilder[] dayunCyclicaYears;

	public Bazi(String name, String sex, String gongli, String nongli, String zodiac) {
		this.name = name;
		this.sex = sex;
		this.gongli = gongli;
		this.nongli = nongli;
		this.zodiac = zodiac;
	}

	/**
	 * Each array is stored by reference, so later changes by the caller show up in this chart.
	 */
	public void setPillars(String[] shishens, SpannableStringBuilder[] qianzaoKunzaos, SpannableStringBuilder[] zanggans,
						   String[] zhishens, String[] nayins, String[] dishis) {
		this.shishens = shishens;
		this.qianzaoKunzaos = qianzaoKunzaos;
		this.zanggans = zanggans;
		this.zhishens = zhishens;
		this.nayins = nayins;
		this.dishis = dishis;
	}

	public void setFacts(String wangxiangxiuqiusi, String xiyongShen, String taiyuan, String rikong, String qidayun) {
		this.wangxiangxiuqiusi = wangxiangxiuqiusi;
		this.xiyongShen = xiyongShen;
		this.taiyuan = taiyuan;
		this.rikong = rikong;
		this.qidayun = qidayun;
	}

	public void setDayun(int[] dayunAges, SpannableStringBuilder[] dayunCyclicaYears) {
		this.dayunAges = dayunAges;
		this.dayunCyclicaYears = dayunCyclicaYears;
	}

	public String getName() {
		return name;
	}

	public String getSex() {
		return sex;
	}

	public String getGongli() {
		return gongli;
	}

	public String getNongli() {
		return nongli;
	}

	public String getZodiac() {
		return zodiac;
	}

	/**
	 * Returns the stored array itself, so changes made through it change this chart.
	 */
	public String[] getShishens() {
		return shishens;
	}

	public SpannableStringBuilder[] getQianzaoKunzaos() {
		return qianzaoKunzaos;
	}

	public SpannableStringBuilder[] getZanggans() {
		return zanggans;
	}

	public String[] getZhishens() {
		return zhishens;
	}

	public String[] getNayins() {
		return nayins;
	}

	public String[] getDishis() {
		return dishis;
	}

	public String getWangxiangxiuqiusi() {
		return wangxiangxiuqiusi;
	}

	public String getXiyongShen() {
		return xiyongShen;
	}

	public String getTaiyuan() {
		return taiyuan;
	}

	public String getRikong() {
		return rikong;
	}

	public String getQidayun() {
		return qidayun;
	}

	public int[] getDayunAges() {
		return dayunAges;
	}

	public SpannableStringBuilder[] getDayunCyclicaYears() {
		return dayunCyclicaYears;
	}
}
