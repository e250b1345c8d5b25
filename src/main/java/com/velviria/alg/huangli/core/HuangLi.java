/*
 * Plain holder with public fields and no logic. HuangLiFactory.getHuangliData creates one per date
 * and writes its fields, so callers only read it.
 */
package com.velviria.alg.huangli.core;

import com.velviria.alg.lunar.Lunar;

import java.util.Calendar;

/**
 * 一天的黄历数据，由 HuangLiFactory 按查询选项填写。月份 solarMonth 为 0..11；lunarMonth 闰月为 月份 + 12；
 * 干支为六十甲子序号；方位为 HuangLiFactory.DATA_FANWEI 的方位序号（0 正南，顺时针每 45 度一格）。
 */
public class HuangLi {
	public Calendar solar;
	public Lunar lunar;
	public int solarYear;
	public int solarMonth;
	public int solarDay;
	public int lunarYear;
	public int lunarMonth;
	public int lunarDay;
	public boolean isLeapMonth;
	public int maxLunarDays;
	/** Calendar.DAY_OF_WEEK，1 为星期日 */
	public int week;
	/** 本月第几个同一星期几 */
	public int weekOfMonth;
	public boolean isLastWeek;
	public boolean isWeekEnd;
	public int cyclicalYear;
	public int cyclicalMonth;
	public int cyclicalDay;
	public int cyclicalTime;
	/** 当天交节气的节气序号，无则 -1 */
	public int jieqi = -1;
	/**
	 * Copied from jieqi by the factory, so it is also -1 on days without a solar term.
	 */
	public int jie = -1;
	/**
	 * The moments of this solar month's two terms: jie has index 2 × month, qi has 2 × month + 1.
	 */
	public Calendar jieInMonth;
	public Calendar qiInMonth;
	/** 三伏、数九的起始日名称 */
	public String fujiu;
	/** 三伏、数九中的第几天 */
	public String fujiu2;
	public int xingxiu;
	/**
	 * 0..11, where 0 means 建: the day branch equals the month branch.
	 */
	public int jianchu;
	/**
	 * 0..11, where 0 means 青龙; isHuangdao tells which values are lucky.
	 */
	public int xingshen;
	/** 日支生肖 */
	public int animal;
	/** 正冲生肖 */
	public int animalzc;
	/** 煞方：0 东 1 南 2 西 3 北 */
	public int animalfw;
	/** 冲煞年龄（虚岁） */
	public int animalns;
	public int xishenfw;
	public int guishenfw;
	public int yinguishenfw;
	public int caishenfw;
	public int shengmenfw;
	/** 十二时辰吉凶：1 吉，-1 凶 */
	public int[] shichenxiongji;
	/**
	 * Holds either the database text or a YIJI marker when the row has no text; the Lite and Ext
	 * fields follow the same pattern.
	 */
	public Object yidata;
	public Object jidata;
	public Object yiLitedata;
	public Object jiLitedata;
	public Object yidataExt;
	public Object jidataExt;
	public Object yidaLitetaExt;
	public Object jiLitedataExt;
	public boolean isHoliday;
	public boolean isPublicHoliday;
	public boolean isTiaoXiu;
	public String jishen;
	public String xiongshen;
	public String taishen;
	/** 幸运生肖：六合与两个三合 */
	public int[] luckyzodiac;
}
