/*
 * Reads and writes boolean flags and timestamps in the app's default SharedPreferences through
 * static helpers, each fetching the preferences again from the given Context. The rating helpers
 * run in sequence: openMarket sets the market flag and stamps "key_start", endTime stamps
 * "key_end", and isPingJiaSuccess compares the two stamps against NORMAL_TIME2. On success,
 * isPingJiaSuccess also sets KEY_HUNYING_HAOPING. Other setter and getter pairs each guard one
 * state under one key. getOnlineData reads a "comment" value through DataStore. The class also
 * holds a fixed JSON string.
 */
package oms.mmc.fortunetelling.independent.elrevan.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Calendar;

import oms.mmc.online.DataStore;

/**
 * Every member is static and the class keeps no fields of its own, so each value lives only in
 * preferences and survives restarts.
 */
public class ElrevanPreferences {


    /**
     * JSON object with a single "list" array of ten entries. Each entry has string fields apkName,
     * packageName, downloadLink, introduction, isUse and sort. isUse is "true" in each entry, and
     * sort runs "0" to "9" as strings rather than numbers, so ordering needs a parse.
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


    public static final String KEY_MAIN_PINGJIA = "key_main_pingjia";
    /**
     * Keys for the two rating flags below. Each reads false until written.
     */
    public static final String KEY_NORMAL_HAOPING = "key_normal_haoping";
    public static final String KEY_HUNYING_HAOPING = "key_hunying_haoping";
    /**
     * NORMAL_TIME is 10 000 ms. NORMAL_TIME2 is 6 000 ms and is the smallest start-to-end gap
     * isPingJiaSuccess accepts.
     */
    public static final long NORMAL_TIME = 1000 * 10;
    public static final long NORMAL_TIME2 = 1000 * 6;

    /**
     * Every helper goes through this, so all keys share one default preferences file with any
     * other code using it, and a clashing key name would overwrite its value.
     */
    public static SharedPreferences getSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Only ever writes false. Nothing in this class sets the key back to true, so the first-entry
     * state ends for good.
     */
    public static void setFirstEnterHunYing(Context context) {
        SharedPreferences sp = ElrevanPreferences.getSharedPreferences(context);
        sp.edit().putBoolean("first_enter_hunyin", false).apply();
    }

    /**
     * Defaults to true, so a fresh install reports a first entry until setFirstEnterHunYing runs.
     */
    public static boolean isFirEnterHunYing(Context context) {
        SharedPreferences sp = ElrevanPreferences.getSharedPreferences(context);
        return sp.getBoolean("first_enter_hunyin", true);
    }

    /**
     * Same one-way pattern as setFirstEnterHunYing, under its own key "first_enter_normal".
     */
    public static void setFirstEnterNormal(Context context) {
        SharedPreferences sp = ElrevanPreferences.getSharedPreferences(context);
        sp.edit().putBoolean("first_enter_normal", false).apply();

    }

    /**
     * Defaults to true until setFirstEnterNormal has stored false.
     */
    public static boolean isFirstEnterNormal(Context context) {
        SharedPreferences sp = ElrevanPreferences.getSharedPreferences(context);
        return sp.getBoolean("first_enter_normal", true);
    }

    //是否有用户打开过市场评价
    public static boolean isMarketIng(Context context) {
        // Defaults to false. It is set to true by openMarket.
        return getSharedPreferences(context).getBoolean("key_go_markeying", false);
    }

    //是否自评判断
    public static boolean isSelf(Context context) {
        return getSharedPreferences(context).getBoolean("key_self", false);
    }


    /**
     * commit writes synchronously on the calling thread, and its boolean result is ignored. The
     * apply-based setters write asynchronously instead.
     */
    public static void setSelf(Context context, boolean bog) {
        getSharedPreferences(context).edit().putBoolean("key_self", bog).commit();
    }

    public static void setMartketIng(Context context, boolean b) {
        getSharedPreferences(context).edit().putBoolean("key_go_markeying", b).commit();
    }

    /**
     * Stores "key_show_one". isOneShow reads false until this writes true.
     */
    public static void setOneShow(Context context, boolean b) {
        getSharedPreferences(context).edit().putBoolean("key_show_one", b).commit();
    }

    public static boolean isOneShow(Context context) {
        return getSharedPreferences(context).getBoolean("key_show_one", false);
    }

    /**
     * Takes no value, so it can only ever set the flag to true, unlike setHunyinPingJia.
     */
    public static void setNormalPingJia(Context context) {
        SharedPreferences sp = getSharedPreferences(context);
        sp.edit().putBoolean(KEY_NORMAL_HAOPING, true).apply();
    }

    public static boolean isPingjiaedNormalPing(Context context) {
        return getSharedPreferences(context).getBoolean(KEY_NORMAL_HAOPING, false);
    }

    /**
     * Also called with true by isPingJiaSuccess whenever the measured gap is long enough.
     */
    public static void setHunyinPingJia(Context context, boolean isTrue) {
        SharedPreferences sp = getSharedPreferences(context);
        sp.edit().putBoolean(KEY_HUNYING_HAOPING, isTrue).commit();
    }

    public static boolean isPingJiaedHunyin(Context context) {
        return getSharedPreferences(context).getBoolean(KEY_HUNYING_HAOPING, false);
    }

    /**
     * "is_looked" defaults to false in isLooked.
     */
    public static void setLooked(Context context, boolean isLooked) {
        SharedPreferences sp = getSharedPreferences(context);
        sp.edit().putBoolean("is_looked", isLooked).commit();
    }

    public static boolean isLooked(Context c) {
        return getSharedPreferences(c).getBoolean("is_looked", false);
    }

    /**
     * The flag and the start stamp are written together, so a later isPingJiaSuccess measures from
     * this moment.
     */
    public static void openMarket(Activity activity) {
        setMartketIng(activity, true);
        startTime(activity);
    }

    //记录开始去自评的时间
    public static void startTime(Context activity) {
        SharedPreferences sp = getSharedPreferences(activity);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        // Stores wall-clock milliseconds. A device clock change between start and end shifts the
        // measured gap.
        sp.edit().putLong("key_start", System.currentTimeMillis()).commit();
    }

    //记录用户自评结束的时间
    public static void endTime(Context activity) {
        SharedPreferences sp = getSharedPreferences(activity);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        // Overwritten on each call, so only the latest end stamp counts.
        sp.edit().putLong("key_end", System.currentTimeMillis()).commit();
    }

    //判断用户是否自评成功了
    public static boolean isPingJiaSuccess(Context activity) {
        SharedPreferences sp = getSharedPreferences(activity);
        // Each missing key defaults to the time of its own read. With neither key stored, t is 0
        // or a few ms and the result is false. With only the start stored, the end is taken as
        // now.
        long start = sp.getLong("key_start", System.currentTimeMillis());
        long end = sp.getLong("key_end", System.currentTimeMillis());

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(start);

        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(end);
        // Example: start 1 000 000 and end 1 007 000 give t 7000, which is at least 6000, so the
        // hunyin flag is set and true is returned. An end of 1 005 000 gives 5000 and returns
        // false, as does any negative gap.
        long t = end - start;
        if (t < NORMAL_TIME2) {
            return false;
        } else {
            setHunyinPingJia(activity, true);
            return true;
        }

    }

    public static boolean getOnlineData(Context c) {
        // DataStore.update runs first on each call, then the "comment" value is read.
        DataStore.update(c);
        String result = DataStore.getData(c, "comment");
        String message = "temp online data:" + result;
        // Only the exact lowercase string "true" enables the result. Null, "TRUE" or any other
        // value gives false, and the constant-first equals cannot throw on null.
        if ("true".equals(result)) {   //判断是否开启
            return true;
        }
        return false;
    }
}
