/*
 * Supplies by index the display text for lunar calendar names, and returns two month-name tables
 * as whole arrays.
 */
package com.velviria.alg.lunar;

/**
 * 农历相关名称的数据源（时辰、月、日、干支、五行、纳音、生肖、节气）
 */
public interface LunarDataSource {

	String shiChen(int i);

	String[] monthLeap();

	String[] monthLunar();

	String dayLunar(int i);

	String gan(int i);

	String zhi(int i);

	String riGanWuXing(int i);

	String riZhiWuXing(int i);

	String naYin(int i);

	String animals(int i);

	String jieQi(int i);
}
