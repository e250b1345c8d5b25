/*
 * Name strings for modules and actions, used as keys to select a feature. Two kinds are mixed
 * here. Fields marked public static final are constants, while several ACTION_ fields are declared
 * only static. Those are ordinary variables that any code can reassign, and a reassignment changes
 * the value every later reader sees.
 */
package com.velviria.fengshui.lib_base.constants;

public class AppConstants {

    public static final String MODULE_LIUNIAN = "liunian";
    /**
     * 更多工具
     */
    public static final String MODULE_TOOLS = "moreTools";

    public static final String MODULE_FITLAYOUT = "fit_layout";


    public static final String MODULE_WEIXIN_TANCHUANG = "fs_weixin_dialog";


    /**
     * 高级罗盘
     */
    public static final String ACTION_HIGHTLUOPAN = "gaojiLuopan";

    /**
     * 高级罗盘(新)
     */
    public static final String ACTION_MEW_HIGHTLUOPAN = "new_gaojiLuopan";

    public static final String ACTION_ZERI = "zeri";

    /**
     * 更多罗盘工具
     */
    public static final String MODULE_LP_TOOL_LIST = "luo_pan_list";

    public static final String ACTION_CAIWEILUOPAN = "caiweiLuopan";

    public static final String ACTION_XUANKONG = "xuankong";

    public static final String ACTION_MLL = "mll";

    public static final String MODULE_TAB_CHANGE = "tab_change";

    public static final String MODULE_COMPASS_TAB_CHANGE = "compass_tab_change";


    /**
     * 罗盘
     */
    public static final String MODULE_MY_COMPASS_LIST = "my_compass_list";
    /**
     * 风水首页
     */
    public static final String MODULE_FENGSHUI_HOME = "fs_zhbishi_home";
    /**
     * 风水知识
     */
    public static final String MODULE_FENGSHUI_ZHISHI = "fs_zhishi";
    /**
     * 工具集合
     */
    public static final String MODULE_UTILS = "fengshui_utils";

    public static final String MODULE_LEVEL_HOME = "shuipingyi";
    /**
     * 优惠券
     */
    public static final String MODULE_COUPON = "coupon";

    /**
     * 高度罗盘
     */
    public static final String MODULE_HEIGHT_COMPASS = "heightCompass";

    /**
     * 更多
     */
    public static final String MODULE_MORE_TOOL = "more_tool";


    public static final String MODULE_JIAJV = "jiajv";

    public static final String MODULE_BAZHAI = "bazhai";

    /**
     * ACTION_ fields declared without final, starting here, are not compile-time constants. They
     * cannot be used as switch case labels, and readers see their current run-time value rather
     * than a value copied in at compile time.
     */
    public static String ACTION_JIANGPING = "LJMS_NEW_GiftAndCouponCro";

    public static String ACTION_CALRAVIO = "none_moretest";

    /**
     * 在线八字
     */
    public static String ACTION_BAZIPAIPAN = "comdzfbazipaipan";
    /**
     * 在线合婚
     */
    public static String ACTION_BAZIHEHUN = "comlxdBaZiHeHun";

    /**
     * 在线紫微斗数
     */
    public static String ACTION_ZIWEIDOUSHU = "comggwanziweidoushu";
    /**
     * 大得福运
     */
    public static String ACTION_DADEFUYUN = "comlyldadefuzhou";
    /**
     * 生肖运程
     */
    public static String ACTION_SHENGXIAOYUNCHENG = "comlyl2013ndsyc";
    /**
     * 星座运程
     */
    public static String ACTION_XINGZUOYUNCHENG = "comlyjxzmfw";

    /**
     * 日本福袋
     */
    public static String ACTION_RIBENFUDAI = "none_ysfd";

    /**
     * 在线祭拜祭祖服务
     */
    public static String ACTION_ZAIXIANJIBAI = "none_snt";

    public static String ACTION_XUYUANSHU = "none_xys";


    /**
     * Lookups compare the string values, not the field names. A field can be renamed without
     * affecting matching, but changing a value breaks any match against the old string.
     */
    public static final String HUXING_FENGXI = "huxing_fenxi";

    public static final String MODULT_OFFICE = "office";

    /**
     * 家居风水
     */
    public static final String JIAJV_FENGSHUI = "jiajiv_fenghsui";

    public static final String GONGWEI_FENGSHUI = "gongwei";

    public static final String MODULE_SHIJING = "shijing";

    public static final String MODULE_NEW_SHIJING = "new_shijing";
    /**
     * 麻将
     */
    public static final String MODULE_MAHJONG = "mahjong";

    public static final String MODULE_PRIVATY = "privaty";

    public static final String MODULE_PIANCAI = "piancai";

    public static final String MODULE_YUNSHI = "yunshi";

    public static final String MODULE_JIAJV_ENTER = "jiajvEnter";


    /**
     * 老黄历
     */
    public static String ACTION_LAOHUANGLI = "none_lhl";

    public static String ACTION_FUDEBANG = "none_wdfdb";

    public static String ACTION_FANGSHENGCHI = "none_fsc";

    /**
     * 祈福明灯
     */
    public static String ACTION_QIFUMINGDENG = "none_qfmd";
    /**
     * 祈福台
     */
    public static String ACTION_QIFUTAI = "none_qft";

    /**
     * 藏宝阁
     */
    public static String ACTION_CANGBAOGE = "none_cbg";


    /**
     * ACTION_QUERY is final, unlike the non-final ACTION_ names around it, so it can be used as a
     * switch case label.
     */
    public static final String ACTION_QUERY = "queryMaster";

    public static String ACTION_SCORE = "ljscore";
    public static String ACTION_VIP = "ljvip";
    public static String ACTION_WX = "ljwx";

    public static String ACTION_COUPON = "api_get_coupon";

}
