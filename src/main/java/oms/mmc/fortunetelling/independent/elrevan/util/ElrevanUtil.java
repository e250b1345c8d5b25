/*
 * Shared constants for the feature (preference and intent keys, action codes, web addresses) and
 * small static helpers. The helpers cover the private preferences file and its ad-hiding flag,
 * wrapping palace indices, and bucketing the share of good stars among good plus bad stars. They
 * also filter a palace's stars by level and convert dp to pixels. The helpers hold no state; the
 * only stored state is the preferences file named by ELREVAN_FILENAME, which getSharePreferences
 * opens and isHideAd and hideAd read and write.
 */
package oms.mmc.fortunetelling.independent.elrevan.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.fortunetelling.independent.elrevan.chart.Palace;
import oms.mmc.fortunetelling.independent.elrevan.chart.Star;
import oms.mmc.util.LogUtil;

public final class ElrevanUtil {

    public static final String TAG = "ELREVAN";
    public static final String IS_ADD_PERSON ="isAddPerson";
    public static final String LING_JI_PACKAGE_NAME_CN ="oms.mmc.fortunetelling";
    public static final String LING_JI_PACKAGE_NAME_GM ="oms.mmc.fortunetelling.gmpay.lingdongziwei2";

    public static final int hotYear=2017;

    public static  int buyItem;
    /**
     * Boolean key read by isHideAd and set by hideAd in the ELREVAN_FILENAME preferences.
     */
    public static final String ELREVAN_HEIDE_AD="HEIDE_AD";

    public static final String IS_GO_DETAIL ="isGoDetail";
    public static final String KEY_POSITION="menu_position";
    public static final String  KEY_TITLE="menu_title";
    public static final String  KEY_ACTICRL="acticrl";

    public static final int ACTION_ADD_PERSON =1;
    public static final int ACTION_OTHER_SORCE=2;
    public static final String ACTION_FIRST ="action_first";
    public static final String ACTION_WHERE ="action_sorce";

    public static final String PUSH_ACTION_SORCE ="push_action_sorce";
    public static final String PUSH_ACTION_RECEIVER ="push_action_receiver";
    public static final String PUSH_ACTION_POSTION="push_action_postion";
    public static final String PUSH_ACITON_PUSH="push_action_push";
    public static final String PUSH_ACITON_TIANPAN="push_action_tianpan";
    public static final String PUSH_ACTION_TYPE ="push_action_type";
    public static final String PUSH_ACTION_LIUNIAN="push_action_liunian";
    public static final String PUSH_ACTION_NET_NOTIFY="push_action_net";
    public static final int WHICH_ZUOGONG = 0;
    public static final int WHICH_TONGGONG = 1;
    public static final int WHICH_DUIZHAO = 3;
    public static final int WHICH_JIAHUI = 4;

    public static final String ELREVAN_PUSH_KEY ="Key_elrevan_push";

    public static final String ACTION_ORDER_FAIL ="action_order_fail";
    public static final String ACTION_ORDER_SUCCESS="action_oder_success";
    public static final String ACITION_ORDER_RECOVERED = "action_order_recovered";

    public static final int NOTICE_FINISH = 1;
    public static final String KEY_TO_LIUNINA_YEAR ="key_to_liunina_year";

    /**
     * Name of the preferences file opened by getSharePreferences; changing it makes previously
     * stored values unreachable.
     */
    public static final String ELREVAN_FILENAME ="ZIWEIFILE";
    public static final String YUNCHENG_PERSON_ID_KEY = "main_yuncheng_person_ids";


    public static final String URL_MAINZHESHENGMING = "https://m.fortune-portal.example/Index/pronouncement";
    public static final String URL_MAINZHESHENGMING_GM = "https://m.fortune-portal.example/Index/pronouncement?lang=zh-tw";

    public static final String URL_NES_LIST ="https://m.fortune-portal.example/News/newsList";

    public static final String LINGJI_ABOUT_US = "https://m.fortune-portal.example/Index/aboutus";
    public static final String LINGJI_ABOUT_US_GM = "https://m.fortune-portal.example/Index/aboutus?lang=zh-tw";

    public static final String URL_ONLINE_APP= "https://zycs.fortune-portal.example/?channel=ziweidoushu";
    public static final String URL_ONLINE_APP2= "https://zxcs.fortune-portal.example/?channel=zwds";

    public static final String LINGJIMIAOXUAN_API_URL = "https://wap.fortune-api.example/api/";

    // 过年活动页面
    public static final String NEAYEAR_ACTIVITY_URL ="https://act.fortune-portal.example/newyear?channel=baitaisui_android";


    public static final String SETTING_ONLINE_CLICK ="setting_online_click";
    public static final String SETTING_ONLINE_TIME ="setting_online_time";

    public static final String SETTING_ORDER_CLICK="setting_order_click";
    public static final String SETTING_ORDER_TIME="setting_order_time";

    public static final String SETTING_ZAIXIAN_CLICK="setting_zaixian_click";
    public static final String SETTING_ZAIXIAN_TIME="setting_zaixian_time";

    public static final String SETTING_BAOKU_CLICK="setting_baoku_click";
    public static final String SETTING_BAOKU_TIME="setting_baoku_time";

    public static final String SETTING_DADE_CLICK="setting_dade_click";
    public static final String SETTING_DADE_TIME="setting_dade_time";

    public static SharedPreferences getSharePreferences(Context context) {
        // MODE_PRIVATE keeps the file to this app; each call returns the same named preferences
        // store.
        return context.getSharedPreferences(ELREVAN_FILENAME, Context.MODE_PRIVATE);
    }


    public static boolean isHideAd(Context context){
        // Returns false until hideAd has been called at least once.
        return getSharePreferences(context).getBoolean(ELREVAN_HEIDE_AD,false);
    }

    public static void hideAd(Context context){
        // apply() writes asynchronously; no method here sets the flag back to false.
        getSharePreferences(context).edit().putBoolean(ELREVAN_HEIDE_AD,true).apply();
    }
    /**
     * 获取当前这个的操作宫位
     */
    public static int getCurrentGongPostion(int startPosition, int subtr) {

        // Only one +12 correction is applied, so callers are expected to keep startPosition -
        // subtr within -12..11. For example, start 2 and subtr 5 give -3, which becomes 9.
        int currentPostion = startPosition - subtr;
        if (currentPostion < 0) {
            currentPostion = currentPostion + 12;
        }
        return currentPostion;
    }

    /**
     * 根据吉星和凶星的个数获取信息的分析标准
     *
     * @param jiStar
     * @param xiongStar
     * @return
     */
    public static int getGejuTipsIndex(float jiStar, float xiongStar) {
        if (LogUtil.Debug) {
            String message = "jiStar:" + jiStar + "xiongStar:" + xiongStar;
        }
        int index = 0;
        // Percentage of good stars among all counted stars. Up to 60 maps to 0, (60, 80] to 1 and
        // (80, 100] to 2; 4 good and 1 bad give 80 and index 1. With both counts zero the ratio is
        // NaN, every comparison fails, and the index stays 0.
        float xue = (jiStar / (xiongStar + jiStar)) * 100;
        if (xue > 60 && xue <= 80) {
            index = 1;
        } else if (xue > 80 && xue <= 100) {
            index = 2;
        }
        return index;
    }

    /**
     * 计算星星的吉凶标准
     *
     * @param jiStar       吉星个数
     * @param xiongStar    凶星个数
     * @return
     */
    public static float[] getXingXiangJiXiong(float jiStar, float xiongStar) {
        float[] xueCount = new float[2];

        if (LogUtil.Debug) {
            String message = "jiStar:" + jiStar + "xiongStar:" + xiongStar;
        }

        // Index 0 holds the raw percentage and index 1 a bucket of width 20. For 3 good and 2 bad
        // the ratio is 60, giving bucket 2. A ratio of exactly 0 or NaN matches no branch and
        // leaves the bucket at its default 0.
        float xue = (jiStar / (xiongStar + jiStar)) * 100;
        xueCount[0] = xue;
        if (xue > 0 && xue <= 20) {
            xueCount[1] = 0;
        } else if (xue > 20 && xue <= 40) {
            xueCount[1] = 1;
        } else if (xue > 40 && xue <= 60) {
            xueCount[1] = 2;
        } else if (xue > 60 && xue <= 80) {
            xueCount[1] = 3;
        } else if (xue > 80 && xue <= 100) {
            xueCount[1] = 4;
        }
        return xueCount;
    }

    /**
     * 获取列表中所有星的id
     */
    public static Integer[] getMainZhuXingIDs(List<Star> stars) {

        // Ids keep the list's order and are boxed into Integer.
        Integer[] ids = new Integer[stars.size()];
        for (int i = 0; i != stars.size(); i++) {
            ids[i] = stars.get(i).getId();
        }
        return ids;
    }

    /**
     * 取宫中等级为0、1、3的星
     */
    public static List<Star> getTHMStarList(Palace palace){

        List<Star> stars = palace.getStars();
        // Builds a new list in the palace's order and leaves the palace's own list untouched.
        List<Star> templist = new ArrayList<Star>();
        for (Star star : stars) {
            if(star.getLevel()==0||
                    star.getLevel()==1||
                    star.getLevel()==3)
                templist.add(star);
        }

        return templist;
    }

    /**
     * 取宫中等级为0、1的星
     */
    public static List<Star> getTHStarList(Palace palace){

        List<Star> stars = palace.getStars();
        // Same as getTHMStarList but without level 3, again in a new list that keeps the palace's
        // order.
        List<Star> templist = new ArrayList<Star>();
        for (Star star : stars) {
            if(star.getLevel()==0||
                    star.getLevel()==1)
                templist.add(star);
        }

        return templist;
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 10.3 dp at
        // density 2.0 gives 20.6 + 0.5 = 21.1, which becomes 21. Negative values are truncated
        // toward zero instead.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
