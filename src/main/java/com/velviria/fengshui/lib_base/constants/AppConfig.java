/*
 * Shared constants for configuration keys, broadcast action names, identifiers, channel tags and
 * prize codes. Fields in an interface are implicitly public static final. The String and long
 * fields are compile-time constants that are copied into the classes that read them, so after
 * changing one, those classes must be recompiled.
 */
package com.velviria.fengshui.lib_base.constants;

public interface AppConfig {

    /**
     * APP_SYMBOL and PRODUCTID hold the same value, and so do WEB_UA and APP_CHANNEL. They are
     * separate constants, so changing one leaves its twin unchanged.
     */
    String APP_SYMBOL = "2002";

    // Tab的key
    String ONLINE_KEY_MAIN_BOTTOM_TAB_CONFIG = "main_bottom_tab_config";
    String ONLINE_KEY_YEAR_CONFIG = "main_year_config"; //年份的关键字

    String ACTION_UPDATE_BAZI = "oms.mmc.fortunetelling.fate.baziyunshi.action.change.bazi";
    String ACTION_CHANGE_DEFAULT_RECORD = "com.fengshui.pass.change.default.record"; //修改默认记录的action

    String COM_FSLP_COMPASS_BUYHIGHT = "com.fslp.compass.buyhight";

    String BAZI_HOME_LEFT = "bazi_left";


    long QI_YU_GROUP_ID = 34159L;
    String QI_YU_APP_KEY = "YOUR_QI_YU_APP_KEY";

    String COUPON_APP_ID = "4";


    String PRODUCTID = "2002";

    String KEY_META_DATA_APP_NAME = "APP_NAME";

    String KEY_META_DATA_COMPANY = "COMPANY";

    String KEY_META_DATA_COMPANY_SMALL = "COMPANY_SMALL";

    String PRODUCTID_V3 = "10076";

    /**
     * GM_MLSERVICE is the only array here. It is not copied into callers; every reader shares one
     * array object, and its entries stay in the listed order, so any lookup by index depends on
     * that order.
     */
    String[] GM_MLSERVICE = new String[]{
            "online_bazijingpi_default",
            "online_xindongbaobei_default",
            "online_zeye_default",
            "online_lunhuishu_default",
            "online_xiangpi_default",
            "online_ganqingyunshi_default",
            "online_hehun_default",
            "online_toushihunyin_default",
            "online_baziyunshi_default",
            "online_liunian_default",
            "online_jiuxing_default",
            "online_heluoshengua_default",
            "online_xuyuandiandeng_short",
            "online_xuyuandiandeng_short",
            "online_liuyueyunshi_default1",
            "online_liuyueyunshi_default2",
            "online_liuyueyunshi_default3",
            "online_new_hehun_default",
    };

    String WEB_UA = "fslp_copy";
    String WEB_CHANNEL = "app_az_2002";
    String WEB_ONLINE_PAY = "200";

    /**
     * 渠道
     */
    String APP_CHANNEL = "fslp_copy";

    /**
     * 大数据需求的id
     */
    String BIG_DATA_ID = "P01";

    String HMAC_NAME = "YOUR_HMAC_NAME";
    String HMAC_SECRET = "YOUR_HMAC_SECRET";

    /**
     * The PRIZE_ codes are four-digit strings that start with zero. Keep them as strings, because
     * parsing them to numbers would drop the leading zero.
     */
    String PRIZE_STORE = "0201";
    String PRIZE_ONLINE = "0101";
    String PRIZE_BAZI = "0701";
    String PRIZE_ELREVAN = "0702";
    String PRIZE_QFMD = "0707";
    String PRIZE_CBG = "0714";
    String PRIZE_FSLP = "0715";

    /**
     * This constant packs four ids into one comma-separated string, so split it on commas to get
     * the separate ids.
     */
    String QFMD_POINT_ID = "100760034,100760035,100760036,100760037";

    /**
     * 自定义广告的配置id
     */
    String REQUEST_AD_ID = "YOUR_REQUEST_AD_ID";

    String BUGLY_KEY = "YOUR_BUGLY_KEY";

    /*
    测算页签
     */
    String CALRAVIO_TAB_TUIJIAN = "calravio_tab_tuijian";
}
