/*
 * Manages the settings for a prompt that recommends downloading another app, using two parallel
 * key sets: one for the "gm" build and one for the default build. isGM picks the set by reading
 * the version string resource, and every getter reads the matching key through SpUtils.
 * initOnlineConfig first writes built-in default JSON through initData, which saves to the default
 * SharedPreferences under these same keys, and then overwrites those values with the "dialog_data"
 * JSON from DataStore when that exists. Displayed text goes through FontConverter in a direction
 * set by the default locale, and two more flags come from ConfigManager remote config.
 */
package com.velviria.fengshui.pass.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.velviria.fengshui.R;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

import oms.mmc.config.ConfigManager;
import oms.mmc.util.DataStore;
import oms.mmc.util.FontConverter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 罗盘地区设置
 */
public class RegionConfig {

    public static final String KEY_CN_PN = "cnPN";

    public static final String KEY_CN_NAME = "cnName";

    public static final String KEY_CN_URL = "cnUrl";

    public static final String KEY_CN_TIP = "cnTip";

    public static final String KEY_CN_LIUNIAN_TIP = "cnLiuNianTip";

    public static final String KEY_IS_CN_SHOW = "isCnShow";

    public static final String KEY_GM_PN = "gmPN";

    public static final String KEY_GM_NAME = "gmName";

    public static final String KEY_GM_URL = "gmUrl";

    public static final String KEY_GM_TIP = "gmTip";

    public static final String KEY_GM_LIUNIAN_TIP = "gmLiuNianTip";

    public static final String KEY_IS_GM_SHOW = "isGmShow";

    /**
     * 根据系统语言和地区生成语言标签
     */
    private static String getLocaleTag() {
        // Returns the bare language code, and adds a region only for zh CN/TW and pt BR/PT. For
        // example, zh_HK gives "zh" and en_US gives "en"; the country is lowercased before it is
        // compared.
        Locale locale = Locale.getDefault();
        String lang = locale.getLanguage();
        String conv = locale.getCountry().toLowerCase();

        if ("zh".equals(lang)) {
            if ("cn".equals(conv)) {
                lang = "zh-CN";
            } else if ("tw".equals(conv)) {
                lang = "zh-TW";
            }
        } else if ("pt".equals(lang)) {
            if ("br".equals(conv)) {
                lang = "pt-BR";
            } else if ("pt".equals(conv)) {
                lang = "pt-PT";
            }
        }
        return lang;
    }

    public static String getAppName(Context context) {
        return fontConver(context, SpUtils.getString(context, isGM(context) ? KEY_GM_NAME : KEY_CN_NAME));
    }

    public static boolean isLunarSetting() {
        String language = getLocaleTag();
        // Only the exact tag "zh-CN" counts, so zh-TW and a bare "zh" both give false.
        if (language != null && language.trim().equals("zh-CN")) {
            return true;
        } else {
            return false;
        }
    }

    public static String fontConver(Context context, String string) {
        // In a zh-CN locale the text goes through complToSimple; in every other locale, English
        // included, it goes through simpleToCompl.
        if (isLunarSetting()) {
            return FontConverter.complToSimple(string);
        } else {
            return FontConverter.simpleToCompl(string);
        }
    }

    public static String getDownloadDialogTip(Context context, boolean isBaZiReadNotifyOpen) {
        // Chooses among four keys, region first and then the flag. For example, isGM false with
        // the flag true selects cnLiuNianTip.
        String isCn = isGM(context) ? isBaZiReadNotifyOpen ? KEY_GM_LIUNIAN_TIP : KEY_GM_TIP : isBaZiReadNotifyOpen ? KEY_CN_LIUNIAN_TIP : KEY_CN_TIP;
        return fontConver(context, SpUtils.getString(context, isCn));
    }

    public static String getDownloadPackageName(Context context) {
        return SpUtils.getString(context, isGM(context) ? KEY_GM_PN : KEY_CN_PN);
    }

    public static String getDownloadUrl(Context context) {
        return SpUtils.getString(context, isGM(context) ? KEY_GM_URL : KEY_CN_URL);
    }

    /**
     * 当前地区是否为GM版
     */
    public static boolean isGM(Context context) {
        // An empty version string, or any value other than "gm", selects the cn key set.
        String string = context.getResources().getString(R.string.version);
        if (!TextUtils.isEmpty(string)) {
            return string.equals("gm");
        }
        return false;
    }

    /**
     * 推荐应用是否已安装的判断
     */
    public static boolean isLingJiInstalled(Context context) {
        // The check uses the package name stored for the current region's key set.
        return AppUtils.checkApkExist(context, getDownloadPackageName(context));
    }

    /**
     * 是否展示dialog的判断
     */
    public static boolean isShowDialig(Context context) {
        if (isGM(context)) {
            String isGmShow = SpUtils.getString(context, KEY_IS_GM_SHOW);
            // A stored "false" hides the dialog; any other stored value shows it unless the
            // recommended app is already installed.
            if (isGmShow.equals("false") || isLingJiInstalled(context)) {
                return false;
            }
        } else {
            String isCnShow = SpUtils.getString(context, KEY_IS_CN_SHOW);
            if (isCnShow.equals("false") || isLingJiInstalled(context)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 保存下载弹窗配置
     */
    public static void initData(Context context, JSONObject jsonObj) {
        try {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
//            cn数据保存
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Every put is applied at once. getString throws JSONException on a missing key, so
            // the keys before the gap stay saved and the ones after it are skipped.
            editor.putString(KEY_IS_CN_SHOW, jsonObj.getString(KEY_IS_CN_SHOW)).apply();
            JSONObject cnObject = jsonObj.getJSONObject("cnData");
            editor.putString(KEY_CN_PN, cnObject.getString(KEY_CN_PN)).apply();
            editor.putString(KEY_CN_NAME, cnObject.getString(KEY_CN_NAME)).apply();
            editor.putString(KEY_CN_URL, cnObject.getString(KEY_CN_URL)).apply();
            editor.putString(KEY_CN_TIP, cnObject.getString(KEY_CN_TIP)).apply();
            editor.putString(KEY_CN_LIUNIAN_TIP, cnObject.getString(KEY_CN_LIUNIAN_TIP)).apply();
//            gm数据保存
            editor.putString(KEY_IS_GM_SHOW, jsonObj.getString(KEY_IS_GM_SHOW)).apply();
            // The gm block is reached only if every cn key above parsed without error.
            JSONObject gmObject = jsonObj.getJSONObject("gmData");
            editor.putString(KEY_GM_PN, gmObject.getString(KEY_GM_PN)).apply();
            editor.putString(KEY_GM_NAME, gmObject.getString(KEY_GM_NAME)).apply();
            editor.putString(KEY_GM_URL, gmObject.getString(KEY_GM_URL)).apply();
            editor.putString(KEY_GM_TIP, gmObject.getString(KEY_GM_TIP)).apply();
            editor.putString(KEY_GM_LIUNIAN_TIP, gmObject.getString(KEY_GM_LIUNIAN_TIP)).apply();
        } catch (JSONException e) {
            // Parse errors are only printed, and the caller gets no signal.
            e.printStackTrace();
        }
    }

    /**
     * 初始化云配置
     */
    public static void initOnlineConfig(Context context) {
        try {
            String backString = " {\n" +
                    "    \"isCnShow\": \"true\",\n" +
                    "    \"cnData\": {\n" +
                    "        \"cnPN\": \"oms.mmc.fortunetelling\",\n" +
                    "        \"cnName\": \"天元测算\",\n" +
                    "        \"cnUrl\": \"http://apps.download.example?id=78\",\n" +
                    "        \"cnTip\": \"更多风水案例分析可下载天元测算app，更有机会获得风水大师亲测住宅风水名额！\",\n" +
                    "        \"cnLiuNianTip\": \"下载天元测算app可以查看完整的2017年风水分析，更有机会获得风水大师亲测住宅风水名额！\"\n" +
                    "    },\n" +
                    "    \"isGmShow\": \"true\",\n" +
                    "    \"gmData\": {\n" +
                    "        \"gmPN\": \"oms.mmc.fortunetelling_gm2\",\n" +
                    "        \"gmName\": \"天元测算GM\",\n" +
                    "        \"gmUrl\": \"http://openbox.mobilem.360.cn/index/d/sid/1578\",\n" +
                    "        \"gmTip\": \"更多风水案例分析可下载天元测算app，更有机会获得风水大师亲测住宅风水名额！\",\n" +
                    "        \"gmLiuNianTip\": \"下载天元测算app可以查看完整的2017年风水分析，更有机会获得风水大师亲测住宅风水名额！\"\n" +
                    "    }\n" +
                    "}";
            // The literal is encoded with the platform default charset and decoded again as UTF-8;
            // the text comes back unchanged when that default is UTF-8, as it is on Android.
            byte[] jsonBytes = backString.getBytes();
            String json = new String(jsonBytes, "UTF-8");
            JSONObject jsonObject = new JSONObject(json);
            // The built-in defaults are written first, so every key has a value even if no stored
            // configuration exists.
            initData(context, jsonObject);
            String dialogDat = DataStore.getData(context, "dialog_data");
            // When stored dialog data exists, its values overwrite the defaults key by key through
            // the same initData path.
            if (!TextUtils.isEmpty(dialogDat)) {
                JSONObject jsonObj = new JSONObject(dialogDat);
                initData(context, jsonObj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * 进入时是否显示登录页
     */
    public static boolean getIsShowLoginPagerOnline(Context context){
        String show = ConfigManager.getInstance().getKey(context, "show_login_with_enter", "");
        if (TextUtils.isEmpty(show)) {
            return false;
        }
        // Only the exact remote value "true" enables this; a missing key falls back to "", which
        // gives false.
        return show.equals("true");
    }

    public static boolean isOpenLocalNotifyOnline(Context context){
        String key = ConfigManager.getInstance().getKey(context, "luopan_open_local_notify", "");
        if(null == key || key.isEmpty()){
            return false;
        }

        try {
            JSONObject json=new JSONObject(key);
            // The value must be a JSON object whose "open" field is the string "true".
            // {"open":"true"} gives true, while {"open":true} holds a Boolean that does not equal
            // the string and gives false. A missing field makes opt return null, and the resulting
            // exception is caught below and gives false.
            return json.opt("open").equals("true");
        } catch (Exception e) {
            return false;
        }
    }


}
