package com.velviria.alg.huangli.core;

/**
 * 黄历数据实体
 */
public class HuangLiEntry {
	/**
	 * getAllHuangliData fills these fields from columns 0 to 6, in order.
	 */
	public String monthe;// 前两位为月份索引
	public String lunarDay;// 阴历日期
	public String taiShen;// 胎神
	public String jiShen;// 吉神
	public String xiongShen;// 凶神
	public String yi;// 宜
	public String ji;// 忌
}
