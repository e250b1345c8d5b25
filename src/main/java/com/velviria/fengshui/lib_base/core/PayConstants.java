/*
 * Constants only: string keys and point ids grouped under the section markers, plus two tables for
 * the chart layout. ELREVAN_POINT_V1 gives each combination of topics a name, and
 * ELREVAN_OPERATE_ID gives the same combination as bit flags. The only method, getElreVanPointV1,
 * wraps ELREVAN_LIUNIAN_POINT_V1 as a list. Everything else is read as a plain value, so nothing
 * here depends on call order or shared state.
 */
package com.velviria.fengshui.lib_base.core;

import java.util.Arrays;
import java.util.List;

/**
 * In ELREVAN_OPERATE_ID each topic owns one hex digit, at bits 0, 4, 8, 12 and 16 as the first
 * five entries show, and a combination ORs its topics together: 感情 with 财运 gives 0x001 | 0x100 =
 * 0x101, which is 257. Both tables hold 31 entries in the same order: five single topics, ten
 * pairs, ten triples, five groups of four, then all five. Each ELREVAN_POINT_V1 name is the
 * single-topic names of its entry joined in that order.
 */
public class PayConstants {
    //==============六宫布局点效果===============
    public final static String SERVERCONTENT_KEY_LIUYUE_EFFECTIVE_START = "liuyue_pay_time1";
    public final static String SERVERCONTENT_KEY_LIUYUE_EFFECTIVE_END = "liuyue_pay_time2";

    /**
     * 得到流年的点(今年)
     */
    public final static String ELREVAN_POINT_THIS_LIUNIAN = "100760031";
    /**
     * 得到流年的点(未来一年)
     */
    public final static String ELREVAN_POINT_FUTURE_LIUNIAN = "100760033";
    /**
     * 得到流月的点(未来一月)
     */
    public final static String ELREVAN_POINT_NEXT_LIUYUE = "100760032";
    /**
     * 得到流年的点(下一年)
     */
    public final static String ELREVAN_POINT_NEXT_LIUNIAN = "100760030";

    /**
     * The five topic ids run consecutively from 100760025 to 100760029, but in value order
     * GANQING, SHIYE, CAIYUN, JIANKANG, DASHI, which differs from the declaration order here. The
     * year and month ids above take 100760030 to 100760033.
     */
    public final static String ELREVAN_POINT_JIANKANG = "100760028";
    public final static String ELREVAN_POINT_CAIYUN = "100760027";
    public final static String ELREVAN_POINT_DASHI = "100760029";
    public final static String ELREVAN_POINT_SHIYE = "100760026";
    public final static String ELREVAN_POINT_GANQING = "100760025";

    /**
     * 命盘提送分享注册点v1
     */
    public static final String[] ELREVAN_POINT_V1 = {
            "hunyinganqingqing",
            "shiyefazhan",
            "caiyunzhuangkuang",
            "jiankangzhuyi",
            "dadaishizengyan",
            "hunyinganqingqingshiyefazhan",
            "hunyinganqingqingcaiyunzhuangkuang",
            "hunyinganqingqingjiankangzhuyi",
            "hunyinganqingqingdadaishizengyan",
            "shiyefazhancaiyunzhuangkuang",
            "shiyefazhanjiankangzhuyi",
            "shiyefazhandadaishizengyan",
            "caiyunzhuangkuangjiankangzhuyi",
            "caiyunzhuangkuangdadaishizengyan",
            "jiankangzhuyidadaishizengyan",
            "hunyinganqingqingshiyefazhancaiyunzhuangkuang",
            "hunyinganqingqingshiyefazhanjiankangzhuyi",
            "hunyinganqingqingshiyefazhandadaishizengyan",
            "hunyinganqingqingcaiyunzhuangkuangjiankangzhuyi",
            "hunyinganqingqingcaiyunzhuangkuangdadaishizengyan",
            "hunyinganqingqingjiankangzhuyidadaishizengyan",
            "shiyefazhancaiyunzhuangkuangjiankangzhuyi",
            "shiyefazhancaiyunzhuangkuangdadaishizengyan",
            "shiyefazhanjiankangzhuyidadaishizengyan",
            "caiyunzhuangkuangjiankangzhuyidadaishizengyan",
            "hunyinganqingqingshiyefazhancaiyunzhuangkuangjiankangzhuyi",
            "hunyinganqingqingshiyefazhancaiyunzhuangkuangdadaishizengyan",
            "hunyinganqingqingshiyefazhanjiankangzhuyidadaishizengyan",
            "hunyinganqingqingcaiyunzhuangkuangjiankangzhuyidadaishizengyan",
            "shiyefazhancaiyunzhuangkuangjiankangzhuyidadaishizengyan",
            "hunyinganqingqingshiyefazhancaiyunzhuangkuangjiankangzhuyidadaishizengyan"};
    /**
     * 获得自定义布局(命盘)
     */
    public static long[] ELREVAN_OPERATE_ID =
            {
                    0b0000_0001,//0 感情 注册点
                    0b0001_0000,//4 事业
                    0b0001_0000_0000,//8 财运
                    0b0001_0000_0000_0000,//12 健康
                    0b0001_0000_0000_0000_0000,//16 大师
                    0b0001_0001,//感情 事业 注册点
                    0b0001_0000_0001,//感情 财运
                    0b0001_0000_0000_0001,//感情 健康
                    0b0001_0000_0000_0000_0001,//感情 大师
                    0b0001_0001_0000,//事业 财运
                    0b0001_0000_0001_0000,//事业 健康
                    0b0001_0000_0000_0001_0000,//事业 大师
                    0b0001_0001_0000_0000,//财运 健康
                    0b0001_0000_0001_0000_0000,//财运 大师
                    0b0001_0001_0000_0000_0000,//健康 大师
                    0b0001_0001_0001,//感情 事业 财运
                    0b0001_0000_0001_0001,//感情 事业 健康
                    0b0001_0000_0000_0001_0001,//感情 事业 大师
                    0b0001_0001_0000_0001,//感情 财运 健康
                    0b0001_0000_0001_0000_0001,//感情 财运 大师
                    0b0001_0001_0000_0000_0001,//感情 健康 大师
                    0b0001_0001_0001_0000,//事业 财运 健康
                    0b0001_0000_0001_0001_0000,//事业 财运 大师
                    0b0001_0001_0000_0001_0000,//事业 健康 大师
                    0b0001_0001_0001_0000_0000,//财运 健康 大师
                    0b0001_0001_0001_0001,//感情 事业 财运 健康
                    0b0001_0000_0001_0001_0001,//感情 事业 财运 大师
                    0b0001_0001_0000_0001_0001,//感情 事业 健康 大师
                    0b0001_0001_0001_0000_0001,//感情 财运 健康 大师
                    0b0001_0001_0001_0001_0000,// 事业 财运 健康 大师
                    0b0001_0001_0001_0001_0001,//感情 事业 财运 健康 大师
            };

    //==============六宫布局点效果===============

    //==================大六宫活动点====================

    //详情提示框 增加活动点
    public static final String ELREVAN_LIUNIAN_BUY_YEAR = "elrevan_liunian_buy_year";
    /**
     * Three month-length point names, in increasing length from one to three to six months.
     */
    public static final String[] ELREVAN_LIUYUE_POINT_V1 = new String[]{
            "liuyue_detail_one_month",
            "liuyue_detail_three_month",
            "liuyue_detail_six_month"
    };
    //================大六宫活动点==========================

    /**
     * 得到流月的点
     */
    public final static String KEY_LIUYUE = "month";
    /**
     * KEY_LIUYUE and KEY_LIUNIAN are the short keys "month" and "year", kept apart from the longer
     * point names.
     */
    public final static String KEY_LIUNIAN = "year";

    //==================大六宫活动点====================
    //重置六宫注册点相关
    public static final String[] ELREVAN_LIUNIAN_POINT_V1 = new String[]{
            "liunian_end_of_year",
            "liunian_this_year",
            "liunian_next_year",
            "liunian_package_type0",
            "liunian_package_type1",
            "liunian_future_year",
            "liunian_yuncheng_single_year",
            "liunian_yuncheng_double_year",
            "liunianyuncheng_2017",
            "liunianyuncheng2016_2017",
            "liunianyuncheng_2016",
            "liunianyuncheng",
            "liunianyuncheng_2014",
            "liunian_detail_2015",
            "liunian_detail_2016",
            "liunian_detail_2017",
    };


    /**
     * Arrays.asList wraps the array without copying it. The list is fixed-size, so add and remove
     * throw UnsupportedOperationException, and set writes straight into ELREVAN_LIUNIAN_POINT_V1.
     */
    public static List<String> getElreVanPointV1() {
        return Arrays.asList(ELREVAN_LIUNIAN_POINT_V1);
    }
}
