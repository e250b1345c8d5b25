/*
 * Derives language codes and locale strings, for requests and for resource configuration, from the
 * system locale, the stored holiday language setting and the static LANGUAGECODE field.
 * getResConfigCode prefers LANGUAGECODE and falls back to getLanguageCodeDefautl, which reads the
 * system locale, and isEn builds on that result. updateResConfig applies a locale to the app
 * resources and then asks UITService to refresh the UI.
 */
package com.velviria.huangli.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.velviria.core.uit.service.UITService;
import com.velviria.fengshui.lib_base.FslpBaseApplication;

import java.util.Locale;

import oms.mmc.util.AppConfig;

/**
 * 多语言工具类
 *
 *
 */
public class LocaleUtil implements AppConfig {

    /**
     * 自动
     */
    public static final int AUTO = 0;

    /**
     * 中文简体
     */
    public static final int ZH_CN = 1;

    /**
     * 中文繁体
     */
    public static final int ZH_HK = 2;

    /**
     * 中文繁体 台湾
     */
    public static final int ZH_TW = 3;
    /**
     * 英文
     */
    public static final int EN = 4;

    /**
     * Read by getResConfigCode and isEn; it starts at 0, which matches none of the specific
     * language constants, so the system-locale fallback applies until something sets it.
     */
    public static int LANGUAGECODE;

    public static int REGION = 0;

    /**
     * 刷新UI
     *
     * @param context
     */
    private static void refreshUi(Context context) {
        UITService.update(context);
    }

    public static int getLanguageCodeDefautl(Context context) {
        // A null context falls back to the application context.
        if (context == null) {
            context = FslpBaseApplication.mContext;
        }
        // 手机系统语言
        Configuration config = context.getResources().getConfiguration();
        Locale sysLocale = config.locale;
        String country = sysLocale.getCountry();
        String language = sysLocale.getLanguage();
        int resurlt = ZH_CN;

        String log = "[language] language:" + language + "  country:" + country;

        // Trace: zh with CN gives 0, zh with HK or TW gives 1, en gives 2, and any other language,
        // or zh with another country, keeps the initial 1.
        if (null != language && language.equalsIgnoreCase("zh")) {
            if ("CN".equals(country)) {
                resurlt = 0;
            } else if ("HK".equals(country)) {
                resurlt = ZH_CN;
            } else if ("TW".equals(country)) {
                resurlt = ZH_CN;
            }
        } else if (null != language && language.equals("en")) {
            resurlt = 2;
        }

        return resurlt;
    }

    /**
     * 获取当前语言的参数
     *
     * @return language
     */
    public static String getLocaleParam(Context context) {
        if (context == null) {
            return "zh";
        }

        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        Locale locale = config.locale;
        String language = locale.getLanguage();// zh,en
        String country = locale.getCountry();// cn,hk,tw,us

        // Example: language "zh" with country "CN" gives "zh_CN"; an empty country leaves only the
        // language, such as "en".
        if (!TextUtils.isEmpty(country)) {
            country = "_" + country;
        }

        String lang = language + country;
        return lang;
    }

    public static String getPlatformParam(Context context) {
        String platform = "cn";
        if (AppUtils.isGM(context)) {
            platform = "gm";
        }
        return platform;
    }

    public static int getResConfigCode(Context context) {
        int code = 0;
        
        // LANGUAGECODE values 1, 2 and 3 map to 0, 1 and 2; any other value, including AUTO and
        // EN, defers to the system locale.
        if (ZH_CN == LANGUAGECODE) {
            code = 0;
        } else if (ZH_HK == LANGUAGECODE) {
            code = 1;
        }else if (ZH_TW == LANGUAGECODE) {
            code = 2;
        }else {
            code = getLanguageCodeDefautl(context);
        }

        return code;
    }

    public static Locale getResLocal(Context context) {
        Locale resLocale;

        // Stored settings 1, 2 and 3 select simplified Chinese, traditional Chinese and English;
        // any other value uses the default locale.
        int languageType = HolidaySettings.getLanguage(context);
        switch (languageType) {
            case 1:
                resLocale = Locale.SIMPLIFIED_CHINESE;// 返回简体中文
                break;
            case 2:
                resLocale = Locale.TRADITIONAL_CHINESE;// 返回繁体中文
                break;
            case 3:
                resLocale = Locale.ENGLISH;
                break;
            default:
                resLocale = Locale.getDefault();
                // A default locale with no country is treated as traditional Chinese when
                // AppUtils.isGM is true.
                if (TextUtils.isEmpty(resLocale.getCountry()) && AppUtils.isGM(context)) {
                    resLocale = Locale.TRADITIONAL_CHINESE;
                }
                break;
        }
        return resLocale;
    }

    /**
     * 判断当前Locale是否是英语
     *
     * @param context
     * @return 是Locale为英语返回true，否则返回false
     */
    public static boolean isEn(Context context) {
        // True when the code is 2 and it does not come from the Taiwan traditional Chinese choice.
        return (LANGUAGECODE != ZH_TW && getResConfigCode(context) == 2) ? true : false;
    }

    /**
     * 更新语言
     *
     * @param context
     * @param locale
     */
    public static void updateResConfig(Context context, Locale locale) {
        // The new Configuration carries only the locale, so every other field passed to
        // updateConfiguration stays at its default; the UI refresh runs afterwards.
        Configuration configuration = new Configuration();
        configuration.locale = locale;
        context.getResources().updateConfiguration(configuration, null);
        refreshUi(context);
    }

}
