/*
 * Lookup tables that turn a blessing type, an item within that type and a pay type into a point
 * key string. There are also price tables laid out the same way. Nine groups each have a key table
 * and two price tables, with one row per item and three columns per row. mAllKeys, mAllFirstPrices
 * and mAllSecondPrices list the groups in one order, so blessingType - 1 picks the same group in
 * all three. getPoint indexes the key table this way. getSuiXiPoint picks from a separate
 * one-dimensional list keyed by amount.
 */
package dalroza;

import oms.mmc.config.AppConfig;

/**
 * 祈福明细项目
 */

public class BlessingItems implements AppConfig {



	/**
	 * Group for blessingType 1, with 10 items. In each row the columns end in _qingfu, _kaiguang
	 * and _jiachi, and getPoint picks column payType.getValue() - 1, so a pay type value of 1
	 * gives the _qingfu key.
	 */
	private static final String[][] mGuiJiKeys = {	{"ddfy_wuguiyuncai_qingfu", "ddfy_wuguiyuncai_kaiguang", "ddfy_wuguiyuncai_jiachi"},
		{"ddfy_boyibaiboshengsheng_qingfu", "ddfy_boyibaiboshengsheng_kaiguang", "ddfy_boyibaiboshengsheng_jiachi"},
		{"ddfy_wufangtaozhai_qingfu", "ddfy_wufangtaozhai_kaiguang", "ddfy_wufangtaozhai_jiachi"},
		{"ddfy_wuluyuncai_qingfu", "ddfy_wuluyuncai_kaiguang", "ddfy_wuluyuncai_jiachi"},
		{"ddfy_kaidianwangxuexiecai_qingfu", "ddfy_kaidianwangxuexiecai_kaiguang", "ddfy_kaidianwangxuexiecai_jiachi"},
		{"ddfy_wenwenwucaishenzhaocai_qingfu", "ddfy_wenwenwucaishenzhaocai_kaiguang", "ddfy_wenwenwucaishenzhaocai_jiachi"},
		{"ddfy_qianguizhaocai_qingfu", "ddfy_qianguizhaocai_kaiguang", "ddfy_qianguizhaocai_jiachi"},
		{"ddfy_huodepiancai_qingfu", "ddfy_huodepiancai_kaiguang", "ddfy_huodepiancai_jiachi"},
		{"ddfy_bafangzhaocai_qingfu", "ddfy_bafangzhaocai_kaiguang", "ddfy_bafangzhaocai_jiachi"},
		{"ddfy_jiazhaizhaocai_qingfu", "ddfy_jiazhaizhaocai_kaiguang","ddfy_jiazhaizhaocai_jiachi"}
	};

	/**
	 * Row i and column j here line up with mGuiJiKeys[i][j]. For example, item 4 has first prices
	 * 31, 62 and 38 for its three keys.
	 */
	private static final float[][]  mGuiJiFirstPrices = {	{19,48,38},
		{19,48,38},		{12,25,38},
		{19,48,38},	    {31,62,38},
		{12,25,38},		{19,38,38},
		{19,48,38},	  	{19,48,38},
		{19,38,38}};

	/**
	 * Second price table for the same 10 items and columns. For item 4, the values 38, 76 and 38
	 * sit beside the first prices 31, 62 and 38.
	 */
	private static final float[][]  mGuiJiSecondPrices = {	{28,58,38},
		{28,58,38},		{28,58,38},
		{28,58,38},		{38,76,38},
		{28,50,38},		{25,50,38},
		{28,58,38},		{28,58,38},
		{25,50,38}};



	/**
	 * Group for blessingType 2, with 8 items, so item must be 0 to 7.
	 */
	private static final String[][] mPingAnKeys = {	{"ddfy_suixigongdepingan_qingfu", "ddfy_suixigongdepingan_kaiguang", "ddfy_suixigongdepingan_jiachi"},
		{"ddfy_changzhangshou_qingfu", "ddfy_changzhangshou_kaiguang", "ddfy_changzhangshou_jiachi"},
		{"ddfy_fangxiaoren_qingfu", "ddfy_fangxiaoren_kaiguang", "ddfy_fangxiaoren_jiachi"},
		{"ddfy_babaziwuxinghanghangxinghengyongshen_qingfu", "ddfy_babaziwuxinghanghangxinghengyongshen_kaiguang", "ddfy_babaziwuxinghanghangxinghengyongshen_jiachi"},
		{"ddfy_quhuixixianshenjuan_qingfu", "ddfy_quhuixixianshenjuan_kaiguang", "ddfy_quhuixixianshenjuan_jiachi"},
		{"ddfy_pingan_qingfu", "ddfy_pingan_kaiguang", "ddfy_pingan_jiachi"},
		{"ddfy_cheliangchuxingpingan_qingfu", "ddfy_cheliangchuxingpingan_kaiguang", "ddfy_cheliangchuxingpingan_jiachi"},
		{"ddfy_fengxionghuaji_qingfu", "ddfy_fengxionghuaji_kaiguang", "ddfy_fengxionghuaji_jiachi"}
	};

	/**
	 * Row 6 is {25,39,30}, while most rows in this table are {19,38,30}.
	 */
	private static final float[][]  mPingAnFirstPrices = {	{19,38,30},
		{31,62,38},	   	{19,38,30},
		{19,38,30},  	{19,38,30},
		{19,38,30},  {25,39,30},
		{19,38,48}
	};

	/**
	 * The last row repeats its first-price row {19,38,48} exactly.
	 */
	private static final float[][]  mPingAnSecondPrices = {	{25,50,20},
		{38,76,38},		{25,50,20},
		{25,50,20},		{25,50,20},
		{25,50,20},		{25,50,20},
		{19,38,48}
	};



	/**
	 * Group for blessingType 3, with 4 items.
	 */
	private static final String[][] mShengRenKeys = {		{"ddfy_bubugaosheng_qingfu", "ddfy_bubugaosheng_kaiguang", "ddfy_bubugaosheng_jiachi"},
		{"ddfy_jinbangtiming_qingfu", "ddfy_jinbangtiming_kaiguang", "ddfy_jinbangtiming_jiachi"},
		{"ddfy_wenchangkaoshi_qingfu", "ddfy_wenchangkaoshi_kaiguang", "ddfy_wenchangkaoshi_jiachi"},
		{"ddfy_guirenxiangzhu_qingfu", "ddfy_guirenxiangzhu_kaiguang", "ddfy_guirenxiangzhu_jiachi"}
	};

	/**
	 * Row 3, {25,45,68}, is the same in both price tables of this group.
	 */
	private static final float[][]  mShengRenFirstPrices = {	{31,62,38},
		{12,25,38},	   {15,48,38},	   {25,45,68}
	};

	private static final float[][]  mShengRenSecondPrices = {	{38,76,38},
		{25,50,20},	   {25,50,20},	   {25,45,68}
	};



	/**
	 * Group for blessingType 4, with 7 items.
	 */
	private static final String[][] mAiQingKeys = {		{"ddfy_taohuabaozhan_qingfu", "ddfy_taohuabaozhan_kaiguang", "ddfy_taohuabaozhan_jiachi"},
		{"ddfy_zhaotaohua_qingfu", "ddfy_zhaotaohua_kaiguang", "ddfy_zhaotaohua_jiachi"},
		{"ddfy_huixinzhuanzhuanzhuaiyi_qingfu", "ddfy_huixinzhuanzhuanzhuaiyi_kaiguang", "ddfy_huixinzhuanzhuanzhuaiyi_jiachi"},
		{"ddfy_fufuqiqihehehuohuohuohaihehuhege_qingfu", "ddfy_fufuqiqihehehuohuohuohaihehuhege_kaiguang", "ddfy_fufuqiqihehehuohuohuohaihehuhege_jiachi"},
		{"ddfy_nanqiunvyinyuan_qingfu", "ddfy_nanqiunvyinyuan_kaiguang", "ddfy_nanqiunvyinyuan_jiachi"},
		{"ddfy_nvqiunanyinyuan_qingfu", "ddfy_nvqiunanyinyuan_kaiguang", "ddfy_nvqiunanyinyuan_jiachi"},
		{"ddfy_ganqingshunli_qingfu", "ddfy_ganqingshunli_kaiguang", "ddfy_ganqingshunli_jiachi"}
	};

	/**
	 * The rows match mAiQingKeys one to one, so item 6 prices at 25, 45 and 68.
	 */
	private static final float[][]  mAiQingFirstPrices = {		{12,25,30},
		{19,38,30},	    	{12,25,30},
		{19,38,30},     	{31,62,38},
		{12,25,38},   	{25,45,68}
	};

	private static final float[][]  mAiQingSecondPrices = {		{25,50,20},
		{38,76,38},	    	{28,58,20},
		{25,50,38},     	{28,58,38},
		{25,50,20},   	{25,45,68}
	};



	/**
	 * Group for blessingType 5, with 8 items.
	 */
	private static final String[][] mXiaoZaiKeys = {		{"ddfy_zhibingjiexieye_qingfu", "ddfy_zhibingjiexieye_kaiguang", "ddfy_zhibingjiexieye_jiachi"},
		{"ddfy_chuwanjianbing_qingfu", "ddfy_chuwanjianbing_kaiguang", "ddfy_chuwanjianbing_jiachi"},
		{"ddfy_xiaoererguanbaiboshasha_qingfu", "ddfy_xiaoererguanbaiboshasha_kaiguang", "ddfy_xiaoererguanbaiboshasha_jiachi"},
		{"ddfy_zheneewuwumeng_qingfu", "ddfy_zheneewuwumeng_kaiguang", "ddfy_zheneewuwumeng_jiachi"},
		{"ddfy_guansibaiboshengsheng_qingfu", "ddfy_guansibaiboshengsheng_kaiguang", "ddfy_guansibaiboshengsheng_jiachi"},
		{"ddfy_bihuozhenshasha_qingfu", "ddfy_bihuozhenshasha_kaiguang", "ddfy_bihuozhenshasha_jiachi"},
		{"ddfy_quchueewuwuxi_qingfu", "ddfy_quchueewuwuxi_kaiguang", "ddfy_quchueewuwuxi_jiachi"},
		{"ddfy_chaoduyingling_qingfu", "ddfy_chaoduyingling_kaiguang", "ddfy_chaoduyingling_jiachi"}
	};

	private static final float[][]  mXiaoZaiFirstPrices = {		{12,25,30},
		{12,25,30},	    	{19,38,30},
		{12,25,30},     	{12,25,30},
		{19,38,30},   	{12,25,30},
		{19,48,38}
	};

	/**
	 * Row 3 has 30 in its middle column, where the neighbouring rows have 50.
	 */
	private static final float[][]  mXiaoZaiSecondPrices = {		{25,50,20},
		{25,50,20},	    	{25,50,20},
		{25,30,20},     	{38,76,20},
		{25,50,20},   	{25,50,20},
		{38,76,38}
	};



	/**
	 * Group for blessingType 6, with only 2 items, so item must be 0 or 1.
	 */
	private static final String[][] mMuZiKeys = {{"ddfy_muzizizipingantiandingzheng_qingfu", "ddfy_muzizizipingantiandingzheng_kaiguang", "ddfy_muzizizipingantiandingzheng_jiachi"},
		{"ddfy_guanyinsongzi_qingfu", "ddfy_guanyinsongzi_kaiguang", "ddfy_guanyinsongzi_jiachi"}};

	private static final float[][]  mMuZiFirstPrices = { {31,62,38},
		{19,48,38}};

	private static final float[][]  mMuZiSecondPrices = {{38,76,38},
		{25,50,38}};


	/**
	 * Group for blessingType 7, with 10 items. getPoint returns keys exactly as written, so row 8,
	 * which lacks the ddfy_ prefix, comes back without it.
	 */
	private static final String[][] mPoTaiSuiKeys = {
		{"ddfy_potaisui_qingfu", "ddfy_potaisui_kaiguang", "ddfy_potaisui_jiachi"},//破太岁
		{"ddfy_yan_potaisui_qingfu", "ddfy_yan_potaisui_kaiguang", "ddfy_yan_potaisui_jiachi"},//严破太岁
		{"ddfy_hou_potaisui_qingfu", "ddfy_hou_potaisui_kaiguang", "ddfy_hou_potaisui_jiachi"},//后破太岁
		{"ddfy_gerenzhuanshu_qingfu", "ddfy_gerenzhuanshu_kaiguang", "ddfy_gerenzhuanshu_jiachi"},//个人
		{"ddfy_hejiapingan_qingfu", "ddfy_hejiapingan_kaiguang", "ddfy_hejiapingan_jiachi"},//合家
		{"ddfy_ji_potaisui_qingfu", "ddfy_ji_potaisui_kaiguang", "ddfy_ji_potaisui_jiachi"},//鸡
		{"ddfy_zcfb_qingfu", "ddfy_zcfb_kaiguang", "ddfy_zcfb_jiachi"},//招财符宝
		{"ddfy_llds_qingfu", "ddfy_llds_kaiguang", "ddfy_llds_jiachi"},//六六大顺
		{"gounianpotaishu_qingfu", "gounianpotaishu_kaiguang", "gounianpotaishu_jiachi"},//狗年破太岁
		{"ddfy_tianguancifubao_qingfu", "ddfy_tianguancifubao_kaiguang", "ddfy_tianguancifubao_jiachi"}//天官赐福保
	};


	/**
	 * Unlike most rows in the other groups, rows 6 to 9 have third values above 38, up to 326 in
	 * row 9.
	 */
	private static final float[][]  mPoTaiSuiFirstPrices = {{12,25,38},
		{12,25,38},
		{12,25,38},
		{88,108,38},
		{88,108,38},
		{25,30,38},
		{88,328,238},
		{66,326,226},
		{25,45,68},
		{66,226,326}
	};

	/**
	 * Rows 6 to 9 hold the same values as in mPoTaiSuiFirstPrices, so those items cost the same in
	 * both tables.
	 */
	private static final float[][]  mPoTaiSuiSecondPrices = { {18,	30,20	},
		{18,	30,20},
		{18,	30,	20},
		{98,128,38	},
		{98	,128,38	},
		{28	,68,30	},
		{88	,328,	238},
		{66	,326,226},
		{25	,45	,68},
		{66	,226	,326}};



	/**
	 * Group for blessingType 8, with 2 items.
	 */
	private static final String[][] mFengShuiKeys = {
		{"ddfy_fengshuizhenzhaizhe_qingfu", "ddfy_fengshuizhenzhaizhe_kaiguang", "ddfy_fengshuizhenzhaizhe_jiachi"},
		{"ddfy_poxihemu_qingfu", "ddfy_poxihemu_kaiguang", "ddfy_poxihemu_jiachi"}
	};


	private static final float[][]  mFengShuiFirstPrices = {
		{19,	38,	30}
		,{25,	39,	30}

	};

	private static final float[][]  mFengShuiSecondPrices = {{25,	38	,20}
		,{25	,38	,20}

	};



	/**
	 * Group for blessingType 9, with 12 items, the most of any group.
	 */
	private static final String[][] mMonthlyBirthdayKeys = {{"ddfy_zhengyueshengrenfanfu_qingfu", "ddfy_zhengyueshengrenfanfu_kaiguang", "ddfy_zhengyueshengrenfanfu_jiachi"},
		{"ddfy_eryueshengrenfanfu_qingfu", "ddfy_eryueshengrenfanfu_kaiguang", "ddfy_eryueshengrenfanfu_jiachi"},
		{"ddfy_sanyueshengrenfanfu_qingfu", "ddfy_sanyueshengrenfanfu_kaiguang", "ddfy_sanyueshengrenfanfu_jiachi"},
		{"ddfy_siyueshengrenfanfu_qingfu", "ddfy_siyueshengrenfanfu_kaiguang", "ddfy_siyueshengrenfanfu_jiachi"},
		{"ddfy_wuyueshengrenfanfu_qingfu", "ddfy_wuyueshengrenfanfu_kaiguang", "ddfy_wuyueshengrenfanfu_jiachi"},
		{"ddfy_liuyueshengrenfanfu_qingfu", "ddfy_liuyueshengrenfanfu_kaiguang", "ddfy_liuyueshengrenfanfu_jiachi"},
		{"ddfy_qiyueshengrenfanfu_qingfu", "ddfy_qiyueshengrenfanfu_kaiguang", "ddfy_qiyueshengrenfanfu_jiachi"},
		{"ddfy_bayueshengrenfanfu_qingfu", "ddfy_bayueshengrenfanfu_kaiguang", "ddfy_bayueshengrenfanfu_jiachi"} ,
		{"ddfy_jiuyueshengrenfanfu_qingfu", "ddfy_jiuyueshengrenfanfu_kaiguang", "ddfy_jiuyueshengrenfanfu_jiachi"},
		{"ddfy_shiyueshengrenfanfu_qingfu", "ddfy_shiyueshengrenfanfu_kaiguang", "ddfy_shiyueshengrenfanfu_jiachi"},
		{"ddfy_shiyiyueshengrenfanfu_qingfu", "ddfy_shiyiyueshengrenfanfu_kaiguang", "ddfy_shiyiyueshengrenfanfu_jiachi"},
		{"ddfy_shieryueshengrenfanfu_qingfu", "ddfy_shieryueshengrenfanfu_kaiguang", "ddfy_shieryueshengrenfanfu_jiachi"}};


	/**
	 * All 12 rows are {25,39,30}.
	 */
	private static final float[][]  mMonthlyBirthdayFirstPrices = {				{25,39,30},
		{25,39,30},	  	{25,39,30},
		{25,39,30},		{25,39,30},
		{25,39,30}, 	{25,39,30},
		{25,39,30},
		{25,39,30},
		{25,39,30},
		{25,39,30},
		{25,39,30}

	};

	/**
	 * All 12 rows are {30,50,20}.
	 */
	private static final float[][]  mMonthlyBirthdaySecondPrices = {				{30,50,20},
		{30,50,20},	  	{30,50,20},
		{30,50,20},		{30,50,20},
		{30,50,20}, 	{30,50,20},
		{30,50,20},
		{30,50,20},
		{30,50,20},
		{30,50,20},
		{30,50,20}

	};

	/**
	 * Six keys outside mAllKeys, so getPoint never returns them; only getSuiXiPoint uses them, in
	 * the order 8, 18, 28, 38, 50, 100.
	 */
	private static final String[] mSuiXiKeys = {
		"ddfy_huafu_suixigongde_8","ddfy_huafu_suixigongde_18","ddfy_huafu_suixigongde_28",
		"ddfy_huafu_suixigongde_38","ddfy_huafu_suixigongde_50","ddfy_huafu_suixigongde_100"
	};

	// 按祈福类型排列，类型从1开始
	private static final String[][][] mAllKeys = {mGuiJiKeys, mPingAnKeys, mShengRenKeys, mAiQingKeys,
		mXiaoZaiKeys, mMuZiKeys, mPoTaiSuiKeys, mFengShuiKeys, mMonthlyBirthdayKeys};

	/**
	 * Must keep the same group order as mAllKeys; a change in one array without the other would
	 * pair keys with the wrong prices.
	 */
	private static final float[][][] mAllFirstPrices = {mGuiJiFirstPrices, mPingAnFirstPrices, mShengRenFirstPrices,
		mAiQingFirstPrices, mXiaoZaiFirstPrices, mMuZiFirstPrices, mPoTaiSuiFirstPrices, mFengShuiFirstPrices,
		mMonthlyBirthdayFirstPrices};

	/**
	 * Same group order as mAllKeys and mAllFirstPrices.
	 */
	private static final float[][][] mAllSecondPrices = {mGuiJiSecondPrices, mPingAnSecondPrices, mShengRenSecondPrices,
		mAiQingSecondPrices, mXiaoZaiSecondPrices, mMuZiSecondPrices, mPoTaiSuiSecondPrices, mFengShuiSecondPrices,
		mMonthlyBirthdaySecondPrices};

	/**
	 * For blessingType 7, item 3 and a payType value of 2, this returns mPoTaiSuiKeys[3][1],
	 * "ddfy_gerenzhuanshu_kaiguang". A blessingType outside 1 to 9, an item beyond the group's row
	 * count or a pay type value outside 1 to 3 throws ArrayIndexOutOfBoundsException. A null
	 * payType throws NullPointerException.
	 */
	public static String getPoint(int blessingType, int item, PaymentParams.PayType payType) {
		return mAllKeys[blessingType - 1][item][payType.getValue() - 1];
	}

	/**
	 * Matches only these exact amounts; 18 gives mSuiXiKeys[1].
	 */
	public static String getSuiXiPoint(int price) {
		switch (price) {
			case 8:
				return mSuiXiKeys[0];
			case 18:
				return mSuiXiKeys[1];
			case 28:
				return mSuiXiKeys[2];
			case 38:
				return mSuiXiKeys[3];
			case 50:
				return mSuiXiKeys[4];
			case 100:
				return mSuiXiKeys[5];
			// Any other amount, such as 0 or 20, falls back to the same key as 8.
			default:
				return mSuiXiKeys[0];
		}
	}
}
