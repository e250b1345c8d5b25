/*
 * Derives bit masks at class load. Each single reading owns one bit from bit 6 up, and each
 * product's id is its index plus one shifted into those bits, so the set bits name the readings it
 * unlocks. The arrays are static and shared; an instance carries only the paid flag.
 */
package oms.mmc.fortunetelling.independent.elrevan.provider;

import java.io.Serializable;

import elrevan.pay.PayProductConfig;

/**
 * The Zi Wei products and the paid items each unlocks, from the values of {@link PayProductConfig}; one
 * instance is a pay item's paid state (PayKey.mPayItem).
 */
public class PayData implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The services of an order, by slot: 0 hunyin, 1 shiye, 2 caiyun, 3 jiankang, 4 dashi, 5 year, 6 month.
	 */
	public static final String[] ELREVAN_SERVICE_V3 = {
			PayProductConfig.SERVICE_GANQING,
			PayProductConfig.SERVICE_SHIYE,
			PayProductConfig.SERVICE_CAIYUN,
			PayProductConfig.SERVICE_JIANKANG,
			PayProductConfig.SERVICE_DASHI,
			PayProductConfig.SERVICE_ELREVAN_YEAR,
			PayProductConfig.SERVICE_ELREVAN_MONTH,
	};

	/**
	 * The single readings, each one bit of a product's id (PAY_KEY_MASK at the same position).
	 */
	public static final String[] PAY_KEY_ITEMS = PayProductConfig.SERVICE_ITEMS;

	public static final long[] PAY_KEY_MASK = new long[PAY_KEY_ITEMS.length];

	/**
	 * The product codes and, at the same position, the readings each unlocks as a mask of PAY_KEY_MASK bits:
	 * every combination of the single readings, the last code (the discount package) all of them.
	 */
	public static final String[] PRODUCT_CODE = PayProductConfig.ELREVAN_PRIZE_ID;

	public static final long[] PRODUCT_ID = new long[PRODUCT_CODE.length];

	/**
	 * The yearly package and the yearly codes it holds.
	 */
	public static final String[] TEMP_LIUNIAN_PAYCODE_GROUP = {PayProductConfig.ELREVAN_ALLPAN_PRIZE_ID};

	/**
	 * Parallel to TEMP_LIUNIAN_PAYCODE_GROUP: row i lists the codes held by the group code at
	 * index i.
	 */
	public static final String[][] TEMP_LIUNIAN_PAYCODE = {PayProductConfig.ELREVAN_YEAR_PRIZE_ID};

	static {
		// The bits start above the month and year product ids (2, 3, 4, 20, 21, 41) that ProductUtils reads first.
		for (int i = 0; i < PAY_KEY_MASK.length; i++) {
			// Reading i owns bit i + 6, so reading 2 is 256; Java wraps a shift distance of 64 or
			// more, so the bits stay distinct for at most 58 readings.
			PAY_KEY_MASK[i] = 1L << (i + 6);
		}
		for (int i = 0; i < PRODUCT_ID.length; i++) {
			// Product i unlocks the readings whose bits are set in i + 1: index 4 gives 5 << 6 =
			// 320 = 64 + 256, the masks of readings 0 and 2.
			PRODUCT_ID[i] = (long) (i + 1) << 6;
		}
	}

	/** The overseas (gm) channel's 2014 year reading. */
	public static final String LIUNIAN_YUNCHENG_GM_CODE_2014 = "liunian_yuncheng_gm_2014";

	/**
	 * Starts false; nothing in this class sets it.
	 */
	public boolean paid;
}
