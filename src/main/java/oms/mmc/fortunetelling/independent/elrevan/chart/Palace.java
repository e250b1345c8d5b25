/*
 * Holds one palace: its branch, the stars added to it, and the per-palace values the chart classes
 * read through getters.
 */
package oms.mmc.fortunetelling.independent.elrevan.chart;

import java.util.ArrayList;
import java.util.List;

public class Palace {
	// 一个宫的数据
	int index; // 宫的序号
	int tianGan;// 宫的天干
	Star changSheng; // 长生
	Star boShi; // 博士
	int[] daXian;// 本宫所代表的大限
	int diZhi; // 宫的地支
	String mingGong; // 宫名
	List<Star> stars; // 本宫的星
	Star liuNian; // 流年
	/**
	 * Starts at -1, while the other int fields start at 0.
	 */
	int daXian2 = -1;
	Star taiSui; // 太岁
	int[] xiaoXian; // 小限

	/**
	 * 生成一个宫的数据
	 * 
	 * @param dizhi
	 *            地支
	 */
	public Palace(int dizhi) {
		// The argument becomes diZhi. index stays 0 for every palace unless assigned elsewhere in
		// the package, so getIndex does not tell palaces apart.
		stars  = new ArrayList<Star>();
		this.diZhi = dizhi;
	}

	public void addStar(Star star) {
		stars.add(star);
	}

	//以下的取值方法
	public Star getBoshi() {
		return boShi;
	}

	public Star getChangsheng() {
		return changSheng;
	}

	public int[] getDaxian() {
		return daXian;
	}

	public int getDaxian2() {
		return daXian2;
	}

	public int getDizhi() {
		return diZhi;
	}

	public int getIndex() {
		return index;
	}

	public Star getLiunian() {
		return liuNian;
	}

	public String getMinggong() {
		return mingGong;
	}

	/**
	 * Returns the live list, so changes a caller makes show up in this palace.
	 */
	public List<Star> getStars() {
		return stars;
	}

	public Star getTaisui() {
		return taiSui;
	}

	public int getTiangan() {
		return tianGan;
	}

	public int[] getXiaoxian() {
		return xiaoXian;
	}
}
