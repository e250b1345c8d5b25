/*
 * Holds shared string constants for the bazi screens: lowercase section keys for yearly and
 * monthly readings, keys prefixed KEY_, an action string, an app identifier, a log tag, a web
 * address and an embedded JSON listing. Most values are plain literals with no logic attached. The
 * two static lookups at the end turn a zero-based list position into one of the section keys.
 * Positions they do not map yield an empty string rather than null, so callers must treat "" as
 * the not-found result.
 */
package oms.mmc.app.baziyunshi.constants;

/**
 * Only static members are declared here, and the class is used through its static fields and
 * methods.
 */
public class BaziConstants {
    /**
     * The value is a dotted string, so any component that matches on it has to use exactly this
     * text, not the constant name.
     */
    public static final String ACTION_UPDATE_BAZI = "oms.mmc.fortunetelling.fate.baziyunshi.action.change.bazi";

    /**
     * A fixed identifier string. Changing it alters every value that is built from it.
     */
    public static final String APP_ID = "EightCharacters";

    public static final String BAYUE = "bayue";

    public static final String BIAOTI = "biaoti";

    public static final String BIAOXIAN = "biaoxian";

    public static final String CAIFU_YUNSHI = "caifuyunshi";

    public static final String CAIYUN = "caiyun";

    /**
     * JSON text that starts with a newline and has a single "list" array of ten objects. Each
     * object has the same six string fields: apkName, packageName, downloadLink, introduction,
     * isUse and sort. The sort values run "0" through "9" in array order. isUse and sort are
     * quoted strings, not JSON booleans or numbers, so a parser must convert them itself. Any edit
     * must keep the quotes and commas balanced or the whole document fails to parse.
     */
    public static final String DAOLIANGURL = "\n" +
            "{\n" +
            "\"list\":[\n" +
            "{\n" +
            "\"apkName\":\"紫微斗數\",\n" +
            "\"packageName\":\"oms.mmc.fortunetelling.gmpay.lingdongziwei2\",\n" +
            "\"downloadLink\":\"https://play.google.com/store/apps/details?id=oms.mmc.fortunetelling.gmpay.lingdongziwei2\",\n" +
            "\"introduction\":\"紫微斗數預測情感婚姻\",\n" +
            "\"isUse\":\"true\",\n" +
            "\"sort\":\"0\"\n" +
            "},\n" +
            "{\n" +
            "\"apkName\":\"八字排盤\",\n" +
            "\"packageName\":\"oms.mmc.fortunetelling.gmpay.eightcharacters\",\n" +
            "\"downloadLink\":\"https://play.google.com/store/apps/details?id=oms.mmc.fortunetelling.gmpay.eightcharacters\",\n" +
            "\"introduction\":\"八字排盤查詢財運走勢\",\n" +
            "\"isUse\":\"true\",\n" +
            "\"sort\":\"1\"\n" +
            "},\n" +
            "{\n" +
            "\"apkName\":\"順曆老黃曆\",\n" +
            "\"packageName\":\"oms.mmc.fortunetelling.gmpay.almanac2\",\n" +
            "\"downloadLink\":\"https://play.google.com/store/apps/details?id=oms.mmc.fortunetelling.gmpay.almanac2\",\n" +
            "\"introduction\":\"專業擇吉日，看宜忌通勝黃曆\",\n" +
            "\"isUse\":\"true\",\n" +
            "\"sort\":\"2\"\n" +
            "},\n" +
            "{\n" +
            "\"apkName\":\"靈機妙算\",\n" +
            "\"packageName\":\"oms.mmc.fortunetelling_gm2\",\n" +
            "\"downloadLink\":\"https://play.google.com/store/apps/details?id=oms.mmc.fortunetelling_gm2\",\n" +
            "\"introduction\":\"最專業全面的算命大全\",\n" +
            "\"isUse\":\"true\",\n" +
            "\"sort\":\"3\"\n" +
            "},\n" +
            "{\n" +
            "\"apkName\":\"起名解名\",\n" +
            "\"packageName\":\"oms.mmc.fortunetelling.measuringtools.gmpay.nametest\",\n" +
            "\"downloadLink\":\"https://play.google.com/store/apps/details?id=oms.mmc.fortunetelling.measuringtools.gmpay.nametest\",\n" +
            "\"introduction\":\"寶寶起名必備，姓名分析最佳助手\",\n" +
            "\"isUse\":\"true\",\n" +
            "\"sort\":\"4\"\n" +
            "},\n" +
            "{\n" +
            "\"apkName\":\"塔羅占卜\",\n" +
            "\"packageName\":\"oms.mmc.independent_gm.tarot\",\n" +
            "\"downloadLink\":\"https://play.google.com/store/apps/details?id=oms.mmc.independent_gm.tarot\",\n" +
            "\"introduction\":\"9種塔羅牌測試，算你未來三個月運勢\",\n" +
            "\"isUse\":\"true\",\n" +
            "\"sort\":\"5\"\n" +
            "},\n" +
            "{\n" +
            "\"apkName\":\"司徒法正\",\n" +
            "\"packageName\":\"oms.mmc.fortunetelling.measuringtools.shengxiaoyuncheng.shitu.hounian.gm\",\n" +
            "\"downloadLink\":\"https://play.google.com/store/apps/details?id=oms.mmc.fortunetelling.measuringtools.shengxiaoyuncheng.shitu.hounian.gm\",\n" +
            "\"introduction\":\"司徒大師教你如何增財運旺桃花！\",\n" +
            "\"isUse\":\"true\",\n" +
            "\"sort\":\"6\"\n" +
            "},\n" +
            "{\n" +
            "\"apkName\":\"詹惟中紫微斗數\",\n" +
            "\"packageName\":\"oms.mmc.fortunetelling.gmpay.elrevan.zhan\",\n" +
            "\"downloadLink\":\"https://play.google.com/store/apps/details?id=oms.mmc.fortunetelling.gmpay.elrevan.zhan\",\n" +
            "\"introduction\":\"詹惟中大師實力指點，開運轉運很簡單！\",\n" +
            "\"isUse\":\"true\",\n" +
            "\"sort\":\"7\"\n" +
            "},\n" +
            "{\n" +
            "\"apkName\":\"八字算命\",\n" +
            "\"packageName\":\"oms.mmc.fortunetelling.gmpay.baziyunshi\",\n" +
            "\"downloadLink\":\"https://play.google.com/store/apps/details?id=oms.mmc.fortunetelling.gmpay.baziyunshi\",\n" +
            "\"introduction\":\"傳統八字排盤看運勢發展>>\",\n" +
            "\"isUse\":\"true\",\n" +
            "\"sort\":\"8\"\n" +
            "},\n" +
            "{\n" +
            "\"apkName\":\"看手相\",\n" +
            "\"packageName\":\"oms.mmc.fortunetelling.gmpay.measuringtools.palmistrymasters\",\n" +
            "\"downloadLink\":\"https://play.google.com/store/apps/details?id=oms.mmc.fortunetelling.gmpay.measuringtools.palmistrymasters\",\n" +
            "\"introduction\":\"從你的手相掌紋看你一生起伏\",\n" +
            "\"isUse\":\"true\",\n" +
            "\"sort\":\"9\"\n" +
            "}\n" +
            "\n" +
            "]\n" +
            "}";

    /**
     * The month keys from YIYUE to SHIERYUE are the twelve values returned by getLiuyueKey.
     * Renaming a value changes the key that lookup hands back.
     */
    public static final String ERYUE = "eryue";

    public static final String FANG_WEI = "fangwei";

    public static final String FANG_XIANG = "fangxiang";

    public static final String FENXI = "fenxi";

    public static final String FIVEITEM = "fiveitem";

    public static final String FOURITEM = "fouritem";

    /**
     * GANQING_YUNSHI and the other *_YUNSHI keys, plus XINGYUN_PEISHI and XINGYUN_HAOMA, are the
     * seven values returned by getLiuNianKey.
     */
    public static final String GANQING_YUNSHI = "ganqingyunshi";

    public static final String GONGHENG = "gongheng";

    public static String GUIDE_TO_NEXT_OR_NOT = "guide_to_next_or_not";

    public static final String JIANKANG_YUNSHI = "jiankangyunshi";

    public static final String JIAN_KANG = "jiankang";

    public static final String JIAN_YI = "jianyi";

    /**
     * JIE_MIAN_POS and JIE_MIAN_TITLE are plain string keys. Their values differ from their names
     * and are used exactly as written.
     */
    public static final String JIE_MIAN_POS = "jie_mian_position";

    public static final String JIE_MIAN_TITLE = "jie_mian_title";

    public static final String JIUYUE = "jiuyue";

    public static final String JI_BIN = "jibin";

    public static final String KANFA = "kanfa";

    /**
     * Keys prefixed KEY_ are free-form strings. Because their values differ from the constant
     * names (KEY_COLUMN is just "column"), code reading stored data must use the constant and not
     * retype the name.
     */
    public static final String KEY_BOOK_POSITION = "key_book_position";

    public static final String KEY_COLUMN = "column";

    public static final String KEY_ISLIUNIAN = "isLiunian";

    public static final String KEY_LIUNIAN = "key_liunian";

    public static final String KEY_MARGIN = "margin";

    /**
     * The KEY_PERSON_* group shares the "key_person_" prefix. All person fields are named under
     * that one prefix, which keeps them apart from the other keys.
     */
    public static final String KEY_PERSON_DATETIME = "key_person_datetime";

    public static final String KEY_PERSON_GENDER = "key_person_gender";

    public static final String KEY_PERSON_ID = "key_person_id";

    public static final String KEY_PERSON_IS_EXAMPLE = "key_person_is_example";

    public static final String KEY_PERSON_NAME = "key_person_name";

    public static final String KEY_PERSON_REMARK = "key_person_remark";

    public static final String KEY_PERSON_UNKNOWN_HOUROFBIRTHDAY = "key_person_unknown_hourofbirthday";

    public static final String KEY_ROW = "row";

    /**
     * The value is spelled exactly as shown, so stored data written under it must use this same
     * spelling.
     */
    public static final String KEY_YUNSHI_PIONT = "yunshi_piont";

    public static final String LIUYUE = "liuyue";

    public static final String MIMI = "mimi";

    public static final String NIANZHU = "nianzhu";

    public static final String ONEITEM = "oneitem";

    public static String PINLUN_OR_NOT_HUNYIN = "bazi_pinlun_or_not_hunyin";

    public static String PINLUN_OR_NOT_HUNYIN_PINLUN = "bazi_pinlun_or_not_hunyin_pinlun";

    public static String PINLUN_OR_NOT_YUNCHENG = "bazi_pinlun_or_not_yuncheng";

    public static final String QIYUE = "qiyue";

    public static final String RIZHU = "rizhu";

    public static final String SANYUE = "sanyue";

    public static final String SHIERYUE = "shieryue";

    public static final String SHIXIANG = "shixiang";

    public static final String SHIYE_YUNSHI = "shiyeyunshi";

    public static final String SHIYIYUE = "shiyiyue";

    public static final String SHIYUE = "shiyue";

    public static final String SHIZHU = "shizhu";

    public static final String SHI_YE_YUN = "shiyeyun";

    public static final String SIYUE = "siyue";

    /**
     * Short tag string. A value of "Bazi" makes output produced under it easy to filter.
     */
    public static final String TAG = "Bazi";

    public static final String THREEITEM = "threeitem";

    public static final String TWOITEM = "twoitem";

    public static final String WUYUE = "wuyue";

    public static final String XINGYUN_HAOMA = "xingyunhaoma";

    public static final String XINGYUN_PEISHI = "xingyunpeishi";

    public static final String XIN_TAI = "xintai";

    public static final String YIYUE = "yiyue";

    public static final String YOUSHI = "youshi";

    public static final String YUEZHU = "yuezhu";

    /**
     * The address already carries a query string. Any extra parameter appended to it has to start
     * with '&', not '?'.
     */
    public static final String ZAIXIANCESUAN_BAZI_URL = "http://zycs.fortune-reading.example?channel=android_baziyunshi";

    public static final String ZHENGTI_YUNSHI = "zhengtiyunshi";

    public static final String ZHENG_ZHUANG = "zhenzhuang";

    public static final String ZHI_YE = "zhiye";

    public static final String ZONGTI = "zongti";

    /**
     * Maps positions 0 to 6 onto the seven yearly section keys in a fixed order. For example,
     * position 3 returns "caifuyunshi" and position 6 returns "xingyunhaoma". A negative or larger
     * position matches no case, so the method returns the empty initial value.
     */
    public static String getLiuNianKey(int position) {
        // Starting from "" means an unmatched position returns an empty string, never null.
        String year = "";
        switch (position) {
            case 0://年运势总论
                year = ZHENGTI_YUNSHI;
                break;
            case 1://事业运
                year = SHIYE_YUNSHI;
                break;
            case 2://感情运
                year = GANQING_YUNSHI;
                break;
            case 3://财富运
                year = CAIFU_YUNSHI;
                break;
            case 4://健康运
                year = JIANKANG_YUNSHI;
                break;
            case 5://幸运佩饰
                year = XINGYUN_PEISHI;
                break;
            case 6://幸运号码
                year = XINGYUN_HAOMA;
                break;
        }
        // Only the switch assigns a value, so this returns either one of the seven keys or "".
        return year;
    }

    /**
     * Maps positions 0 to 11 onto the twelve month keys in order. Position 0 gives "yiyue",
     * position 11 gives "shieryue", and position 12 or -1 falls to default.
     */
    public static String getLiuyueKey(int position) {
        // The empty starting value is what the default branch leaves in place.
        String month = "";
        switch (position) {
            case 0:
                month = YIYUE;
                break;
            case 1:
                month = ERYUE;
                break;
            case 2:
                month = SANYUE;
                break;
            case 3:
                month = SIYUE;
                break;
            case 4:
                month = WUYUE;
                break;
            case 5:
                month = LIUYUE;
                break;
            case 6:
                month = QIYUE;
                break;
            case 7:
                month = BAYUE;
                break;
            case 8:
                month = JIUYUE;
                break;
            case 9:
                month = SHIYUE;
                break;
            case 10:
                month = SHIYIYUE;
                break;
            case 11:
                month = SHIERYUE;
                break;
            // Out-of-range positions fall through to here without changing month, so they return
            // "".
            default:
                break;
        }
        return month;
    }
}
