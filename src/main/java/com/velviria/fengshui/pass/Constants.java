/*
 * Shared constants and mutable shared state for this module: string keys, flags, numeric IDs, a
 * JSON default, and lists of module names and pay entries. A static initializer fills module and
 * payList once, when the class is initialized, so any reader sees them populated. Several fields
 * are public and non-final, or are final references to mutable lists, so a change made anywhere is
 * seen everywhere. getUpWebIntentParams builds web page parameters, switching its payment fields
 * on a single flag.
 */
package com.velviria.fengshui.pass;

import com.velviria.fengshui.lib_base.constants.AppConstants;
import com.velviria.fengshui.lib_base.utils.WebIntentHelper;
import com.velviria.fengshui.pass.module.bean.BannerInfoBean;
import com.velviria.fengshui.pass.module.bean.JiajvBannerInfoBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import oms.mmc.web.WebIntentParams;

public class Constants {
    /**
     * Public, mutable and shared without synchronization; it starts false until some caller
     * assigns it.
     */
    public static boolean isCamema = false;
    /**
     * Not final, so it can be replaced at runtime, and readers see whatever value was assigned
     * last.
     */
    public static String DADE_H5_URL = "https://touch.fengshui.example/tools/fuzhou?channel=android_fslp_cn&nologin=0&norecom=1";
    public static final String LINGJI_FENGSHUI_URL = "http://m.fengshui.example/News/newsList/classId/100";

    /**
     * FENGSHUI and HIGHT_COMPASS are distinct int codes, 0 and 1, so they can be compared against
     * each other.
     */
    public static final int FENGSHUI = 0;
    public static final String TALVAVAN_FSLP_DADE = "talvavan_fslp_dade";

    public static final int HIGHT_COMPASS = 1;
    public static final int QI_YU_GROUP_ID = 34159;

    /**
     * These KEY_ and SERVERCONTENT_ values are plain string keys. Changing one means data written
     * under the old string no longer matches.
     */
    public static final String KEY_PERSON = "KEY_PERSON";

    public static final String KEY_JIEYI = "KEY_JIEYI";
    public static final String KEY_PERSON_NEW = "new_person";

    public static final String SERVERCONTENT_KEY_NEW = "PersonMap_key_new_t";

    /**
     * KEY_PERSON_DATE and KEY_PERSON_YEAR share the same prefix and suffix and differ only in the
     * middle segment.
     */
    public static final String KEY_PERSON_DATE = "PersonMap_key_date_t";

    public static final String KEY_PERSON_YEAR = "PersonMap_key_year_t";

    /**
     * The SERVERCONTENT_ keys are short lowercase names. Their exact spelling has to stay as
     * written for any lookup by these names to keep matching.
     */
    public static final String SERVERCONTENT_KEY_PREDEG = "predeg";

    public static final String SERVERCONTENT_KEY_DEG = "deg";

    public static final String SERVERCONTENT_KEY_FW = "fw";

    public static final String SERVERCONTENT_KEY_ZHAIZHU_SEX = "zhaizhu_sex";

    public static final String SERVERCONTENT_KEY_ZHAIZHU_DATE = "zhaizhu_date";

    public static final String SERVERCONTENT_KEY_ID = "id";

    public static final String SERVERCONTENT_KEY_ITEM = "item";

    /**
     * The item keys share the "item" stem and differ only by suffix, so each one is a separate
     * key, not a nested path.
     */
    public static final String SERVERCONTENT_KEY_ITEM_FW_ALL = "item_all";

    public static final String SERVERCONTENT_KEY_ITEM_ZHAIZHU = "item_zhaizhu";

    public static final String SERVERCONTENT_KEY_ITEM_POSITION = "item_position";

    public static final String SERVERCONTENT_KEY_ZHAIZHU_NAME = "zhaizhu_name";

    public static final String SERVERCONTENT_KEY_NOTE = "note";

    public static final String BUGLY_KEY = "YOUR_BUGLY_APP_ID";

    public static final String KEY_PERSON_IS_EXAMPLE = "person_example";

    /**
     * The CONTENT_ strings are field names; CONTENT_ANDROID is the only one that is capitalized.
     */
    public static final String CONTENT_MODULE = "module";

    public static final String CONTENT_SOURCE = "source";

    public static final String CONTENT_VERSION = "version";

    public static final String CONTENT_ACTIVITYS = "activities";

    public static final String CONTENT_RECORD = "record";

    public static final String CONTENT_SUBJECT = "subject";
    public static final String CONTENT_ANDROID = "Android";
    public static final String CONTENT_FENGSHUI = "fengshui"; //风水罗盘标签

    public static final String CONTENT_CONTENT = "content";

    public static final String ASO_GM = "aso_gm";

    public static final String KEY_ACTION = "key_action";

    public static final String KEY_CONTENT = "key_content";

    /**
     * LUOPAN_TYPE and LUOPAN_LOCK are mixed-case strings, and key matching is case-sensitive.
     */
    public static final String LUOPAN_TYPE = "luopanType";

    public static final String LUOPAN_LOCK = "Professionalcompass";

    public static final String KEY_PERSON_IS_LUOPAN = "new_person_is_luopan";

    public static final String FIRST_ACTION = "first_action";

    public static final String IS_FIRST_OPEN_MENU_CENTER = "is_first_open_menu_center";

    public static final String RECOVER_INFO = "recover";

    public static final String RECOVER_KEY = "recover_key";

    /**
     * The three FREE_ keys follow the same "free_" prefix pattern.
     */
    public static final String FREE_FANGWEI = "free_fangwei";

    public static final String FREE_CANTING = "free_canting";

    public static final String FREE_ZHAIZHU = "free_zhaizhu";

    public static final String KEY_IS_SHOWED_NEW_DIALOG = "key_is_showed_new_dialog";

    public static final String KEY_IS_LAUNCH_DA_DE_ACTIVITY = "key_is_showed_new_dialog";

    /**
     * Setting keys for the reminder switches; each is a separate string.
     */
    public static final String SETTING_FENGSHUI_TIXING = "fengshui_tixing";

    public static final String SETTING_NOTIFY_TIXING = "notify_tixing";
    public static final String SETTING_ORDER_TIXING = "order_tixing";

    /**
     * The red-point keys come in pairs: each *_RED_POINT has a *_RED_POINT_TIME partner with the
     * same stem plus "_time".
     */
    public static final String FENGSHUI_RED_POINT_TIME = "fengshui_red_point_time";

    public static final String FENGSHUI_RED_POINT = "fengshui_red_point";

    public static final String MAIN_FENGSHUI_RED_POINT_TIME = "main_fengshui_red_point_time";

    public static final String MAIN_FENGSHUI_RED_POINT = "main_fengshui_red_point";

    public static final String MAIN_FY_RED_POINT_TIME = "main_fuyun_red_point_time";

    public static final String MAIN_FY_RED_POINT = "main_fuyun_red_point";

    public static final String MAIN_ORDER_RED_POINT_TIME = "main_order_red_point_time";

    public static final String MAIN_ORDER_RED_POINT = "main_order_red_point";

    /**
     * KEY_YQW_RED is the one red-point key with no time partner.
     */
    public static final String KEY_YQW_RED = "key_yqw_red";

    public static final String ORDER_RED_POINT_TIME = "order_red_point_time";

    public static final String ORDER_RED_POINT = "order_red_point";

    public static final String FENGSHUI_ZHISHI_RED_POINT_TIME = "fengshui_zhishi_red_point_time";

    public static final String FENGSHUI_ZHISHI_RED_POINT = "fengshui_zhishi_red_point";

    /**
     * Only the reference is final. The list is a mutable ArrayList filled by the static block, and
     * any caller that adds to or removes from it changes it for every reader.
     */
    public static final List<String> module = new ArrayList<>();

    /**
     * Filled in the static block like module, with the same shared mutability.
     */
    public static final List<String> payList = new ArrayList<>();

    /**
     * The MASTER_ lists are non-final and start empty, so callers may fill them in place or
     * replace them wholesale.
     */
    public static List<JiajvBannerInfoBean> MASTER_JIAJV = new ArrayList<>();

    public static List<String> MASTER_PIANCAI = new ArrayList<String>();

    public static List<BannerInfoBean> MASTER_TAOHUA = new ArrayList<>();

    public static List<BannerInfoBean> MASTER_LIUNIAN = new ArrayList<>();


    /**
     * Two count keys that differ only in their last stem, "utils" versus "zhishi".
     */
    public static final String KEY_COUNT_UTILS = "fengshui_utils_used";
    public static final String KEY_COUNT_ZHISHI = "fengshui_zhishi_used";

    /**
     * A non-final default JSON string. "isopen" holds the string "true", not a JSON boolean, and
     * "url" is empty, so a parser must treat both as strings.
     */
    public static String WECHAT_DAOLIANG_ONLINE = "{ \"isopen\": \"true\", \"url\": \"\" }";

    public static final String AFP_BANNER_ID = "YOUR_AFP_BANNER_ID";
    public static final String AFP_DAPING_ID = "YOUR_AFP_DAPING_ID";

    /**
     * OPEN_LOCK_AD is camel-case, unlike the snake_case keys around it.
     */
    public static final String OPEN_LOCK_AD = "openLockAd";


    /**
     * A JSON object whose "list" array holds ten entries, each with apkName, packageName,
     * downloadLink, introduction, isUse and sort. isUse and sort are strings ("true", "0" to "9"),
     * so a consumer must parse them before comparing or ordering.
     */
    public static final String BACK_YINDAO_GM = "{\n" +
            "    \"list\": [\n" +
            "        {\n" +
            "            \"apkName\": \"紫微斗數\",\n" +
            "            \"packageName\": \"oms.mmc.fortunetelling.gmpay.lingdongziwei2\",\n" +
            "            \"downloadLink\": \"https://play.google.com/store/apps/details?id=oms.mmc.fortunetelling.gmpay.lingdongziwei2\",\n" +
            "            \"introduction\": \"紫微斗數預測情感婚姻\",\n" +
            "            \"isUse\": \"true\",\n" +
            "            \"sort\": \"0\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"apkName\": \"八字排盤\",\n" +
            "            \"packageName\": \"oms.mmc.fortunetelling.gmpay.eightcharacters\",\n" +
            "            \"downloadLink\": \"https://play.google.com/store/apps/details?id=oms.mmc.fortunetelling.gmpay.eightcharacters\",\n" +
            "            \"introduction\": \"八字排盤查詢財運走勢\",\n" +
            "            \"isUse\": \"true\",\n" +
            "            \"sort\": \"1\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"apkName\": \"順曆老黃曆\",\n" +
            "            \"packageName\": \"oms.mmc.fortunetelling.gmpay.almanac2\",\n" +
            "            \"downloadLink\": \"https://play.google.com/store/apps/details?id=oms.mmc.fortunetelling.gmpay.almanac2\",\n" +
            "            \"introduction\": \"專業擇吉日，看宜忌通勝黃曆\",\n" +
            "            \"isUse\": \"true\",\n" +
            "            \"sort\": \"2\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"apkName\": \"靈機妙算\",\n" +
            "            \"packageName\": \"oms.mmc.fortunetelling_gm2\",\n" +
            "            \"downloadLink\": \"https://play.google.com/store/apps/details?id=oms.mmc.fortunetelling_gm2\",\n" +
            "            \"introduction\": \"最專業全面的算命大全\",\n" +
            "            \"isUse\": \"true\",\n" +
            "            \"sort\": \"3\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"apkName\": \"起名解名\",\n" +
            "            \"packageName\": \"oms.mmc.fortunetelling.measuringtools.gmpay.nametest\",\n" +
            "            \"downloadLink\": \"https://play.google.com/store/apps/details?id=oms.mmc.fortunetelling.measuringtools.gmpay.nametest\",\n" +
            "            \"introduction\": \"寶寶起名必備，姓名分析最佳助手\",\n" +
            "            \"isUse\": \"true\",\n" +
            "            \"sort\": \"4\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"apkName\": \"塔羅占卜\",\n" +
            "            \"packageName\": \"oms.mmc.independent_gm.tarot\",\n" +
            "            \"downloadLink\": \"https://play.google.com/store/apps/details?id=oms.mmc.independent_gm.tarot\",\n" +
            "            \"introduction\": \"9種塔羅牌測試，算你未來三個月運勢\",\n" +
            "            \"isUse\": \"true\",\n" +
            "            \"sort\": \"5\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"apkName\": \"司徒法正\",\n" +
            "            \"packageName\": \"oms.mmc.fortunetelling.measuringtools.shengxiaoyuncheng.shitu.hounian.gm\",\n" +
            "            \"downloadLink\": \"https://play.google.com/store/apps/details?id=oms.mmc.fortunetelling.measuringtools.shengxiaoyuncheng.shitu.hounian.gm\",\n" +
            "            \"introduction\": \"司徒大師教你如何增財運旺桃花！\",\n" +
            "            \"isUse\": \"true\",\n" +
            "            \"sort\": \"6\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"apkName\": \"詹惟中紫微斗數\",\n" +
            "            \"packageName\": \"oms.mmc.fortunetelling.gmpay.elrevan.zhan\",\n" +
            "            \"downloadLink\": \"https://play.google.com/store/apps/details?id=oms.mmc.fortunetelling.gmpay.elrevan.zhan\",\n" +
            "            \"introduction\": \"詹惟中大師實力指點，開運轉運很簡單！\",\n" +
            "            \"isUse\": \"true\",\n" +
            "            \"sort\": \"7\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"apkName\": \"八字算命\",\n" +
            "            \"packageName\": \"oms.mmc.fortunetelling.gmpay.baziyunshi\",\n" +
            "            \"downloadLink\": \"https://play.google.com/store/apps/details?id=oms.mmc.fortunetelling.gmpay.baziyunshi\",\n" +
            "            \"introduction\": \"傳統八字排盤看運勢發展>>\",\n" +
            "            \"isUse\": \"true\",\n" +
            "            \"sort\": \"8\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"apkName\": \"看手相\",\n" +
            "            \"packageName\": \"oms.mmc.fortunetelling.gmpay.measuringtools.palmistrymasters\",\n" +
            "            \"downloadLink\": \"https://play.google.com/store/apps/details?id=oms.mmc.fortunetelling.gmpay.measuringtools.palmistrymasters\",\n" +
            "            \"introduction\": \"從你的手相掌紋看你一生起伏\",\n" +
            "            \"isUse\": \"true\",\n" +
            "            \"sort\": \"9\"\n" +
            "        }\n" +
            "    ]\n" +
            "}";

    static {
        // The static block runs once, at class initialization; ArrayList keeps the insertion order
        // used here.
        module.add("luopan");
        module.add("mll");
        module.add("zeri");
        module.add("caiweiLuopan");
        module.add("vip");
        module.add("caiweiluopan");
        module.add("xuankong");
        // Entries from AppConstants are mixed with string literals in the same list.
        module.add(AppConstants.ACTION_ZIWEIDOUSHU);
        module.add(AppConstants.ACTION_BAZIPAIPAN);
        module.add(AppConstants.ACTION_JIANGPING);
        module.add(AppConstants.ACTION_QIFUMINGDENG);
        module.add(AppConstants.ACTION_VIP);
        module.add(AppConstants.ACTION_WX);
        module.add("queryMaster");
        module.add("gongwei");
        module.add(AppConstants.ACTION_CANGBAOGE);
        module.add("jiajiv_fenghsui");
        module.add("huxing_fenxi");
        // payList is a separate list; "mll" and "xuankong" appear in both payList and module.
        payList.add("mll");
        payList.add("p_c");
        payList.add("huangli");
        payList.add("jixiangluopan");
        payList.add("xuankong");
    }

    /**
     * SOURCE retention means the compiler discards the annotation, so it never reaches the class
     * file or reflection. It has no elements.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface UserGenderAnno {
    }


    /**
     * Starts from WebIntentHelper.getIntentParams(false), then overrides the channel and isgm. The
     * payment fields follow isOnlinePay: true sets version "200" and product ID "10076", false
     * sets "" and null. url and title are passed through unchanged.
     */
    public static WebIntentParams getUpWebIntentParams(String url, String title, boolean isOnlinePay) {
        WebIntentParams params = WebIntentHelper.getIntentParams(false);
        params.setChannel("app_az_2002");
        params.setIsgm(false);
        params.setOnlinePayVersion(isOnlinePay ? "200" : "");
        params.setProductId(isOnlinePay ? "10076" : null);
        params.setUrl(url);
        params.setTitle(title);
        return params;
    }

}
