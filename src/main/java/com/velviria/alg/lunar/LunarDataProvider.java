/*
 * Implements LunarDataSource by reading Lunar's static DATA_ tables: each indexed method returns
 * the element at i, while monthLeap and monthLunar return the arrays themselves. No bounds check
 * is made, so an index outside a table throws ArrayIndexOutOfBoundsException.
 */
package com.velviria.alg.lunar;

public class LunarDataProvider implements LunarDataSource {

	@Override
	public String shiChen(int i) {
		return Lunar.DATA_SHI[i];
	}

	@Override
	public String[] monthLeap() {
		return Lunar.DATA_MOTH_LEAP;
	}

	@Override
	public String[] monthLunar() {
		return Lunar.DATA_MOTH_LUNAR;
	}

	@Override
	public String dayLunar(int i) {
		return Lunar.DATA_DAYS[i];
	}

	@Override
	public String gan(int i) {
		return Lunar.DATA_GAN[i];
	}

	@Override
	public String zhi(int i) {
		return Lunar.DATA_ZHI[i];
	}

	@Override
	public String riGanWuXing(int i) {
		return Lunar.DATA_RIGANWUXING[i];
	}

	@Override
	public String riZhiWuXing(int i) {
		return Lunar.DATA_RIZHIWUXING[i];
	}

	@Override
	public String naYin(int i) {
		return Lunar.DATA_NAYIIN[i];
	}

	@Override
	public String animals(int i) {
		return Lunar.DATA_ANIMALS[i];
	}

	@Override
	public String jieQi(int i) {
		return Lunar.DATA_JIEQI[i];
	}
}
