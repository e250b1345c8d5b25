/*
 * Computes a twelve-branch star chart from a lunar birth date, hour and gender, and derives
 * decade, annual, monthly and daily overlay charts from it. One instance loads its name and
 * star-ID arrays from Android resources and a star catalog from StarsMapReader. getInstance hands
 * that instance out through a weak reference, so it is rebuilt only after it has been collected.
 * getMingPan fills a NatalChart in a set order: ming and sheng branches, palace stems, yin-yang
 * and wuxing indexes, decade and xiaoXian ages, then star groups placed by branch index from the
 * lookup tables, then siHua, the per-palace cycle stars and brightness. getMingPanLiuNianPan picks
 * the palace whose decade range covers the xusui age, builds a decade chart and then an annual
 * chart over it. getMingPanLiuYuePan builds on an annual chart and getMingPanLiuRiPan on a monthly
 * one, each adding five gan-series stars, four siHua stars and two hour-series stars.
 */
package oms.mmc.fortunetelling.independent.elrevan.chart;

import android.content.Context;
import android.content.res.Resources;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import oms.mmc.fortunetelling.fate.ziweicore.R;
import oms.mmc.fortunetelling.independent.elrevan.data2.StarsMapReader;
import oms.mmc.util.LogUtil;
import oms.mmc.numerology.Cyclical;
import oms.mmc.numerology.DateUtil;
import oms.mmc.numerology.Lunar;

/**
 * Holds the resource-loaded name and ID arrays and the placement tables. Positions everywhere are
 * branch indexes 0 to 11, and stars are placed into a chart keyed by those indexes.
 */
public class ElrevanChart {

	/**
	 * Weak, so the loaded arrays and catalog can be collected once no caller holds the chart;
	 * getInstance then builds a new one.
	 */
	private static WeakReference<ElrevanChart> instance;

	/**
	 * 地支对应的值
	 */
	private static final int DIZHI_VALUE[] = new int[] { 4, 3, 2, 1, 0, 11, 10,
			9, 8, 7, 6, 5 };

	/* 星曜数据 */
	private static final String ZERO_STAR_ID = "0";
	/**
	 * Keys into starMap for single stars that getMingPan places directly: "0" at the
	 * calculateHourGong branch, "6" at that branch's DIZHI_VALUE mirror, "86" and "87" at the two
	 * getOpposedZhis branches, and "91" at the first getPairedZhi value.
	 */
	private static final String SIX_STAR_ID = "6";
	private static final String EIGHT_SIX_STAR_ID = "86";
	private static final String EIGHT_SEVEN_STAR_ID = "87";
	private static final String NINETY_ONE_STAR_ID = "91";

	/** 命主、身主星的ID表 */
	private static final int STAR_ID_TABLE[][] = {
			{ 8, 9, 14, 16, 5, 3, 13, 3, 5, 16, 14, 9 },
			{ 24, 10, 11, 4, 17, 1, 24, 10, 11, 4, 17, 1 } };
	/** 宫位名从命宫开始,以子为第一宫 */
	private final String gongNames[];
	/**
	 * Its length is the modulus in wrapGan. getGongIndex and getDaXianMingPan reduce a stem by
	 * length / 2, and gongIndexTable has only five rows, so this array may hold at most ten names.
	 */
	private final String[] tianGanNames;
	/**
	 * Its length is the modulus in wrapDiZhi and in the wrap loops of getPalaceBounds.
	 * EARTHLY_LENGTH is a separate fixed 12.
	 */
	private final String[] diZhiNames;
	private final String[] wuXingNames;
	private final String[] yinYangNames;
	/**
	 * Each ID array is paired element by element with the positions its getter returns, and
	 * getMingPan indexes the array by the position's slot. This one must therefore hold at least
	 * the five entries that getTrinePositions returns.
	 */
	private final String[] elreVanZhuYaoIds;
	/**
	 * Needs at least the seven entries returned by getSevenZhiPositions, taken in the same order.
	 */
	private final String[] tianFuZhuYaoIds;
	/**
	 * Its length sets how many columns getGanZhiStars copies from the nine-column ganzhiStarTable.
	 * The derived charts read only the first five.
	 */
	private final String[] ganXiZhuYaoIds;
	/**
	 * getDiZhiStars reads one yearZhiStarTable row per ID, so the length may not exceed that
	 * table's ten rows.
	 */
	private final String[] zhiXiZhuYaoIds;
	/**
	 * getMonthStars copies this many columns from the eight-column monthStarTable.
	 */
	private final String[] yueXi1ZhuYaoIds;
	/**
	 * getYearStars computes slots 0 and 1 itself and reads yearStarTable row i for each later
	 * slot, so the length may not exceed five.
	 */
	private final String[] yueXi2ZhuYaoIds;
	/**
	 * getYearSiHuaIndices sizes its result by this array but fills only slots 0 to 3.
	 */
	private final String[] riXiZhuYaoIds;
	/**
	 * getHourStars always returns eight positions, and getMingPan reads this array at all eight
	 * slots. Slots 0 and 1 are also reused for the riding and following stars of every derived
	 * chart.
	 */
	private final String[] shiXiZhuYaoIds;
	/**
	 * Every siHua loop runs over this length and reads siHuaTable rows of four, writing into
	 * Star[4] arrays, so it may hold at most four IDs.
	 */
	private final String siHuaIds[];
	/**
	 * Indexed by the 0 to 11 values of getElreVanOffsets.
	 */
	private final String shiErChangShengIds[];
	/**
	 * Indexed by the 0 to 11 values of getZhiSequence.
	 */
	private final String boShiShiErIds[];
	/**
	 * Indexed by the 0 to 11 values of getDiZhiOffsets.
	 */
	private final String liuNianSuiQianIds[];
	/**
	 * Indexed by the 0 to 11 values of getShiErGongOffsets.
	 */
	private final String taiSuiShaLuIds[];

	/**
	 * Indexed by brightness values from siZhengYaoTable and baXingTable, which range 0 to 8. A
	 * value of -1 is never looked up.
	 */
	private final String wangDuNames[];

	/**
	 * In each of these four chart-name arrays, index 0 and 1 rename the two hour-series stars, 2
	 * to 6 the five gan-series stars, and 7 to 10 the four siHua stars of that chart.
	 */
	private final String daXianMingPanNames[];
	private final String liuNianMingPanNames[];
	private final String liuYueMingPanNames[];
	private final String liuRiMingPanNames[];

	/**
	 * Rotated by getDaXianGongNames, getLiuNianGongNames, getLiuYueGongNames and
	 * getLiuRiGongNames, so each needs as many entries as gongNames for the wrap to land inside
	 * it.
	 */
	private final String daXianGongNames[];
	private final String liuNianGongNames[];
	private final String liuYueGongNames[];
	private final String liuRiGongNames[];

	/** 宫位表 */
	private final int gongIndexTable[][] = { { 2, 6, 3, 5, 4, 6 },
			{ 6, 5, 4, 3, 2, 5 }, { 5, 3, 2, 4, 6, 3 }, { 3, 4, 6, 2, 5, 4 },
			{ 4, 2, 5, 6, 3, 2 } };

	/** 广义化天干星 */
	private final int ganzhiStarTable[][] = {
			{ 2, 3, 1, 1, 7, 7, 9, 5, 8 },
			{ 3, 4, 2, 0, 8, 4, 8, 6, 6 },
			{ 5, 6, 4, 11, 9, 5, 0, 0, 4 },
			{ 6, 7, 5, 11, 9, 2, 11, 5, 2 },
			{ 5, 6, 4, 1, 7, 3, 3, 6, 0 },
			{ 6, 7, 5, 0, 8, 9, 2, 8, 9 },
			{ 8, 9, 7, 1, 7, 11, 6, 2, 7 },
			{ 9, 10, 8, 6, 2, 9, 5, 6, 5 },
			{ 11, 0, 10, 3, 5, 10, 6, 9, 3 },
			{ 0, 1, 11, 3, 5, 6, 5, 11, 1 } };

	/** 广义化年地支星 */
	private final int yearZhiStarTable[][] = {
			{ 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 0 },
			{ 6, 5, 4, 3, 2, 1, 0, 11, 10, 9, 8, 7 },
			{ 6, 7, 8, 9, 10, 11, 0, 1, 2, 3, 4, 5 },
			{ 4, 5, 6, 7, 8, 9, 10, 11, 0, 1, 2, 3 },
			{ 10, 9, 8, 7, 6, 5, 4, 3, 2, 1, 0, 11 },
			{ 3, 2, 1, 0, 11, 10, 9, 8, 7, 6, 5, 4 },
			{ 9, 8, 7, 6, 5, 4, 3, 2, 1, 0, 11, 10 },
			{ 2, 2, 5, 5, 5, 8, 8, 8, 11, 11, 11, 2 },
			{ 10, 10, 1, 1, 1, 4, 4, 4, 7, 7, 7, 10 },
			{ 2, 11, 8, 5, 2, 11, 8, 5, 2, 11, 8, 5 } };
	/** 广义化月份星 */
	private final int monthStarTable[][] = {
			{ 4, 10, 9, 1, 8, 5, 10, 2 },
			{ 5, 9, 10, 2, 8, 8, 5, 0 },
			{ 6, 8, 11, 3, 10, 2, 4, 10 },
			{ 7, 7, 0, 4, 10, 11, 2, 8 },
			{ 8, 6, 1, 5, 0, 5, 7, 6 },
			{ 9, 5, 2, 6, 0, 8, 3, 4 },
			{ 10, 4, 3, 7, 2, 2, 11, 2 },
			{ 11, 3, 4, 8, 2, 11, 7, 0 },
			{ 0, 2, 5, 9, 4, 5, 2, 10 },
			{ 1, 1, 6, 10, 4, 8, 6, 8 },
			{ 2, 0, 7, 11, 6, 2, 10, 6 },
			{ 3, 11, 8, 0, 6, 11, 2, 4 } };
	/** 广义化年份星 */
	private final int yearStarTable[][] = {
			{ 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11 },
			{ 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 5, 6, 7, 8, 9, 10, 11, 0, 1, 2, 3, 4 },
			{ 5, 1, 9, 5, 1, 9, 5, 1, 9, 5, 1, 9 },
			{ 8, 9, 10, 5, 6, 7, 2, 3, 4, 11, 0, 1 } };

	/** 广义化四化星 */
	private final int siHuaTable[][] = { { 5, 13, 3, 2 }, { 1, 11, 0, 7 },
			{ 4, 1, 17, 5 }, { 7, 4, 1, 9 }, { 8, 7, 19, 1 },
			{ 3, 8, 11, 16 }, { 2, 3, 7, 4 }, { 9, 2, 16, 17 },
			{ 11, 0, 18, 3 }, { 13, 9, 7, 8 }, };

	/** 广义化地支 表A */
	private final int hourStarTableA[][] =
	// 1 2 3 4 5 6 7 8 9 10 11 12
	{ { 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 0, 1 },
			{ 3, 4, 5, 6, 7, 8, 9, 10, 11, 0, 1, 2 },
			{ 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 0 },
			{ 9, 10, 11, 0, 1, 2, 3, 4, 5, 6, 7, 8 } };
	/** 广义化地支 表B */
	private final int hourStarTableB[][] =
	// 1 2 3 4 5 6 7 8 9 10 11 12
	{ { 10, 11, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 },
			{ 10, 11, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 },
			{ 3, 4, 5, 6, 7, 8, 9, 10, 11, 0, 1, 2 },
			{ 10, 11, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 } };
	/** 十二长生的起始偏移 */
	private final int elreVanOffsetTable[][] = { { 8, 8, 11, 11, 5, 5, 8, 8, 2, 2 },
			{ 9, 7, 0, 10, 6, 4, 9, 7, 3, 1 },
			{ 10, 6, 1, 9, 7, 3, 10, 6, 4, 0 },
			{ 11, 5, 2, 8, 8, 2, 11, 5, 5, 11 },
			{ 0, 4, 3, 7, 9, 1, 0, 4, 6, 10 },
			{ 1, 3, 4, 6, 10, 0, 1, 3, 7, 9 },
			{ 2, 2, 5, 5, 11, 11, 2, 2, 8, 8 },
			{ 3, 1, 6, 4, 0, 10, 3, 1, 9, 7 },
			{ 4, 0, 7, 3, 1, 9, 4, 0, 10, 6 },
			{ 5, 11, 8, 2, 2, 8, 5, 11, 11, 5 },
			{ 6, 10, 9, 1, 3, 7, 6, 10, 0, 4 },
			{ 7, 9, 10, 0, 4, 6, 7, 9, 1, 3 } };

	/** 十二宫偏移量 */
	private final int shiErGongIndexTable[][] = { { 4, 0, 4, 6, 0, 8, 4, 0, 0, 4, 0, 0 },
			{ 7, 0, 1, 1, 4, 4, 0, 1, 1, 4, 0, 1 },
			{ 1, 1, 1, 0, 0, 7, 0, 1, 0, 4, 1, 1 },
			{ 1, 0, 6, 1, 7, 6, 6, 1, 6, 6, 6, 6 } };
	/** 十四正曜旺度表 */
	private final int siZhengYaoTable[][] = { { 4, 0, 0, 1, 8, 1, 0, 0, 1, 1, 8, 1 },
			{ 0, 6, 8, 1, 4, 4, 0, 6, 8, 1, 4, 4 },
			{ 6, 6, 1, 0, 1, 1, 0, 8, 8, 4, 6, 6 },
			{ 1, 0, 8, 4, 0, 4, 1, 0, 8, 4, 0, 4 },
			{ 1, 6, 4, 0, 4, 0, 6, 6, 1, 4, 4, 0 },
			{ 4, 4, 0, 4, 4, 6, 4, 4, 0, 4, 3, 6 },
			{ 0, 0, 0, 8, 0, 8, 1, 0, 8, 1, 0, 8 },
			{ 0, 0, 1, 6, 6, 6, 6, 4, 4, 1, 1, 0 },
			{ 1, 0, 4, 8, 0, 6, 1, 0, 4, 4, 0, 6 },
			{ 1, 6, 0, 0, 4, 4, 1, 6, 0, 0, 6, 1 },
			{ 0, 0, 0, 6, 8, 8, 0, 8, 0, 6, 8, 8 },
			{ 0, 1, 0, 0, 0, 6, 0, 1, 6, 8, 0, 6 },
			{ 1, 0, 0, 1, 0, 4, 1, 0, 0, 1, 0, 4 },
			{ 0, 1, 8, 6, 1, 4, 0, 1, 8, 6, 1, 4 } };
	/** 六旬表：按天干找到年支所在的一行，取第10、11位 */
	private final int xunTable[][] = {
			{ 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11 },
			{ 10, 11, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 },
			{ 8, 9, 10, 11, 0, 1, 2, 3, 4, 5, 6, 7 },
			{ 6, 7, 8, 9, 10, 11, 0, 1, 2, 3, 4, 5 },
			{ 4, 5, 6, 7, 8, 9, 10, 11, 0, 1, 2, 3 },
			{ 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 0, 1 } };
	/** 八星表 */
	private final int baXingTable[][] = { { 1, -1, 0, 1, -1, 0, 1, -1, 0, 1, -1, 0 },
			{ -1, -1, 1, -1, -1, 4, -1, -1, 1, -1, -1, 4 },
			{ 8, 0, 4, 1, 8, 0, 6, 1, 8, 0, 6, 1 },
			{ 8, 0, 6, 4, 8, 0, 6, 4, 8, 0, 6, 4 },
			{ 1, 0, 0, 6, 0, 4, 1, 0, 4, 6, 0, 8 },
			{ 0, 0, 1, 6, 0, 4, 6, 0, 8, 6, 0, 4 },
			{ 1, 1, -1, 0, -1, -1, 0, -1, -1, -1, -1, 1 },
			{ -1, -1, 1, -1, -1, 1, -1, 1, 0, 0, -1, -1 },
			{ 6, 0, -1, 6, 0, -1, 6, 0, -1, 6, 0, -1 },
			{ -1, 0, 6, -1, 0, 6, -1, 0, 6, -1, 0, 6 },
			{ 6, 8, 0, 4, 6, 8, 0, 4, 6, 8, 0, 4 },
			{ 6, 8, 0, 4, 6, 8, 0, 4, 6, 8, 0, 4 },
			{ 4, 6, 6, 4, 6, 0, 0, 4, 0, 0, 6, 6 },
			{ 6, 6, 4, 4, 6, 8, 0, 4, 0, 4, 4, 1 },
			{ 4, 6, 0, 0, 4, 4, 4, 6, 4, 0, 0, 4 } };// -1表示为空无位置

	/** 按天干取前两颗时系星的位置 */
	private final int daXianSiHuaTable[][] = { { 5, 6, 8, 9, 8, 9, 11, 0, 2, 3 },
			{ 9, 8, 6, 5, 6, 5, 3, 2, 0, 11 } };

	/**
	 * Star catalog keyed by star ID string. It is read only through getStarById, which hands back
	 * star.clone() of the entry.
	 */
	private Map<String, Star> starMap;

	/**
	 * Package-private; code outside the package goes through getInstance. Each array's length is
	 * fixed here, and the getters rely on those lengths.
	 */
	ElrevanChart(Context context) {
		Resources res = context.getResources();
		gongNames = res.getStringArray(R.array.elrevan_plug_xiantian_gong_name);
		tianGanNames = res.getStringArray(R.array.oms_mmc_tian_gan);
		diZhiNames = res.getStringArray(R.array.oms_mmc_di_zhi);
		wuXingNames = res.getStringArray(R.array.elrevan_plug_wuxing);
		yinYangNames = res.getStringArray(R.array.elrevan_plug_yinyang);
		elreVanZhuYaoIds = res.getStringArray(R.array.elrevan_plug_elrevan_zhuyao_id);
		tianFuZhuYaoIds = res
				.getStringArray(R.array.elrevan_plug_tianfu_zhuyao_id);
		ganXiZhuYaoIds = res.getStringArray(R.array.elrevan_plug_ganxi_zhuyao_id);
		zhiXiZhuYaoIds = res.getStringArray(R.array.elrevan_plug_zhixi_zhuyao_id);
		yueXi1ZhuYaoIds = res
				.getStringArray(R.array.elrevan_plug_yuexi1_zhuyao_id);
		yueXi2ZhuYaoIds = res
				.getStringArray(R.array.elrevan_plug_yuexi2_zhuyao_id);
		riXiZhuYaoIds = res.getStringArray(R.array.elrevan_plug_rixi_zhuyao_id);
		shiXiZhuYaoIds = res
				.getStringArray(R.array.elrevan_plug_shixi_zhuyao_id);
		siHuaIds = res.getStringArray(R.array.elrevan_plug_sihua_id);
		shiErChangShengIds = res
				.getStringArray(R.array.elrevan_plug_shier_changsheng_id);
		boShiShiErIds = res.getStringArray(R.array.elrevan_plug_boshi_shier_id);
		liuNianSuiQianIds = res
				.getStringArray(R.array.elrevan_plug_liunian_suiqian_id);
		taiSuiShaLuIds = res.getStringArray(R.array.elrevan_plug_taisui_shalu_id);
		wangDuNames = res.getStringArray(R.array.elrevan_plug_wangdu);

		// chart names
		// 大限命盘
		daXianMingPanNames = res
				.getStringArray(R.array.elrevan_plug_daxianmingpan);
		// 流年命盘
		liuNianMingPanNames = res
				.getStringArray(R.array.elrevan_plug_liunianmingpan);
		// 流月命盘
		liuYueMingPanNames = res
				.getStringArray(R.array.elrevan_plug_liuyuemingpan);
		// 流日命盘
		liuRiMingPanNames = res
				.getStringArray(R.array.elrevan_plug_liurimingpan);

		// gong names
		// 大限宫位
		daXianGongNames = res
				.getStringArray(R.array.elrevan_plug_daxian_gongname);
		// 流年宫位
		liuNianGongNames = res
				.getStringArray(R.array.elrevan_plug_liunian_gongname);
		// 流月宫位
		liuYueGongNames = res
				.getStringArray(R.array.elrevan_plug_liuyue_gongname);
		// 流日宫位
		liuRiGongNames = res
				.getStringArray(R.array.elrevan_plug_liuri_gongname);

		// Loaded after the arrays. getStarById reads starMap and cannot find anything before this
		// runs.
		StarsMapReader reader = new StarsMapReader(context);
		starMap = reader.getStarsMap();
	}

	/**
	 * Adding |gan| times the length first makes a negative value land in range. For example, -3
	 * with ten stems gives (-3 + 30) % 10 = 7.
	 */
	private int wrapGan(final int gan) {
		return (gan + Math.abs(gan) * tianGanNames.length) % tianGanNames.length;
	}

	/**
	 * For example, -5 gives (-5 + 60) % 12 = 7, and 14 gives (14 + 168) % 12 = 2.
	 */
	private int wrapDiZhi(final int diZhi) {
		return (diZhi + Math.abs(diZhi) * diZhiNames.length) % diZhiNames.length;
	}

	/**
	 * Same wrap over the gongNames length. Used to rotate every name array by a palace offset.
	 */
	private int wrapGongIndex(final int gongIndex) {
		return (gongIndex + Math.abs(gongIndex) * gongNames.length)
				% gongNames.length;
	}

	/**
	 * Public form of the same wrap with an explicit modulus. For example, (-2, 12) gives 22 % 12 =
	 * 10.
	 */
	public static int getAbsPostion(int position, int maxIndex) {
		return (position + Math.abs(position) * maxIndex) % maxIndex;
	}

	/**
	 * Age counted from 1 in the lunar birth year. A birth year Y and a year Y + 10 give 11.
	 */
	public static int getXusui(final Lunar solar, final int year) {
		return year - solar.getLunarYear() + 1;
	}

	/**
	 * 获得对宫
	 * 
	 * @param gong
	 *            地支
	 * @return 两个地支
	 */
	private int[] getOpposedZhis(int gong) {
		// Branches five ahead and five behind. For example, 2 gives 7 and 9, and 0 gives 5 and 7.
		return new int[] { wrapDiZhi(gong + 5), wrapDiZhi(gong - 5), };
	}

	/**
	 * 根据命宫位置和命宫天干推出五行
	 * 
	 * @param gongIndex
	 * @param tianGanIndex
	 * @return
	 */
	private int getGongIndex(final int gongIndex, final int tianGanIndex) {
		// The index and tempIndex steps reduce the branch to gongIndex / 2, so branches 0 and 1
		// use column 0 and branches 10 and 11 use column 5. The row is the stem mod 5. Subtracting
		// 2 maps table values 2 to 6 onto 0 to 4 for wuXingNames. For example, stem 0 and branch 4
		// read column 2, get 3 and return 1.
		int index = gongIndex + 1;
		int tempIndex = index % 2 == 0 ? index / 2 : (gongIndex + 2) / 2;
		tempIndex--;
		return gongIndexTable[tianGanIndex % (tianGanNames.length / 2)][tempIndex] - 2;
	}

	/**
	 * 取得小限表
	 * 
	 * @param diZhiIndex
	 * @param gender
	 * @return
	 */
	private int[][] getDaXianAgeTable(final int diZhiIndex, final int gender) {
		// Builds twelve rows of ten xiaoXian ages. Row i starts at a value in 1..12 taken from the
		// year branch mod 4, counting down with i for gender 0 and up for gender 1, and each later
		// column adds 12. For example, branch 0 gives tempFirst 10. Gender 0 then starts row 0 at
		// 11, row 1 at 10 and row 11 at 12. Gender 1 starts row 0 at 3, which gives 3, 15, 27 and
		// so on. An invalid gender or branch -1 is logged and returns null.
		if (gender == 0 || gender == 1) {
			if (diZhiIndex != -1) {
				int tempFirst = 4;
				switch (diZhiIndex % 4) {
				case 0:
					tempFirst = 10;
					break;
				case 1:
					tempFirst = 7;
					break;
				case 2:
					tempFirst = 4;
					break;
				case 3:
					tempFirst = 1;
					break;
				// Reached only by a negative branch other than -1, whose remainder is negative.
				default:
					tempFirst = 0;
					break;
				}
				int[][] range = new int[12][10];
				for (int i = 0; i < range.length; i++) {
					for (int j = 0; j < range[i].length; j++) {
						if (j == 0) {
							final int tempY = gender == 0 ? tempFirst + 1 - i
									: 12 - tempFirst + 1 + i;
							// Folds the first age into 1..12 rather than 0..11.
							if (tempY > 12) {
								range[i][j] = tempY - 12;
							} else if (tempY <= 0) {
								range[i][j] = tempY + 12;
							} else {
								range[i][j] = tempY;
							}
						} else {
							range[i][j] = range[i][j - 1] + 12;
						}
					}
				}
				return range;
			} else {
				LogUtil.e("参数有误,没有找到该地支:" + diZhiIndex);
			}
		} else {
			LogUtil.e("性别参数有误:" + gender);
		}
		return null;
	}

	/**
	 * 在六旬表中找到天干与地支所在的一行，返回该行末两位
	 * 
	 * @param index
	 *            天干
	 * @param counterpart
	 *            地支
	 * @return
	 */
	private int[] getPairedZhi(int index, int counterpart) {
		// Finds the first xunTable row whose column at the stem index equals the branch, and
		// returns that row's columns 10 and 11. For example, stem 0 and branch 10 match row 1 and
		// give 8 and 9. If no row matches, the result stays {0, 0}.
		int[] range = new int[2];
		int i = 0;
		for (; i < xunTable.length; i++) {
			if (xunTable[i][index] == counterpart) {
				break;
			}
		}
		if (i >= xunTable.length) {
			return range;
		}
		range[0] = xunTable[i][10];
		range[1] = xunTable[i][11];
		return range;
	}

	/**
	 * For a stem index, (gan + 1) % 2 gives 1 for even stems and 0 for odd ones; -1 passes through
	 * unchanged. getMingPan uses the result to index yinYangNames and to choose the direction of
	 * the cycles.
	 */
	private int invertYinYang(final int yinyang) {
		return yinyang == -1 ? yinyang : (yinyang + 1) % 2;
	}

	/**
	 * Copies one ganzhiStarTable row, which gives one branch per gan-series star. Stem -1 is
	 * logged and returns null.
	 */
	private int[] getGanZhiStars(final int tianGanIndex) {
		if (tianGanIndex == -1) {
			LogUtil.e("参数错误，没有找到该年干:" + tianGanIndex);
			return null;
		}
		int[] starIndexs = new int[ganXiZhuYaoIds.length];
		for (int i = 0; i < starIndexs.length; i++) {
			starIndexs[i] = ganzhiStarTable[tianGanIndex][i];
		}
		return starIndexs;
	}

	/**
	 * Accepts months 1 to 12 only and returns null otherwise. getMingPan folds values above 12
	 * before calling.
	 */
	private int[] getMonthStars(int monthIndex) {
		if (monthIndex > 12 || monthIndex < 1) {
			LogUtil.e("月分参数错误");
			return null;
		}
		final int row = monthIndex - 1;
		int[] starIndexs = new int[yueXi1ZhuYaoIds.length];
		for (int i = 0; i < starIndexs.length; i++) {
			starIndexs[i] = monthStarTable[row][i];
		}
		return starIndexs;
	}

	/**
	 * Slots 0 and 1 are the ming and sheng branches moved forward by the year branch. For example,
	 * ming 3 with year branch 10 gives wrap(13) = 1. Later slots read yearStarTable row i at the
	 * year-branch column.
	 */
	private int[] getYearStars(int dizhi, int mingIndex, int shengIndex) {
		if (dizhi != -1) {
			int[] starIndexs = new int[yueXi2ZhuYaoIds.length];
			starIndexs[0] = wrapDiZhi(mingIndex + dizhi);
			starIndexs[1] = wrapDiZhi(shengIndex + dizhi);
			for (int i = 2; i < starIndexs.length; i++) {
				starIndexs[i] = yearStarTable[i][dizhi];
			}
			return starIndexs;
		} else {
			LogUtil.e("参数错误，没有找到该年干:" + dizhi);
			return null;
		}
	}

	/**
	 * Each zhi-series star reads its own yearZhiStarTable row at the year-branch column. Either
	 * branch being -1 is logged and returns null.
	 */
	private int[] getDiZhiStars(int yearZhi, int monthZhi) {
		if (yearZhi != -1) {
			if (monthZhi != -1) {
				int[] starIndex = new int[zhiXiZhuYaoIds.length];
				for (int i = 0; i < starIndex.length - 1; i++) {
					starIndex[i] = yearZhiStarTable[i][yearZhi];
				}
				starIndex[starIndex.length - 1] = yearZhiStarTable[starIndex.length - 1][yearZhi];
				return starIndex;
			} else {
				LogUtil.e("参数错误，没有找到该月支:" + monthZhi);
			}
		} else {
			LogUtil.e("参数错误，没有找到该年支:" + yearZhi);
		}
		return null;
	}

	/**
	 * Stores ziNianDouJun as wrap(13 - month + hour). For example, month 3 and hour 5 give 15,
	 * which wraps to 3.
	 */
	private void setMingGongIndex(final int lunarMonth, final int hour,
			NatalChart chartData) {
		/* 子年斗君 */
		chartData.ziNianDouJun = wrapDiZhi(13 - lunarMonth + hour);
	}

	/**
	 * 由农历月和时辰求命宫与身宫的地支
	 */
	private int[] getPalaceBounds(final int lunarMonth, final int hour) {
		// Ming is 2 - hour + (month - 1) and sheng is 2 + hour + (month - 1), each wrapped into
		// 0..11 by the loops. For example, month 5 and hour 3 give ming 3 and sheng 9. Month 1 and
		// hour 0 give 2 for both.
		final int monthOffset = lunarMonth - 1;
		int mingIndex = 2 - hour + monthOffset;
		while (mingIndex < 0) {
			mingIndex += diZhiNames.length;
		}
		while (mingIndex >= diZhiNames.length) {
			mingIndex -= diZhiNames.length;
		}
		int shengIndex = hour + 2 + monthOffset;
		while (shengIndex < 0) {
			shengIndex += diZhiNames.length;
		}
		while (shengIndex >= diZhiNames.length) {
			shengIndex -= diZhiNames.length;
		}
		return new int[] { mingIndex, shengIndex };
	}

	/**
	 * 由农历日和五行局求起始宫位
	 */
	private int calculateHourGong(final int lunarDay, final int wuxingIndex) {
		// Searches for the smallest dun at which day + dun divides by wuxingIndex + 2. It then
		// adds dun to the quotient when dun is even and subtracts it when odd, adds 1 and wraps.
		// Day 10 with divisor 3 needs dun 2, giving 12 / 3 = 4, then 6, then branch 7. Day 5 with
		// divisor 2 needs dun 1, giving 3, then 2, then branch 3. With wuxingIndex 0 to 4, dun
		// stays below the divisor, so the loop ends.
		final int divisor = wuxingIndex + 2;
		int dun = 0;
		int total;
		while (true) {
			total = lunarDay + dun;
			if (total % divisor == 0) {
				break;
			}
			dun++;
		}

		int result = total / divisor;
		if (dun % 2 == 0) {
			result = result + dun;
		} else {
			result = result - dun;
		}
		return wrapDiZhi(result + 1);
	}

	private int[] getTrinePositions(final int hourIndex) {
		// Callers pass a calculateHourGong result in 0..11. Only -1 is rejected, with a logged
		// null.
		if (hourIndex != -1) {
			final int len = 5;
			int[] trinePositions = new int[len];
			int trineIndex = 0;
			// Offsets -1, -3, -4, -5 and -8 from the start gong, in the order of elreVanZhuYaoIds.
			// Example: start 2 gives 1, 11, 10, 9, 6.
			trinePositions[trineIndex] = hourIndex - 1;
			trinePositions[++trineIndex] = hourIndex - 3;
			trinePositions[++trineIndex] = hourIndex - 4;
			trinePositions[++trineIndex] = hourIndex - 5;
			trinePositions[++trineIndex] = hourIndex - 8;
			for (int i = 0; i < trinePositions.length; i++) {
				trinePositions[i] = wrapDiZhi(trinePositions[i]);
			}
			return trinePositions;
		} else {
			LogUtil.e("参数有误,没有找到该地支的值");
		}
		return null;
	}

	/**
	 * 天府系七星的位置
	 * 
	 * @param trineHourIndex
	 */
	private int[] getSevenZhiPositions(final int trineHourIndex) {
		// Six consecutive branches after the start, then start + 10, all wrapped. For example,
		// start 9 gives 10, 11, 0, 1, 2, 3 and 7.
		if (trineHourIndex != -1) {
			final int len = 7;
			int[] SevenZhiPositions = new int[len];
			int sevenIndex = 0;
			for (; sevenIndex < len - 1; sevenIndex++) {
				SevenZhiPositions[sevenIndex] = trineHourIndex + sevenIndex + 1;
			}
			SevenZhiPositions[sevenIndex] = trineHourIndex + 10;
			for (int i = 0; i < SevenZhiPositions.length; i++) {
				SevenZhiPositions[i] = wrapDiZhi(SevenZhiPositions[i]);
			}
			return SevenZhiPositions;
		} else {
			LogUtil.e("参数有误,没有找到该地支的值");
			return null;
		}
	}

	/**
	 * 十二宫的天干
	 * 
	 * @param tianGanIndex
	 * @return
	 */
	private int[] getDaXianMingPan(final int tianGanIndex) {
		// Maps each branch to a palace stem. Branch 2 receives 2 + 2 * (stem mod 5), and each
		// following branch receives the next stem. For example, stem 0 gives branch 2 stem 2,
		// branch 11 stem 1 and branch 0 stem 2. Stem 1 gives branch 2 stem 4.
		if (tianGanIndex != -1) {
			int tempIndex = tianGanIndex % (tianGanNames.length / 2); // 得到五虎遁
			int[] tianGanPositions = new int[12];
			final int start = -2 - tempIndex * 2;
			for (int i = 0; i < tianGanPositions.length; i++) {
				tianGanPositions[wrapDiZhi(2 + i)] = wrapGan(i - start);
			}
			return tianGanPositions;
		} else {
			LogUtil.e("传入参数有误,没有找到该干位");
		}
		return null;
	}

	/**
	 * Reuses the cached chart while the weak referent is still alive, and otherwise builds and
	 * caches a new one from the context's resources.
	 */
	public static ElrevanChart getInstance(Context context) {
		ElrevanChart chart;
		if (instance != null && (chart = instance.get()) != null) {
			return chart;
		}

		chart = new ElrevanChart(context);
		instance = new WeakReference<ElrevanChart>(chart);
		return chart;
	}

	/**
	 * Creates the NatalChart from the birth date and gender, then fills it in place through the
	 * overload below.
	 */
	public NatalChart getMingPan(Context context, final Lunar lunar, final int gender) {
		NatalChart chartData = new NatalChart(lunar, gender);
		getMingPan(chartData, lunar, gender);
		return chartData;
	}

	/**
	 * The placement order matters. The siHua step looks up stars already in the chart's star map,
	 * brightness reads the placed stars' indexes, and the day-series step reuses the month and
	 * hour results.
	 */
	public void getMingPan(NatalChart xiantian, final Lunar lunar, final int gender) {
		// 获取当前的年份
		Calendar today = null;

		// The current date, converted to a lunar year, is stored as lunarYear, not the birth year.
		today = Calendar.getInstance();

		int lunarYear = DateUtil.solarToLundar(today).getLunarYear();
		xiantian.lunarYear = lunarYear;

		List<Palace> gongs = xiantian.gongs;
		final Cyclical cyclical = new Cyclical(lunar);
		// The hour is used as a branch index, and getHourStars accepts only 0 to 11.
		final int hour = xiantian.getTime();
		int lunarMonth = lunar.getLunarMonth();
		// Folds month values above 12 back into range; 13 becomes 2.
		if (lunarMonth > 12) {
			lunarMonth -= 11;
		}
		setMingGongIndex(lunarMonth, hour, xiantian);
		int[] guojuris = getPalaceBounds(lunarMonth, hour);
		xiantian.mingGongIndex = guojuris[0];
		xiantian.shengGongIndex = guojuris[1];
		// The year stem and branch come from the cyclical year of the birth date and drive most of
		// the tables below.
		final int tianGanIndex = Lunar.getTianGanIndex(cyclical
				.getCyclicalYear());
		final int diZhiIndex = Lunar.getDiZhiIndex(cyclical.getCyclicalYear());

		// 十二宫名
		final String[] gongNames = getGongNames(xiantian.mingGongIndex);
		// 十二宫天干
		int[] tianGanPositions = getDaXianMingPan(tianGanIndex);

		// Comes from the year stem's parity. Together with gender it sets the direction of the
		// decades, changSheng and boShi sequences.
		int yinYangIndex = invertYinYang(tianGanIndex);
		xiantian.yinYangIndex = yinYangIndex;
		xiantian.yingYan = yinYangNames[yinYangIndex];
		// Falls in 0..4 because gongIndexTable holds 2 to 6, and it feeds the decade start ages
		// and calculateHourGong.
		int wuxingIndex = getGongIndex(xiantian.mingGongIndex, tianGanIndex);

		xiantian.wuXingIndex = wuxingIndex;
		xiantian.wuXing = wuXingNames[wuxingIndex];

		// 大限
		int[][] ranges = getDaXianRangeTable(wuxingIndex, yinYangIndex, gender,
				xiantian.mingGongIndex);

		// The gongs list is indexed by branch. The name, stem and decade range at index i all
		// describe branch i, so the list needs at least as many entries as gongNames.
		for (int i = 0; i < gongNames.length; i++) {
			Palace gong = gongs.get(i);
			gong.mingGong = gongNames[i];
			gong.tianGan = tianGanPositions[i];
			gong.daXian = ranges[i]; // 大限
		}

		/* 小限 */
		int[][] xiaoXianAges = getDaXianAgeTable(diZhiIndex, gender);

		// The start branch from day and wuxing anchors star "0", the five trine stars and, through
		// its mirror, the seven stars below.
		int gongIndex = calculateHourGong(lunar.getLunarDay(), wuxingIndex);
		Star cangKongStar = getStarWithIndex(ZERO_STAR_ID, gongIndex);
		xiantian.putStarMap(gongIndex, cangKongStar);

		// Places "86" and "87" five branches after and five branches before the ming branch.
		int[] oppositeIndexes = getOpposedZhis(xiantian.mingGongIndex);
		Star gaoChengStar = getStarWithIndex(EIGHT_SIX_STAR_ID,
				oppositeIndexes[0]);
		Star ciChengStar = getStarWithIndex(EIGHT_SEVEN_STAR_ID,
				oppositeIndexes[1]);

		xiantian.putStarMap(oppositeIndexes[0], gaoChengStar);
		xiantian.putStarMap(oppositeIndexes[1], ciChengStar);

		int[] trinePositions = getTrinePositions(gongIndex);
		for (int j = 0; j < trinePositions.length; j++) {
			final int position = trinePositions[j];
			Star star = getStarWithIndex(elreVanZhuYaoIds[j],
					position);
			xiantian.putStarMap(position, star);
		}

		// DIZHI_VALUE maps branch b to (4 - b) mod 12; for example, 1 maps to 3 and 5 maps to 11.
		// Star "6" and the seven-star group start from this mirrored branch.
		int hourGong = getDiZhiValue(gongIndex);
		Star hongLuanStar = getStarWithIndex(SIX_STAR_ID, hourGong);
		xiantian.putStarMap(hourGong, hongLuanStar);
		int[] sevenZhiPositions = getSevenZhiPositions(hourGong);
		for (int j = 0; j < sevenZhiPositions.length; j++) {
			int position = sevenZhiPositions[j];
			Star star = getStarWithIndex(tianFuZhuYaoIds[j],
					position);
			xiantian.putStarMap(position, star);
		}

		// 干系
		int[] ganStars = getGanZhiStars(tianGanIndex);
		// Kept in ganStars because its slot 0 later seeds the boShi sequence.
		for (int i = 0; i < ganStars.length; i++) {
			int position = ganStars[i];
			Star star = getStarWithIndex(ganXiZhuYaoIds[i], position);
			xiantian.putStarMap(position, star);
		}

		// 支系
		int[] results = getDiZhiStars(diZhiIndex,
				Lunar.getDiZhiIndex(cyclical.getCyclicalMonth()));
		for (int i = 0; i < results.length; i++) {
			int position = results[i];
			Star star = getStarWithIndex(zhiXiZhuYaoIds[i], position);
			xiantian.putStarMap(position, star);
		}

		// 月系1
		int[] monthStars = getMonthStars(lunarMonth);
		// monthStars slots 0 and 1 are reused by the day-series step, so this step must stay
		// before it.
		for (int i = 0; i < monthStars.length; i++) {
			int position = monthStars[i];
			Star star = getStarWithIndex(yueXi1ZhuYaoIds[i], position);
			xiantian.putStarMap(position, star);
		}

		// 月系2
		results = getYearStars(diZhiIndex, xiantian.mingGongIndex,
				xiantian.shengGongIndex);
		for (int i = 0; i < results.length; i++) {
			int position = results[i];
			Star star = getStarWithIndex(yueXi2ZhuYaoIds[i], position);
			xiantian.putStarMap(position, star);
		}

		// 时系
		int[] hourStars = getHourStars(diZhiIndex, hour);
		// hourStars slots 0 and 1 feed the day-series positions below.
		for (int i = 0; i < hourStars.length; i++) {
			int position = hourStars[i];
			Star star = getStarWithIndex(shiXiZhuYaoIds[i], position);
			xiantian.putStarMap(position, star);
		}

		// 日系
		results = getYearSiHuaIndices(lunar.getLunarDay(), monthStars[0], monthStars[1], hourStars[0], hourStars[1]);
		// The day-series positions are offset from the two month stars and the two hour stars by
		// the lunar day.
		for (int i = 0; i < results.length; i++) {
			int position = results[i];
			Star star = getStarWithIndex(riXiZhuYaoIds[i], position);
			xiantian.putStarMap(position, star);
		}

		// 四化星
		Star[] siHuaXing = new Star[4];
		// Must come after every placement above, because it finds its stars by ID in the chart's
		// map. A missing star is logged and leaves its siHuaXing slot null.
		applyDaXianSiHuaToMing(xiantian, tianGanIndex, siHuaXing);
		xiantian.siHuaXing = siHuaXing;

		// 长生
		results = getElreVanOffsets(yinYangIndex, gender, wuxingIndex);

		// The boShi sequence gets 0 at the branch of the first gan-series star, then counts
		// forward or backward by yin-yang and gender.
		int[] positions = getZhiSequence(yinYangIndex, gender, ganStars[0]);
		// 流年岁前
		int[] liunianPositions = getDiZhiOffsets(diZhiIndex);
		// 太岁煞禄
		int[] taiSuiPositions = getShiErGongOffsets(diZhiIndex);
		// Star "91" goes to the first branch of the xunTable row matched by year stem and branch.
		int[] next = getPairedZhi(tianGanIndex, diZhiIndex);
		Star daHaoStar = getStarWithIndex(NINETY_ONE_STAR_ID, next[0]);
		xiantian.putStarMap(next[0], daHaoStar);
		// For each branch i, attaches the xiaoXian row i and four cycle stars. Each cycle star's
		// ID is chosen by that branch's sequence value, and its index is i. These stars enter the
		// star map under key -1 rather than a branch.
		for (int i = 0; i < xiaoXianAges.length; i++) {
			Palace gong = gongs.get(i);
			// 小限
			gong.xiaoXian = xiaoXianAges[i];
			gong.changSheng = getStarWithIndex(shiErChangShengIds[results[i]], i);
			gong.boShi = getStarWithIndex(boShiShiErIds[positions[i]], i);
			gong.liuNian = getStarWithIndex(liuNianSuiQianIds[liunianPositions[i]], i);
			gong.taiSui = getStarWithIndex(taiSuiShaLuIds[taiSuiPositions[i]], i);
			xiantian.putStarMap(-1, gong.changSheng);
			xiantian.putStarMap(-1, gong.boShi);
			xiantian.putStarMap(-1, gong.liuNian);
			xiantian.putStarMap(-1, gong.taiSui);
		}

		// The mingZhu ID comes from row 0 of STAR_ID_TABLE at the ming branch, and the shengZhu ID
		// from row 1 at the year branch. Only the names are kept.
		Star mingZhu = getStarById(String
				.valueOf(STAR_ID_TABLE[0][xiantian.mingGongIndex]));
		Star shenZhu = getStarById(String
				.valueOf(STAR_ID_TABLE[1][diZhiIndex]));

		xiantian.mingZhu = mingZhu.name;
		xiantian.shengZhu = shenZhu.name;

		// Runs last so that every star it reads already carries its final index.
		applySiZhengYao(xiantian);
		setBaXingStarInfo(xiantian);
	}

	/**
	 * Fixed size of the sequences built below. It does not depend on diZhiNames.
	 */
	private static final int EARTHLY_LENGTH = 12;

	/**
	 * 设置十四正曜的旺度
	 * 
	 * @param xiantian
	 */
	private void applySiZhengYao(final NatalChart xiantian) {
		// Looks up star IDs "0" to "13" and reads the brightness in row i at the star's branch, so
		// star.index must be 0..11. A star that is absent is only logged.
		for (int i = 0; i < 14; i++) {
			Star star = xiantian.getStarMapValue(String.valueOf(i));
			if (star != null) {
				int wangdu = siZhengYaoTable[i][star.index];
				star.wangdu = wangdu;
				if (wangdu > -1) {
					star.wangduName = wangDuNames[wangdu];
				}
			} else {
				LogUtil.w("getShiSiZhengYao star == null, id=" + i);
			}
		}
	}

	/**
	 * 设置煞星强弱地程度，如：平陷旺庙闲地等等
	 * 
	 * @param xiantian
	 */
	private void setBaXingStarInfo(final NatalChart xiantian) {
		// Star IDs 14 to 27 use baXingTable rows 0 to 13, and ID 49 uses row 14. A value of -1
		// sets wangdu but leaves wangduName unset.
		Star star = null;
		int wangdu = -1;
		for (int i = 0; i < 14; i++) {
			int id = i + 14;
			star = xiantian.getStarMapValue(String.valueOf(id));
			if (star != null) {
				wangdu = baXingTable[i][star.index];
				star.wangdu = wangdu;
				if (wangdu > -1) {
					star.wangduName = wangDuNames[wangdu];
				}
			} else {
				LogUtil.w("getBaXing star == null, id=" + id);
			}
		}

		star = xiantian.getStarMapValue(String.valueOf(49));
		if (star != null) {
			wangdu = baXingTable[14][star.index];
			star.wangdu = wangdu;
			if (wangdu > -1) {
				star.wangduName = wangDuNames[wangdu];
			}
		} else {
			LogUtil.w("getBaXing star == null, id=49");
		}
	}

	private int[] getZhiSequence(final int yinyang, final int gender,
			final int earthlyIndex) {
		// Forward gives branch i the value (i - start) mod 12, and reverse gives (start - i) mod
		// 12, so the start branch is 0 either way. For example, start 3 forward gives branch 4 the
		// value 1, and reverse gives branch 2 the value 1.
		if (earthlyIndex != -1) {
			// Reverse when yinyang 0 meets gender 1 or yinyang 1 meets gender 0. The same rule is
			// used in getDaXianRangeTable and getElreVanOffsets.
			boolean reverse = (yinyang == 0 && gender == 1)
					|| (yinyang == 1 && gender == 0);
			final int orderDir = reverse ? -1 : 1;
			final int[] directDizhis = new int[EARTHLY_LENGTH];
			for (int i = 0; i < EARTHLY_LENGTH; i++) {
				directDizhis[i] = wrapDiZhi(orderDir == 1 ? i
						+ (EARTHLY_LENGTH - earthlyIndex) : earthlyIndex - i);
			}
			return directDizhis;
		} else {
			LogUtil.e("参数错误，找不到该地支:" + earthlyIndex);
		}
		return null;
	}

	private int[][] getDaXianRangeTable(final int wuxingIndex,
			final int yinyang, final int gender, final int mingIndex) {
		// Row index is a branch. Step i writes to branch ming + i a start of wuxing + 2 + temp and
		// an end of start + 9. Forward, temp is 10i. Reverse, step 0 is 0 and step i is 10 * (12 -
		// i), so the decades run backward from ming. For example, wuxing 2 and ming 5 forward give
		// branch 5 4–13 and branch 6 14–23; reversed, branch 4 gets 14–23.
		final boolean reverse = (yinyang == 0 && gender == 1)
				|| (yinyang == 1 && gender == 0);
		int[][] xiaoXianAges = new int[12][2];
		for (int i = 0; i < xiaoXianAges.length; i++) {
			int temp = 0;
			if (reverse) {
				temp = i == 0 ? 0 : (xiaoXianAges.length - i) * 10;
			} else {
				temp = i * 10;
			}
			int yearOrder = wrapDiZhi(i + mingIndex);

			xiaoXianAges[yearOrder][0] = wuxingIndex + 2 + temp;
			xiaoXianAges[yearOrder][1] = xiaoXianAges[yearOrder][0] + 9;
		}
		return xiaoXianAges;
	}

	/**
	 * Returns the field array itself, not a copy, so edits by the caller change this instance's
	 * names.
	 */
	public String[] getShiErGongName() {
		return gongNames;
	}

	/**
	 * Branch i takes gongNames[(mingIndex - i) mod len], so the ming branch gets entry 0 and later
	 * branches count down. For example, ming 3 gives branch 3 entry 0, branch 4 entry 11 and
	 * branch 2 entry 1.
	 */
	private String[] getGongNames(final int mingIndex) {
		final String[] newGongNames = new String[gongNames.length];
		for (int i = 0; i < gongNames.length; i++) {
			int gongOffset = wrapGongIndex(mingIndex - i);
			newGongNames[i] = gongNames[gongOffset];
		}
		return newGongNames;
	}

	/**
	 * Same rotation as getGongNames, using the decade names centred on the decade palace branch.
	 */
	private String[] getDaXianGongNames(final int daxianIndex) {
		final String[] newGongNames = new String[daXianGongNames.length];
		for (int i = 0; i < daXianGongNames.length; i++) {
			int gongOffset = wrapGongIndex(daxianIndex - i);
			newGongNames[i] = daXianGongNames[gongOffset];
		}
		return newGongNames;
	}

	/**
	 * Only -1 is guarded. Any other value outside 0..11 would fall outside DIZHI_VALUE.
	 */
	private int getDiZhiValue(final int earthlyIndex) {
		if (earthlyIndex != -1) {
			return DIZHI_VALUE[earthlyIndex];
		} else {
			LogUtil.e("参数有误,没有找到该地支的值");
		}
		return -1;
	}

	/**
	 * 生年四化星
	 * 
	 * @param data
	 * @param tianGanIndex
	 * @param siHuaXing
	 */
	private void applyDaXianSiHuaToMing(NatalChart data, final int tianGanIndex,
			Star[] siHuaXing) {
		// Natal version. For each of the four siHua IDs in the stem's siHuaTable row, it finds
		// that star in the chart, attaches the siHua star at the same branch, and records the star
		// itself in siHuaXing[i]. The star already in the map is the one that gets modified.
		if (tianGanIndex != -1) {
			for (int i = 0; i < siHuaIds.length; i++) {
				int id = siHuaTable[tianGanIndex][i];
				Star star = data.getStarMapValue(String.valueOf(id));
				if (star != null) {
					Star huaXing = getStarById(siHuaIds[i]);
					huaXing.index = star.index;
					star.huaxing = huaXing;
					siHuaXing[i] = star;
				} else {
					LogUtil.w("getShiHuaXing star = null,id=" + id);
				}
			}
		} else {
			LogUtil.e("参数错误,没有找到该年干:" + tianGanIndex);
		}
	}

	/**
	 * Works on star.clone() of the chart's star and stores it under "sihua" plus the star ID, so
	 * the entry under the plain ID is left as it was. The siHua star is renamed from
	 * daXianMingPanNames[7 + i].
	 */
	private void applyDaXianSiHua(DecadeChart chart, final int tianGanIndex) {
		if (tianGanIndex != -1) {
			for (int i = 0; i < siHuaIds.length; i++) {
				int id = siHuaTable[tianGanIndex][i];
				Star star = chart.getStarMapValue(String.valueOf(id));
				if (star != null) {
					star = star.clone();
					Star huaXing = getStarById(siHuaIds[i]);
					huaXing.name = daXianMingPanNames[i + 7];
					huaXing.index = star.index;
					star.huaxing = huaXing;
					chart.putDaXianStarMap("sihua" + star.id, star);
				} else {
					LogUtil.w("getShiHuaXing star = null,id=" + id);
				}

			}
		} else {
			LogUtil.e("参数错误,没有找到该年干:" + tianGanIndex);
		}
	}

	/**
	 * Same clone-and-rekey pattern as the decade version, using liuNianMingPanNames and also
	 * filling siHuaXing for the annual chart.
	 */
	private void applyLiuNianSiHua(AnnualChart chart, final int tianGanIndex,
			Star[] siHuaXing) {
		if (tianGanIndex != -1) {
			for (int i = 0; i < siHuaIds.length; i++) {
				int id = siHuaTable[tianGanIndex][i];
				Star star = chart.getStarMapValue(String.valueOf(id));
				if (star != null) {
					star = star.clone();
					Star huaXing = getStarById(siHuaIds[i]);
					huaXing.name = liuNianMingPanNames[i + 7];
					huaXing.index = star.index;
					star.huaxing = huaXing;
					siHuaXing[i] = star;
					chart.putLiuNianStarMap("sihua" + star.id, star);
				} else {
					LogUtil.w("getShiHuaXing star = null,id=" + id);
				}

			}
		} else {
			LogUtil.e("参数错误,没有找到该年干:" + tianGanIndex);
		}
	}

	/**
	 * Monthly form of the same pattern, stored through putLiuYueStartMap.
	 */
	private void applyLiuYueSiHua(MonthlyChart chart, final int tianGanIndex,
			Star[] siHuaXing) {
		if (tianGanIndex != -1) {
			for (int i = 0; i < siHuaIds.length; i++) {
				int id = siHuaTable[tianGanIndex][i];
				Star star = chart.getStarMapValue(String.valueOf(id));
				if (star != null) {
					star = star.clone();
					Star huaXing = getStarById(siHuaIds[i]);
					huaXing.name = liuYueMingPanNames[i + 7];
					huaXing.index = star.index;
					star.huaxing = huaXing;
					siHuaXing[i] = star;
					chart.putLiuYueStartMap("sihua" + star.id, star);
				} else {
					LogUtil.w("getShiHuaXing star = null,id=" + id);
				}
			}
		} else {
			LogUtil.e("参数错误,没有找到该月干:" + tianGanIndex);
		}
	}

	/**
	 * Daily form of the same pattern, stored through putLiuRiStartMap.
	 */
	private void applyLiuRiSiHua(DailyChart chart, final int tianGanIndex,
			Star[] siHuaXing) {
		if (tianGanIndex != -1) {
			for (int i = 0; i < siHuaIds.length; i++) {
				int id = siHuaTable[tianGanIndex][i];
				Star star = chart.getStarMapValue(String.valueOf(id));
				if (star != null) {
					star = star.clone();
					Star huaXing = getStarById(siHuaIds[i]);
					huaXing.name = liuRiMingPanNames[i + 7];
					huaXing.index = star.index;
					star.huaxing = huaXing;
					siHuaXing[i] = star;
					chart.putLiuRiStartMap("sihua" + star.id, star);
				} else {
					LogUtil.w("getShiHuaXing star = null,id=" + id);
				}
			}
		} else {
			LogUtil.e("参数错误,没有找到该日干:" + tianGanIndex);
		}
	}

	/**
	 * 大限命盘
	 * 
	 * @param mMingpan
	 * @param daxianIndex
	 */
	public DecadeChartData getMingPanDaXianPan(final ChartData mMingpan,
			final int daxianIndex) {
		// daxianIndex is the branch of the decade palace, and that natal palace's stem drives
		// every placement here. The riding and following branches come from daXianSiHuaTable
		// columns for that stem; for example, stem 2 gives 8 and 6.
		DecadeChart chartData = new DecadeChart(mMingpan);
		// 大限宫宫名
		int newGongIndex = daxianIndex;
		chartData.daXianMingGongIndex = newGongIndex;

		Palace gong = mMingpan.getGongData(newGongIndex);
		int tianGanIndex = gong.getTiangan();
		String[] gongName = getDaXianGongNames(daxianIndex);
		for (int i = 0; i < gongName.length; i++) {
			chartData.getDaXianGongData(i).mingGong = gongName[i];
		}

		int ridingIndex = daXianSiHuaTable[0][tianGanIndex];
		int followingIndex = daXianSiHuaTable[1][tianGanIndex];

		int[] ganzhiIndexs = getGanZhiStars(tianGanIndex);
		for (int i = 0; i < 5; i++) {
			int position = ganzhiIndexs[i];
			Star star = getStarWithIndex(ganXiZhuYaoIds[i],
					position);
			star.name = daXianMingPanNames[i + 2];
			chartData.putDaXianStarMap(position, star);
		}

		// Runs after the five gan-series stars are put in, and looks up its stars by ID in this
		// decade chart.
		applyDaXianSiHua(chartData, tianGanIndex);

		Star ridingStar = getStarWithIndex(shiXiZhuYaoIds[0], ridingIndex);
		ridingStar.name = daXianMingPanNames[0];
		chartData.putDaXianStarMap(ridingIndex, ridingStar);
		Star followingStar = getStarWithIndex(shiXiZhuYaoIds[1],
				followingIndex);
		followingStar.name = daXianMingPanNames[1];
		chartData.putDaXianStarMap(followingIndex, followingStar);

		return chartData;
	}

	/**
	 * 流年命盘
	 * 
	 * @param mMingpan
	 * @param liuNian
	 */
	public AnnualChartData getMingPanLiuNianPan(final ChartData mMingpan,
			final int liuNian) {
		// Returns null for an xusui below 1, that is, a year before the birth year.
		final Lunar lunar = mMingpan.getLunar();
		final int xusui = getXusui(lunar, liuNian);
		String yearKey = lunar.getLunarYear() + "+" + liuNian;
		final int lunarMonth = mMingpan.getLunarMonth();
		final int hour = mMingpan.getTime();
		if (xusui < 1) {
			LogUtil.w("生年流年盘应该距今年至少一年!");
			return null;
		}
		int di = -1;
		int minDaXian = 100;
		int minIndex = -1;
		int maxDaXian = -1;
		int maxIndex = -1;
		// Stops at the first palace whose decade range holds the age. While scanning, it tracks
		// the smallest start and largest end seen, which are used only when no range matches.
		for (int i = 0; i < 12; i++) {
			Palace g = mMingpan.getGongData(i);
			int[] ranges = g.daXian;
			final int start = ranges[0];
			final int end = ranges[1];
			if (start <= minDaXian) {
				minDaXian = start;
				minIndex = g.diZhi;
			}

			if (end >= maxDaXian) {
				maxDaXian = end;
				maxIndex = g.diZhi;
			}
			if (xusui >= start && xusui <= end) {
				di = g.diZhi;
				break;
			}
		}

		// When no range holds the age, an age at or below the smallest start uses that palace and
		// an age at or above the largest end uses that palace.
		if (di == -1) {
			if (xusui <= minDaXian) {
				di = minIndex;
			} else if (xusui >= maxDaXian) {
				di = maxIndex;
			}
		}

		/** 获取流年大限命盘 */
		DecadeChartData daXianChart = getMingPanDaXianPan(
				mMingpan, di);
		// The year's stem is the cyclical value mod 10 and its branch is the value mod 12. The
		// annual ming palace is set to that branch.
		int cyclicalYear = Lunar.getCyclicalYear(liuNian);
		// 流年天干
		int liuNianTianGan = cyclicalYear % 10;
		// 流年地支
		int liuNianDiZhi = cyclicalYear % 12;
		// 流年命盘
		AnnualChart liuNianChart = new AnnualChart(daXianChart);
		// 流年年份
		liuNianChart.liuNianYear = liuNian;
		// 流年天干地支
		liuNianChart.liuNianGan = liuNianTianGan;
		liuNianChart.liuNianZhi = liuNianDiZhi;
		// 流年命宫
		liuNianChart.liuNianMingGong = liuNianDiZhi;
		// 流年虚岁
		liuNianChart.liuNianAge = xusui;
		// 流年宫名
		String[] gongName = getLiuNianGongNames(liuNianDiZhi);
		for (int i = 0; i < gongName.length; i++) {
			liuNianChart.getLiuNianGongData(i).mingGong = gongName[i];
		}

		// Uses the same riding and following table as the decade chart, indexed here by the year
		// stem.
		int[][] guoZiSiHuaIndexs = daXianSiHuaTable;
		int riding = guoZiSiHuaIndexs[0][liuNianTianGan];
		int following = guoZiSiHuaIndexs[1][liuNianTianGan];

		int[] ganzhiIndexs = getGanZhiStars(liuNianTianGan);
		for (int i = 0; i < 5; i++) {
			int position = ganzhiIndexs[i];
			Star star = getStarWithIndex(ganXiZhuYaoIds[i], position);
			star.name = liuNianMingPanNames[i + 2];
			liuNianChart.putLiuNianStarMap(position, star);
		}

		Star[] siHuaXing = new Star[4];
		applyLiuNianSiHua(liuNianChart, liuNianTianGan, siHuaXing);
		liuNianChart.liuNianSiHuaStar = siHuaXing;

		Star ridingStar = getStarWithIndex(shiXiZhuYaoIds[0], riding);
		ridingStar.name = liuNianMingPanNames[0];
		liuNianChart.putLiuNianStarMap(riding, ridingStar);
		Star followingStar = getStarWithIndex(shiXiZhuYaoIds[1],
				following);
		followingStar.name = liuNianMingPanNames[1];
		liuNianChart.putLiuNianStarMap(following, followingStar);

		// Annual douJun is yearBranch - natal month + 1 + natal hour, wrapped. For example, branch
		// 0, month 3 and hour 5 give 3. getMingPanLiuYuePan reads it back.
		int douJunIndex = liuNianDiZhi - lunarMonth + 1 + hour;
		douJunIndex = getAbsPostion(douJunIndex, 12);
		liuNianChart.liuNianDouJun = douJunIndex;

		String key = liuNianDiZhi + "," + lunarMonth + "," + hour;

		return liuNianChart;
	}

	public MonthlyChartData getMingPanLiuYuePan(final AnnualChartData liunianPan,
			final Lunar lunar) {
		// Monthly ming is (month - 1 + annual douJun) % 12. Both parts are non-negative, so a
		// plain mod is enough; for example, douJun 3 and month 5 give 7. Month values above 12
		// fold as 13 to 2.
		MonthlyChart chartData = new MonthlyChart(liunianPan);
		final int liuyue = lunar.getLunarMonth();
		final int thisLiuyue = liuyue > 12 ? liuyue - 12 + 1 : liuyue;
		Cyclical cyclical = new Cyclical(lunar);
		int douJunIndex = thisLiuyue - 1 + liunianPan.getLiuNianDouJun();
		// 取得流月斗君宫位
		douJunIndex = douJunIndex % 12;
		// 流月天干index
		int liuyueTianGan = cyclical.getCyclicalMonth() % 10;
		// 流月地支index
		int liuyueDiZhi = cyclical.getCyclicalMonth() % 12;
		/** 流月斗君宫 */
		chartData.liuYueMingGong = douJunIndex;
		/** 流月天干 */
		chartData.liuYueGan = liuyueTianGan;
		/** 流月月份 */
		chartData.liuYueMonth = thisLiuyue;
		/** 流月月支 */
		chartData.liuYueZhi = liuyueDiZhi;

		chartData.lunarYear = lunar.getLunarYear();
		String[] gongName = getLiuYueGongNames(douJunIndex);
		for (int i = 0; i < gongName.length; i++) {
			chartData.getLiuYueGongData(i).mingGong = gongName[i];
		}

		int[] ganzhiIndexs = getGanZhiStars(liuyueTianGan);
		for (int i = 0; i < 5; i++) {
			int position = ganzhiIndexs[i];
			Star star = getStarWithIndex(ganXiZhuYaoIds[i], position);
			star.name = liuYueMingPanNames[i + 2];
			chartData.putLiuYueStarMap(position, star);
		}

		Star[] siHuaXing = new Star[4];
		applyLiuYueSiHua(chartData, liuyueTianGan, siHuaXing);
		chartData.liuYueSiHuaStar = siHuaXing;

		int[][] guoZiSiHuaIndexs = daXianSiHuaTable;
		int riding = guoZiSiHuaIndexs[0][liuyueTianGan];
		int following = guoZiSiHuaIndexs[1][liuyueTianGan];
		Star ridingStar = getStarWithIndex(shiXiZhuYaoIds[0], riding);
		ridingStar.name = liuYueMingPanNames[0];
		chartData.putLiuYueStarMap(riding, ridingStar);
		Star followingStar = getStarWithIndex(shiXiZhuYaoIds[1],
				following);
		followingStar.name = liuYueMingPanNames[1];
		chartData.putLiuYueStarMap(following, followingStar);

		return chartData;
	}

	public DailyChartData getMingPanLiuRiPan(final MonthlyChartData liuyuePan,
			final Lunar lunar) {
		// Daily ming is (monthly ming + day mod 12 - 1 + 12) % 12. For example, monthly ming 7
		// gives 7 on day 1, 6 on day 12 and 7 on day 13. The stem and branch come from the
		// cyclical day.
		DailyChart chartData = new DailyChart(liuyuePan);
		final Cyclical cyclical = new Cyclical(lunar);
		final int liuri = lunar.getLunarDay();
		int douJunIndex = liuyuePan.getLiuYueMingGong();
		int thisDouJunIndex = (douJunIndex + liuri % 12 - 1 + 12) % 12;
		int tianGanIndex = cyclical.getCyclicalDay() % 10;
		int diZhiIndex = cyclical.getCyclicalDay() % 12;
		chartData.liuRiMingGong = thisDouJunIndex;
		
		chartData.liuRiDay = liuri;
		chartData.liuRiGan = tianGanIndex;
		chartData.liuRiZhi = diZhiIndex;

		chartData.lunarYear = lunar.getLunarYear();
		String[] gongName = getLiuRiGongNames(thisDouJunIndex);
		for (int i = 0; i < gongName.length; i++) {
			chartData.getLiuRiGongData(i).mingGong = gongName[i];
		}

		int[] ganzhiIndexs = getGanZhiStars(tianGanIndex);
		for (int i = 0; i < 5; i++) {
			int position = ganzhiIndexs[i];
			Star star = getStarWithIndex(ganXiZhuYaoIds[i], position);
			star.name = liuRiMingPanNames[i + 2];
			chartData.putLiuRiStarMap(position, star);
		}

		Star[] siHuaXing = new Star[4];
		applyLiuRiSiHua(chartData, tianGanIndex, siHuaXing);
		chartData.liuRiSiHuaStar = siHuaXing;

		int[][] guoZiSiHuaIndexs = daXianSiHuaTable;
		int riding = guoZiSiHuaIndexs[0][tianGanIndex];
		int following = guoZiSiHuaIndexs[1][tianGanIndex];

		Star ridingStar = getStarWithIndex(shiXiZhuYaoIds[0], riding);
		ridingStar.name = liuRiMingPanNames[0];
		chartData.putLiuRiStarMap(riding, ridingStar);
		Star followingStar = getStarWithIndex(shiXiZhuYaoIds[1],
				following);
		followingStar.name = liuRiMingPanNames[1];
		chartData.putLiuRiStarMap(following, followingStar);

		return chartData;
	}

	/** 日系星的位置 */
	private int[] getYearSiHuaIndices(int liuriIndex, int monthStar1, int monthStar2,
			int hourStar1, int hourStar2) {
		// Slot 0 moves forward from month star 0 by day - 1, and slot 1 moves backward from month
		// star 1 by day - 1. Slots 2 and 3 move forward from the two hour stars by day - 2. For
		// example, month star 4 on day 10 gives wrap(13) = 1.
		int[] siHuaIndexs = new int[riXiZhuYaoIds.length];
		siHuaIndexs[0] = wrapDiZhi(monthStar1 + liuriIndex - 1);
		siHuaIndexs[1] = wrapDiZhi(monthStar2 - liuriIndex + 1);
		siHuaIndexs[2] = wrapDiZhi(hourStar1 + liuriIndex - 2);
		siHuaIndexs[3] = wrapDiZhi(hourStar2 + liuriIndex - 2);

		return siHuaIndexs;
	}

	/**
	 * 时系星的位置
	 * 
	 * @param yearZhi
	 * @param hour
	 * @return
	 */
	private int[] getHourStars(final int yearZhi, final int hour) {
		// Six slots are fixed offsets from the hour. Slots 2 and 3 come from tables A and B, in
		// the row given by year branch mod 4 and the column given by hour. For example, hour 0
		// with year branch 5 gives 10, 4, 3, 10, 11, 11, 6 and 2. An hour outside 0..11 returns
		// null.
		if (yearZhi == -1) {
			LogUtil.e("参数错误,没有找到该年支");
			return null;
		}
		if (hour < 12 && hour >= 0) {
			int[] starIndexs = new int[8];
			starIndexs[0] = wrapDiZhi(10 - hour);
			starIndexs[1] = wrapDiZhi(hour + 4);
			final int row = yearZhi % 4;
			starIndexs[2] = hourStarTableA[row][hour];
			starIndexs[3] = hourStarTableB[row][hour];
			starIndexs[4] = wrapDiZhi(hour + 11);
			starIndexs[5] = wrapDiZhi(11 - hour);
			starIndexs[6] = wrapDiZhi(hour + 6);
			starIndexs[7] = wrapDiZhi(hour + 2);
			return starIndexs;
		}
		LogUtil.e("时辰参数错误");
		return null;
	}

	/**
	 * 获取 十二长生
	 * 
	 * @param yinyang
	 * @param gender
	 * @param wuxingIndex
	 * @return
	 */
	private int[] getElreVanOffsets(final int yinyang, final int gender,
			final int wuxingIndex) {
		// The column reaches at most 4 * 2 + 1 = 9 of the ten columns. Reversed, wuxingIndex 0
		// reads column 1, which gives pos 8, so branch 8 is 0 and branch 7 is 1.
		final boolean reverse = (yinyang == 0 && gender == 1)
				|| (yinyang == 1 && gender == 0);
		int type = reverse ? 1 : 0;
		final int orderDir = reverse ? -1 : 1;
		final int newIndex = wuxingIndex * 2 + type;

		final int[] changshengs = new int[EARTHLY_LENGTH];
		// Only row 0 of elreVanOffsetTable is read. The column is wuxingIndex * 2 plus 1 when
		// reversed. Branch pos gets 0, then counting runs forward or backward. Example:
		// wuxingIndex 0 forward gives pos 8, so branch 8 → 0 and branch 9 → 1.
		int pos = elreVanOffsetTable[0][newIndex];
		for (int i = 0; i < EARTHLY_LENGTH; ++i) {
			changshengs[i] = wrapDiZhi(orderDir * i - pos * orderDir);
		}
		return changshengs;
	}

	/**
	 * Returns null for an unknown ID. Otherwise it returns star.clone() of the catalog entry, and
	 * callers set index, name and huaxing on that returned object.
	 */
	public Star getStarById(String id) {
		Star star = starMap.get(id);
		if (star == null) {
			return null;
		}
		return star.clone();
	}

	/**
	 * Sets the branch only when the ID is found; a null result passes through unchanged.
	 */
	private Star getStarWithIndex(String id, int index) {
		Star star = getStarById(id);
		if (star != null) {
			star.setIndex(index);
		}
		return star;
	}

	/**
	 * 取得流年宫位
	 * 
	 * @param liuNian
	 * @return
	 */
	private String[] getLiuNianGongNames(final int liuNian) {
		// Centres the annual names on the year branch: branch liuNian gets entry 0, and branch
		// liuNian + 1 gets the last entry.
		final String[] newGongNames = new String[liuNianGongNames.length];
		for (int i = 0; i < liuNianGongNames.length; i++) {
			int gongOffset = wrapGongIndex(liuNian - i);
			newGongNames[i] = liuNianGongNames[gongOffset];
		}
		return newGongNames;
	}

	/**
	 * 取得流月宫位
	 * 
	 * @param douJunIndex
	 * @return
	 */
	private String[] getLiuYueGongNames(final int douJunIndex) {
		// Centres the monthly names on the monthly ming branch using the same rotation.
		final String[] newGongNames = new String[liuYueGongNames.length];
		for (int i = 0; i < liuYueGongNames.length; i++) {
			int gongOffset = wrapGongIndex(douJunIndex - i);
			newGongNames[i] = liuYueGongNames[gongOffset];
		}
		return newGongNames;
	}

	/**
	 * 取得流日宫位
	 * 
	 * @param douJunIndex
	 * @return
	 */
	private String[] getLiuRiGongNames(final int douJunIndex) {
		// Centres the daily names on the daily ming branch using the same rotation.
		final String[] newGongNames = new String[liuRiGongNames.length];
		for (int i = 0; i < liuRiGongNames.length; i++) {
			int gongOffset = wrapGongIndex(douJunIndex - i);
			newGongNames[i] = liuRiGongNames[gongOffset];
		}
		return newGongNames;
	}

	/**
	 * 流年岁前诸星的排列
	 * 
	 * @param diZhiIndex
	 * @return
	 */
	private int[] getDiZhiOffsets(int diZhiIndex) {
		// Branch i gets (i - yearBranch) mod 12, so the year branch gets 0. For example, year
		// branch 4 gives branch 4 the value 0 and branch 3 the value 11.
		if (diZhiIndex != -1) {
			int[] results = new int[EARTHLY_LENGTH];
			for (int i = 0; i < results.length; i++) {
				results[i] = wrapDiZhi(i + (EARTHLY_LENGTH - diZhiIndex));
			}
			return results;
		} else {
			LogUtil.e("参数错误,没有找到该地支:" + diZhiIndex);
		}
		return null;
	}

	private int[] getShiErGongOffsets(int diZhiIndex) {
		// The year branch mod 4 selects an offset: 0, 9, 6 or 3 for remainders 0 to 3. Branch i
		// then gets (i - offset) mod 12. For example, year branch 5 gives offset 9, so branch 9
		// gets 0 and branch 0 gets 3.
		if (diZhiIndex != -1) {
			int[] results = new int[12];
			int temp = 0;
			switch (diZhiIndex % 4) {
			case 0:
				temp = 0;
				break;
			case 1:
				temp = 9;
				break;
			case 2:
				temp = 6;
				break;
			case 3:
				temp = 3;
				break;
			}
			for (int i = 0; i < results.length; i++) {
				results[i] = wrapDiZhi(i + (EARTHLY_LENGTH - temp));
			}
			return results;
		} else {
			LogUtil.e("参数错误,没有找到该地支:" + diZhiIndex);
		}
		return null;
	}

}
