package oms.mmc.app.baziyunshi.fortune;

import android.content.Context;

import oms.mmc.app.baziyunshi.R;
import oms.mmc.app.baziyunshi.core.BaziCalculator;
import oms.mmc.numerology.Lunar;
import oms.mmc.util.LogUtil;

/**
 * <h1>喜用神计算</h1>
 * 
 * 目前支持的算法 1: 旺衰
 * 
 */
public class YongShenCalculator {
	
	/**
	 * Hidden stems of each branch 子–亥, given as stem indexes 0–9. Entry k lines up with row k of
	 * dizhiStrengths for the same branch, so both tables must keep the same length and order.
	 */
	public static final int[][] ZHI_CANG_GAN = 
		{
		{9},      // 子
		{9,7,5},// 丑
		{2,0},   // 寅
		{1},     // 卯
		{1,9,4},// 辰
		{6,2},   // 巳
		{3},     // 午
		{3,1,5},// 未
		{8,6},   // 申
		{7},     // 酉
		{7,3,4},// 戌
		{0,8}};    // 亥
	
	// 每个地支的藏干（顺序同 ZHI_CANG_GAN）的强弱，最内层按月令（子 ~ 亥）取值
	private final float[][][] dizhiStrengths = {
	/*子*/	{{1.2f,1.1f,1f,1f,1.04f,1.06f,1f,1f,1.2f,1.2f,1.06f,1.14f}}, // 藏干：癸

	/*丑*/	{{0.36f/*子*/,0.33f/*丑*/,0.3f/*寅*/,0.3f/*卯*/,0.312f/*辰*/,0.318f/*巳*/,0.3f/*午*/,0.3f/*未*/,0.36f/*申*/,0.36f/*酉*/,0.318f/*戌*/,0.342f/*亥*/}, // 藏干：癸
			{0.2f/*子*/,0.228f/*丑*/,0.2f/*寅*/,0.2f/*卯*/,0.23f/*辰*/,0.212f/*巳*/,0.2f/*午*/,0.22f/*未*/,0.228f/*申*/,0.248f/*酉*/,0.232f/*戌*/,0.2f/*亥*/}, // 藏干：辛
			{0.5f/*子*/,0.55f/*丑*/,0.53f/*寅*/,0.5f/*卯*/,0.55f/*辰*/,0.57f/*巳*/,0.6f/*午*/,0.58f/*未*/,0.5f/*申*/,0.5f/*酉*/,0.57f/*戌*/,0.5f/*亥*/}}, // 藏干：己
	
	/*寅*/	{{0.3f,0.3f,0.36f,0.36f,0.318f,0.342f,0.36f,0.33f,0.3f,0.3f,0.342f,0.318f}, // 藏干：丙
			{0.84f/*子*/,0.742f/*丑*/,0.798f/*寅*/,0.84f/*卯*/,0.77f/*辰*/,0.7f/*巳*/,0.7f/*午*/,0.728f/*未*/,0.742f/*申*/,0.7f/*酉*/,0.7f/*戌*/,0.84f/*亥*/}}, // 藏干：甲

	/*卯*/	{{1.2f,1.06f,1.14f,1.2f,1.1f,1f,1f,1.04f,1.06f,1f,1f,1.2f}}, // 藏干：乙
	
	/*辰*/	{{0.36f/*子*/,0.318f/*丑*/,0.342f/*寅*/,0.36f/*卯*/,0.33f/*辰*/,0.3f/*巳*/,0.3f/*午*/,0.312f/*未*/,0.318f/*申*/,0.3f/*酉*/,0.3f/*戌*/,0.36f/*亥*/}, // 藏干：乙
			{0.24f/*子*/,0.22f/*丑*/,0.2f/*寅*/,0.2f/*卯*/,0.208f/*辰*/,0.2f/*巳*/,0.2f/*午*/,0.2f/*未*/,0.24f/*申*/,0.24f/*酉*/,0.212f/*戌*/,0.228f/*亥*/}, // 藏干：癸
			{0.5f/*子*/,0.55f/*丑*/,0.53f/*寅*/,0.5f/*卯*/,0.55f/*辰*/,0.6f/*巳*/,0.6f/*午*/,0.58f/*未*/,0.5f/*申*/,0.5f/*酉*/,0.57f/*戌*/,0.5f/*亥*/}}, // 藏干：戊
	
	/*巳*/	{{0.3f,0.342f,0.3f,0.3f,0.33f,0.3f,0.3f,0.33f,0.342f,0.36f,0.348f,0.3f}, // 藏干：庚
			{0.7f/*子*/,0.7f/*丑*/,0.84f/*寅*/,0.84f/*卯*/,0.742f/*辰*/,0.84f/*巳*/,0.84f/*午*/,0.798f/*未*/,0.7f/*申*/,0.7f/*酉*/,0.728f/*戌*/,0.742f/*亥*/}}, // 藏干：丙

	/*午*/	{{1f,1f,1.2f,1.2f,1.06f,1.14f,1.2f,1.1f,1f,1f,1.04f,1.06f}}, // 藏干：丁

	/*未*/	{{0.3f/*子*/,0.3f/*丑*/,0.36f/*寅*/,0.36f/*卯*/,0.318f/*辰*/,0.342f/*巳*/,0.36f/*午*/,0.33f/*未*/,0.3f/*申*/,0.3f/*酉*/,0.312f/*戌*/,0.318f/*亥*/}, // 藏干：丁
			{0.24f/*子*/,0.212f/*丑*/,0.228f/*寅*/,0.24f/*卯*/,0.22f/*辰*/,0.2f/*巳*/,0.2f/*午*/,0.208f/*未*/,0.212f/*申*/,0.2f/*酉*/,0.2f/*戌*/,0.24f/*亥*/}, // 藏干：乙
			{0.5f/*子*/,0.55f/*丑*/,0.53f/*寅*/,0.5f/*卯*/,0.55f/*辰*/,0.57f/*巳*/,0.6f/*午*/,0.58f/*未*/,0.5f/*申*/,0.5f/*酉*/,0.57f/*戌*/,0.5f/*亥*/}}, // 藏干：己

	/*申*/	{{0.36f,0.33f,0.3f,0.3f,0.312f,0.318f,0.3f,0.3f,0.36f,0.36f,0.318f,0.342f}, // 藏干：壬
			{0.7f/*子*/,0.798f/*丑*/,0.7f/*寅*/,0.7f/*卯*/,0.77f/*辰*/,0.742f/*巳*/,0.7f/*午*/,0.77f/*未*/,0.798f/*申*/,0.84f/*酉*/,0.812f/*戌*/,0.7f/*亥*/}}, // 藏干：庚

	/*酉*/	{{1f,1.14f,1f,1f,1.1f,1.06f,1f,1.1f,1.14f,1.2f,1.16f,1f}}, // 藏干：辛

	/*戌*/	{{0.3f/*子*/,0.342f/*丑*/,0.3f/*寅*/,0.3f/*卯*/,0.33f/*辰*/,0.318f/*巳*/,0.3f/*午*/,0.33f/*未*/,0.342f/*申*/,0.36f/*酉*/,0.348f/*戌*/,0.3f/*亥*/}, // 藏干：辛
			{0.2f/*子*/,0.2f/*丑*/,0.24f/*寅*/,0.24f/*卯*/,0.212f/*辰*/,0.228f/*巳*/,0.24f/*午*/,0.22f/*未*/,0.2f/*申*/,0.2f/*酉*/,0.208f/*戌*/,0.212f/*亥*/}, // 藏干：丁
			{0.5f/*子*/,0.55f/*丑*/,0.53f/*寅*/,0.5f/*卯*/,0.55f/*辰*/,0.57f/*巳*/,0.6f/*午*/,0.58f/*未*/,0.5f/*申*/,0.5f/*酉*/,0.57f/*戌*/,0.5f/*亥*/}}, // 藏干：戊

	/*亥*/	{{0.36f,0.318f,0.342f,0.36f,0.33f,0.3f,0.3f,0.312f,0.318f,0.3f,0.3f,0.36f}, // 藏干：甲
			{0.84f/*子*/,0.77f/*丑*/,0.7f/*寅*/,0.7f/*卯*/,0.728f/*辰*/,0.742f/*巳*/,0.7f/*午*/,0.7f/*未*/,0.84f/*申*/,0.84f/*酉*/,0.724f/*戌*/,0.798f/*亥*/}} // 藏干：壬

	};

	private Context context;

	// 这个是天干地支的id
	private int[][] ganZhiIndexes;
	/**
	 * Uses the 0 金 1 木 2 水 3 火 4 土 order, matching wuxingNames. It is set only by calculate.
	 */
	private int xiyongIndex;
	private String xiyongWuxing;
	private String[] wuxingNames; 

	// 对应的是甲乙丙丁戊 己 庚 辛 壬 癸 
	private final float[][] tianganStrengths = { 
			{1.2f,1.2f,1f,1f,1f,1f,1f,1f,1.2f,1.2f}, // 生地支：子
			{1.06f,1.06f,1f,1f,1.1f,1.1f,1.14f,1.14f,1.1f,1.1f}, // 生地支：丑 
			{1.14f,1.14f,1.2f,1.2f,1.06f,1.06f,1f,1f,1f,1f}, // 生地支：寅 
			{1.2f,1.2f,1.2f,1.2f,1f,1f,1f,1f,1f,1f}, // 生地支：卯 
			{1.1f,1.1f,1.06f,1.06f,1.1f,1.1f,1.1f,1.1f,1.04f,1.04f}, // 生地支：辰 
			{1f,1f,1.14f,1.14f,1.14f,1.14f,1.06f,1.06f,1.06f,1.06f}, // 生地支：巳 
			{1f,1f,1.2f,1.2f,1.2f,1.2f,1f,1f,1f,1f}, // 生地支：午 
			{1.04f,1.04f,1.1f,1.1f,1.16f,1.16f,1.1f,1.1f,1f,1f}, // 生地支：未 
			{1.06f,1.06f,1f,1f,1f,1f,1.14f,1.14f,1.2f,1.2f}, // 生地支：申 
			{1f,1f,1f,1f,1f,1f,1.2f,1.2f,1.2f,1.2f}, // 生地支：酉 
			{1f,1f,1.04f,1.04f,1.14f,1.14f,1.16f,1.16f,1.06f,1.06f}, // 生地支：戌 
			{1.2f,1.2f,1f,1f,1f,1f,1f,1f,1.14f,1.14f} // 生地支：亥 
			};
	


	/**
	 * calculate runs last because it reads both ganZhiIndexes and wuxingNames. The oms_mmc_wuxing
	 * array needs at least five entries in that order.
	 */
	public YongShenCalculator(Lunar lunar, Context context) {
		this.context = context;
		int nganid = Lunar.getTianGanIndex(lunar.getCyclicalYear());
		int yueganid = Lunar.getTianGanIndex(lunar.getCyclicalMonth());
		int riganid = Lunar.getTianGanIndex(lunar.getCyclicalDay());
		int shiganid = Lunar.getTianGanIndex(lunar.getCyclicalTime());
		int nanzhizhiid = Lunar.getDiZhiIndex(lunar.getCyclicalYear());
		int yuezhiid = Lunar.getDiZhiIndex(lunar.getCyclicalMonth());
		int rizhiid = Lunar.getDiZhiIndex(lunar.getCyclicalDay());
		int shizhiid = Lunar.getDiZhiIndex(lunar.getCyclicalTime());
		
		// Row 0 holds the stems and row 1 the branches, each in year, month, day, hour order.
		// getMonthZhi relies on [1][1] being the month branch.
		ganZhiIndexes = new int[][]{
				{nganid, yueganid, riganid, shiganid}, // 天干
				{nanzhizhiid, yuezhiid, rizhiid, shizhiid} // 地支
				};
		
		wuxingNames = this.context.getResources().getStringArray(R.array.oms_mmc_wuxing);
		calculate();
	}

	/**
	 * 获取各个地支的强弱 这里是指地支藏干的强弱
	 * EG：ganZhiIndexes[1]是指地支的list - ganZhiIndexes[1].length是指地支的个数（4个）
	 */
	private float[][] getZhiStrengths() {//ganZhiIndexes[1][1]是指 也就是获取的月份地支，也就是月令                    
		float[][] zhiStrengths = new float[ganZhiIndexes[1].length][];
		for (int j = 0; j < zhiStrengths.length; j++) {// 由于地支有四个，所以是4次 
			int zhi = ganZhiIndexes[1][j]; // 顺序是：年 月 日 时
			zhiStrengths[j] = new float[dizhiStrengths[zhi].length];
			
			for (int k = 0; k < zhiStrengths[j].length; k++) {
				// Strength of hidden stem k of this branch, read from the column of the month
				// branch.
				zhiStrengths[j][k] = dizhiStrengths[zhi][k][getMonthZhi()];
				if (LogUtil.Debug) {
					String s = "获取地支的数据： i= " + j + " j =" + k + " 地支：" + zhi + " 地支的值： "
							+ zhiStrengths[j][k];
				}
			}
		}
		return zhiStrengths;
	}

	 
	/**
	 * 四个地支的包含的天干的Id 
	 */
	private int[][] getZhiCangGanIds() { // [0] 是指年 
		int[][] cangGanWuxingIds = new int[ganZhiIndexes[1].length][];
		String s ="";
		for (int j = 0; j < cangGanWuxingIds.length; j++) { // 4个地支 
			int zhi = ganZhiIndexes[1][j];//顺序是：年 月 日 时
			cangGanWuxingIds[j] = new int[ZHI_CANG_GAN[zhi].length];
			for (int k = 0; k < cangGanWuxingIds[j].length; k++) { // 0 1 2 
				// Stem pairs map to elements in the 木 火 土 金 水 order used by shengke, not the
				// WuxingProportions order. For example, stem 9 / 2 = 4 (水).
				cangGanWuxingIds[j][k] = ZHI_CANG_GAN[zhi][k] / 2; // 天干下标除以2得到对应的五行
				s = "地支臧干："+ZHI_CANG_GAN[zhi][k];
			} 
		}
		return cangGanWuxingIds;
	} // 获取月令 

	private int getMonthZhi() {
		return ganZhiIndexes[1][1]; // 月份地支（月令）
	} 

	/**
	 * 获取年 月 日 时天干的强弱 
	 */
	private float[] getTianganStrengths() {
		float[] strengths = new float[ganZhiIndexes[0].length];
		if (LogUtil.Debug) {
			float[] temp = tianganStrengths[getMonthZhi()];
			StringBuffer sb = new StringBuffer();
			sb.append("================天干的一条数据===============");
			for (float f : temp) {
				sb.append(f + "、");
			}
		}
		for (int i = 0; i < strengths.length; i++) { 
			int tianganid = ganZhiIndexes[0][i]; // [0] 对应的是年月日时的天干，1 是地支
			// The row is chosen by the month branch and the column by the stem.
			strengths[i] = tianganStrengths[getMonthZhi()][tianganid]; 
			//按月份地支取天干的值
			String s ="";
			if (LogUtil.Debug) {
				s = i+" 获取天干数据:"+ "天干："+tianganid+" 天干所得的值："+strengths[i];
			}
		}
		return strengths;
	}

	/**
	 * 得到天干 五行的ID 
	 */
	private int[] getTianganWuxingIds() {
		int[] wuxingIds = new int[ganZhiIndexes[0].length];
		for (int i = 0; i < wuxingIds.length; i++) { 
			wuxingIds[i] = ganZhiIndexes[0][i] / 2;// 甲乙 丙丁 戊己 庚辛 壬癸
		} 
		return wuxingIds;
	}

	/**
	 * 计算喜用神 
	 */
	private void calculate() {
		float[] tianganStrengths = getTianganStrengths(); // 天干的强弱
		float[][] dizhiStrengths = getZhiStrengths(); // 地支的强弱 
		int[] tianganWuxingIds = getTianganWuxingIds(); // 天干下标，0 - 甲乙 1 - 丙丁 2 - 戊己 3 - 庚辛 4 - 壬癸 
		int[][] zhiCangGanIds = getZhiCangGanIds(); // 地支藏干的五行下标
		
		if (LogUtil.Debug) {
			StringBuffer sb = new StringBuffer();
			sb.append("============天干 Strength===========\n");
			for (float f : tianganStrengths) {
				sb.append(f + "、");
			}
			sb.append("\n============地支 Strength===========\n");
			for (float[] ss : dizhiStrengths) {
				for (float f : ss) {
					sb.append(f + "、");
				}
			}
			sb.append("\n============天干五行 id===========\n");
			for (int ss : tianganWuxingIds) {
				sb.append(ss + "、");
			}
			sb.append("\n============这是地支五行 id===========\n");
			for (int[] ss : zhiCangGanIds) {
				for (int f : ss) {
					sb.append(f + "、");
				}
			}
		} // 五行
		float[] sumWuxing = new float[5];
		for (int i = 0; i < tianganWuxingIds.length; i++) {
			// Element index follows the shengke order. The hidden-stem strengths are added into
			// the same five totals below.
			sumWuxing[tianganWuxingIds[i]] += tianganStrengths[i];
		}
		for (int j = 0; j < zhiCangGanIds.length; j++) {
			for (int k = 0; k < zhiCangGanIds[j].length; k++) {
				int wuxing = zhiCangGanIds[j][k];
				sumWuxing[wuxing] += dizhiStrengths[j][k];
				if (LogUtil.Debug) {
					String s = "J="+j+" k="+k+" 地支五行ID:"+wuxing+" 地支五行的值："+dizhiStrengths[j][k];
				}
			}
		} // 计算生克的部分
		// 每行：{与日元同类、生日元的五行}, {其余的五行}
		int[][][] shengke = new int[][][] {
				// 木 0
				{ { 0, 4 }, { 3, 1, 2 } },
				// 火 1
				{ { 1, 0 }, { 3, 4, 2 } },
				// 土 2
				{ { 2, 1 }, { 3, 0, 4 } },
				// 金 3
				{ { 3, 2 }, { 0, 4, 1 } },
				// 水 4
				{ { 4, 3 }, { 0, 1, 2 } }
		};
		// The day stem is index 2 in year, month, day, hour order. Group 0 holds the day element
		// and the element that produces it, and group 1 holds the other three.
		int[][] xixiu = shengke[tianganWuxingIds[2]]; // 按日元（日干）的五行取
		String s = "=五行="+tianganWuxingIds[2];
		
		float[] jixiongArr = new float[xixiu.length];
		for (int j = 0; j < xixiu.length; j++) {
			for (int k = 0; k < xixiu[j].length; k++) {
				int index = xixiu[j][k]; 
				// For a 木 day, slot 0 is sum[0] + sum[4] and slot 1 is sum[3] + sum[1] + sum[2].
				jixiongArr[j] += sumWuxing[index];
				if (LogUtil.Debug) {
					s ="五行值："+ sumWuxing[index];
				}
			}
		}
		int xi = 0;
		// Equal totals keep xi at 0.
		if (jixiongArr[0] > jixiongArr[1]) {// 日元一方强于其余五行时，从其余五行中取喜用神
			xi = 1;
		}
		int[] xiyongArr = xixiu[xi];
		// Picks the weakest element in the chosen group. The start value is above any sum these
		// tables can produce, so the first element always sets it. The strict comparison keeps the
		// earlier element on a tie.
		float maxs = 10000;
		int xiyongshen = 0; // 喜用神 
		for (int i = 0; i < xiyongArr.length; i++) {
			if (LogUtil.Debug) {
				s = "每个五行的值："+xiyongArr[i]+"  分数："+sumWuxing[xiyongArr[i]];
			}
			
			if (maxs > sumWuxing[xiyongArr[i]]) {
				maxs = sumWuxing[xiyongArr[i]];
				s = i+" 最小值："+maxs+" 喜用神："+xiyongArr[i];
				xiyongshen = xiyongArr[i]; // 喜用神
			}
		} 
		// Converts from the shengke order (木0 火1 土2 金3 水4) to the 0 金 1 木 2 水 3 火 4 土 order of
		// xiyongIndex and wuxingNames. For example, 3 (金) becomes 0.
		switch (xiyongshen) { 
		case 0:
			xiyongWuxing = wuxingNames[1];
			xiyongIndex = 1; // 木
			break;

		case 1:
			xiyongWuxing = wuxingNames[3];
			xiyongIndex = 3; // 火
			break;

		case 2:
			xiyongWuxing = wuxingNames[4];
			xiyongIndex = 4; // 土
			break;

		case 3:
			xiyongWuxing = wuxingNames[0];
			xiyongIndex = 0; // 金
			break;

		case 4:
			xiyongWuxing = wuxingNames[2];
			xiyongIndex = 2; // 水
			break;
		}
	}
	
	
	public String getXiYongWuXingStr() {
		return xiyongWuxing;
	}
	
	/**
	 * 按五行相克表取喜用神对应的忌神
	 */
	public int getXiyongjishen() {
		// Scans the whole table, so the last match wins. With no match the result stays 0.
		int result = 0;
		int[] wuxing = BaziCalculator.WUXING_XIANGKE; 
		for (int i = 0; i < wuxing.length; i++) {
			if (xiyongIndex == wuxing[i]) {
				result = BaziCalculator.WUXING[i];
			}
		}
		return result;
	}
	
	/**
	 * 获取喜用神的下标
	 */
	public int getXiyongshenIndex() {
		return xiyongIndex;
	} 
}
