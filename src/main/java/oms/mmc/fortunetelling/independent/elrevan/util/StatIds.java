/*
 * Holds 47 pairs of public static String fields, ID_n and NAME_n, where each ID is an ASCII key
 * and the NAME with the same number is a Chinese label for that key. Nothing here reads the
 * fields; they are plain values for other code to pass along. The fields are not final, so any
 * code can reassign them at run time, and every reader sees the change.
 */
package oms.mmc.fortunetelling.independent.elrevan.util;

public class StatIds {

    /**
     * Each pair is matched only by its shared number. When adding or editing an entry, change the
     * ID and the NAME together so the label stays with its key.
     */
    public static String ID_1 = "V485_guanggao_click";
    public static String NAME_1 = "V485_广告点击次数";

    public static String ID_2 = "V485_2018liunian_click";
    public static String NAME_2 = "V485_2018流年运势_点击次数";

    public static String ID_3 = "V485_2018liunian_fenxi_click";
    public static String NAME_3 = "V485_2018流年运势_分析_点击次数";

    public static String ID_4 = "V485_jieyicesuan_fenxi_click";
    public static String NAME_4 = "V485_解疑测算_点击次数";

    /**
     * ID_5 to ID_18 share the "zhitianming" segment. ID_5 is the bare key, and ID_6 to ID_18 each
     * add one more segment before "_click".
     */
    public static String ID_5 = "V485_zhitianming_click";
    public static String NAME_5 = "V485_知天命_点击次数";

    public static String ID_6 = "V485_zhitianming_zishengzhuangkuang_click";
    public static String NAME_6 = "V485_知天命_自身状况_点击次数";

    public static String ID_7 = "V485_zhitianming_hunyinganqing_click";
    public static String NAME_7 = "V485_知天命_婚姻感情_点击次数";

    public static String ID_8 = "V485_zhitianming_fuwuguanxi_click";
    public static String NAME_8 = "V485_知天命_父母关系_点击次数";

    public static String ID_9 = "V485_zhitianming_xiongdiguanxi_click";
    public static String NAME_9 = "V485_知天命_兄弟关系_点击次数";

    public static String ID_10 = "V485_zhitianming_caiyun_click";
    public static String NAME_10 = "V485_知天命_财运状况_点击次数";

    public static String ID_11 = "V485_zhitianming_jiankan_click";
    public static String NAME_11 = "V485_知天命_健康注意_点击次数";

    public static String ID_12 = "V485_zhitianming_jingsheng_click";
    public static String NAME_12 = "V485_知天命_精神德行_点击次数";

    public static String ID_13 = "V485_zhitianming_zinv_click";
    public static String NAME_13 = "V485_知天命_子女状况_点击次数";

    public static String ID_14 = "V485_zhitianming_tianzhai_click";
    public static String NAME_14 = "V485_知天命_田宅家境_点击次数";

    public static String ID_15 = "V485_zhitianming_shiye_click";
    public static String NAME_15 = "V485_知天命_事业发展_点击次数";

    public static String ID_16 = "V485_zhitianming_renji_click";
    public static String NAME_16 = "V485_知天命_人际关系_点击次数";

    public static String ID_17 = "V485_zhitianming_qianyi_click";
    public static String NAME_17 = "V485_知天命_迁移发展_点击次数";

    public static String ID_18 = "V485_zhitianming_dashi_click";
    public static String NAME_18 = "V485_知天命_大师赠言_点击次数";

    /**
     * ID_19 to ID_23 share the "mingpan" segment, with one sub-key each.
     */
    public static String ID_19 = "V485_mingpan_tianpan_click";
    public static String NAME_19 = "V485_命盘_天盘_点击次数";

    public static String ID_20 = "V485_mingpan_minglifengxi_click";
    public static String NAME_20 = "V485_命盘_命理分析_点击次数";

    public static String ID_21 = "V485_mingpan_liunian_click";
    public static String NAME_21 = "V485_命盘_流年盘_点击次数";

    public static String ID_22 = "V485_mingpan_liuyue_click";
    public static String NAME_22 = "V485_命盘_流月盘_点击次数";

    public static String ID_23 = "V485_mingpan_liuri_click";
    public static String NAME_23 = "V485_命盘_流日盘_点击次数";

    /**
     * ID_24 to ID_26 nest step by step: "liuyue", then "liuyue_fenxi", then
     * "liuyue_fenxi_dinggou", each one segment deeper than the last.
     */
    public static String ID_24 = "V485_liuyue_click";
    public static String NAME_24 = "V485_流月分析_点击次数";

    public static String ID_25 = "V485_liuyue_fenxi_click";
    public static String NAME_25 = "V485_流月分析_详批_点击次数";

    public static String ID_26 = "V485_liuyue_fenxi_dinggou_click";
    public static String NAME_26 = "V485_流月分析_详批_订购_点击次数";

    public static String ID_27 = "V485_dadefuzhou_click";
    public static String NAME_27 = "V485_大德符咒_点击次数";

    public static String ID_28 = "V485_shenxiao_click";
    public static String NAME_28 = "V485_生肖守护神_点击次数";

    /**
     * ID_29 to ID_36 share "gengduo". ID_31 extends ID_30's "dingdan" with "huifu".
     */
    public static String ID_29 = "V485_gengduo_click";
    public static String NAME_29 = "V485_更多_点击次数";

    public static String ID_30 = "V485_gengduo_dingdan_click";
    public static String NAME_30 = "V485_更多_我的订单_点击次数";

    public static String ID_31 = "V485_gengduo_dingdan_huifu_click";
    public static String NAME_31 = "V485_更多_我的订单_恢复购买_点击次数";

    public static String ID_32 = "V485_gengduo_ziweixuetang_click";
    public static String NAME_32 = "V485_更多_紫微学堂_点击次数";

    public static String ID_33 = "V485_gengduo_dashi_click";
    public static String NAME_33 = "V485_更多_大师亲算_点击次数";

    public static String ID_34 = "V485_gengduo_zhuanyecesuan_click";
    public static String NAME_34 = "V485_更多_专业测算_点击次数";

    public static String ID_35 = "V485_gengduo_shiyecesuan_click";
    public static String NAME_35 = "V485_更多_事业测算_点击次数";

    public static String ID_36 = "V485_gengduo_meiriyuncheng_click";
    public static String NAME_36 = "V485_更多_每日运程设置_点击次数";

    public static String ID_37 = "V485_yonghuguangli_click";
    public static String NAME_37 = "V485_用户管理_点击次数";

    /**
     * From ID_38 the prefix changes to "V486_", and the NAME strings change their ending as well.
     */
    public static String ID_38 = "V486_goumaijilu_click";
    public static String NAME_38 = "V486_查看购买记录_点击";

    public static String ID_39 = "V486_wode_denglu_click";
    public static String NAME_39 = "V486_我的_登录_点击";

    public static String ID_40 = "V486_goumaidenglu_click";
    public static String NAME_40 = "V486_购买完成的登录引导提示_点击";

    /**
     * ID_41 to ID_44 are the only keys without "_click". They come as error and success pairs for
     * "data_compat" and "data_sync", so a caller picks one of each pair by outcome.
     */
    public static String ID_41 = "V486_data_compat_error";
    public static String NAME_41 = "V486_数据兼容接口失败";

    public static String ID_42 = "V486_data_compat_success";
    public static String NAME_42 = "V486_数据兼容接口成功";

    public static String ID_43 = "V486_data_sync_error";
    public static String NAME_43 = "V486_数据同步接口失败";

    public static String ID_44 = "V486_data_sync_success";
    public static String NAME_44 = "V486_数据同步接口成功";

    /**
     * ID_45 to ID_47 carry the "V488_" prefix. ID_47 extends ID_46's segment with "mingpan" and
     * "fenxiangtubiao".
     */
    public static String ID_45 = "V488_shezhi_dade_click";
    public static String NAME_45 = "V488_设置_大德_点击";

    public static String ID_46 = "V488_fenxiang_click";
    public static String NAME_46 = "V488_命盘_分享_点击";

    public static String ID_47 = "V488_mingpan_fenxiangtubiao_click";
    public static String NAME_47 = "V488_命盘_分享小圆图标_点击";

}
