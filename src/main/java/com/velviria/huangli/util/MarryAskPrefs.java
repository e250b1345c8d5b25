/*
 * Stores the settings for an entry button in a private preference file: a base URL, a query string
 * built from the last date-choice parameters, a button title and an open flag. bindData saves the
 * query string and getBindDataUrl joins it onto the stored URL. isOpen reports the entry as
 * available only when the flag is set and both the URL and the title are present.
 */
package com.velviria.huangli.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class MarryAskPrefs {

    private static SharedPreferences getPrefs(Context mContext) {
        return mContext.getSharedPreferences("alc_marry_ask", Context.MODE_PRIVATE);
    }

    public static String getBindDataUrl(Context mContext) {

        // Example: a stored URL "page" gives "page?" plus the bind data, "page?a=1" gives
        // "page?a=1&" plus it, and with nothing stored the result starts with "?".
        String url = getStoredUrl(mContext);
        String bindData = getPrefs(mContext).getString("key_marry_ask_bind_data", "");
        StringBuilder sb = new StringBuilder();
        if (url.contains("?")) {
            sb.append(url).append("&");
        } else {
            sb.append(url).append("?");
        }
        url = sb.toString();
        String log = "url->" + url + bindData;
        sb.append(bindData);
        return sb.toString();
    }

    /**
     * 存储绑定数据
     * "choice=" + choice_name + "&" +
     * "choice_id=" + choice_id + "&" +
     * "start=" + start_time + "&" +
     * "end=" + end_time + "&" +
     * "male=" + man_time + "&" +
     * "female=" + woman_time + "&" +
     * "lang=" + lang + "&" +
     * "is_week=" + is_week + "&" +
     * "isyi=" + isyi;
     *
     * @param context
     * @param choice_name
     * @param choice_id
     * @param start_time
     * @param end_time
     * @param man_time
     * @param woman_time
     * @param is_week
     */
    public static void bindData(Context context, String choice_name, int choice_id, long start_time,
                                long end_time, long man_time, long woman_time, int is_week, int isyi) {
        // Values are written in the key order shown, with lang taken from the current locale at
        // save time, such as zh_CN; apply saves asynchronously.
        StringBuilder sb = new StringBuilder();
        sb.append("choice=").append(choice_name).append("&").append("choice_id=").append(choice_id)
                .append("&").append("start=").append(start_time).append("&")
                .append("end=").append(end_time).append("&").append("male=").append(man_time)
                .append("&").append("female=").append(woman_time).append("&")
                .append("lang=").append(getLangParam(context)).append("&")
                .append("is_week=").append(is_week).append("&")
                .append("isyi=").append(isyi);

        String url = sb.toString();
        getPrefs(context).edit().putString("key_marry_ask_bind_data", url).apply();
        String data = "binddata->" + url;

    }

    public static void setUrl(Context mContext, String url) {
        getPrefs(mContext).edit().putString("key_marry_ask_url", url).apply();
    }

    private static String getStoredUrl(Context mContext) {
        return getPrefs(mContext).getString("key_marry_ask_url", "");
    }

    private static String getLangParam(Context context) {
        return LocaleUtil.getLocaleParam(context);
    }


    public static boolean isOpen(Context mContext) {
        boolean isOpen = getPrefs(mContext).getBoolean("key_marry_ask_isopen", false);
        String url = getStoredUrl(mContext);
        String buttonTitle = getTitle(mContext);
        // The non-short-circuit & evaluates all three checks; any one false gives false.
        return isOpen & !TextUtils.isEmpty(url) & !TextUtils.isEmpty(buttonTitle);
    }

    public static void setOpen(Context context, boolean isOpen) {
        getPrefs(context).edit().putBoolean("key_marry_ask_isopen", isOpen).apply();
    }

    public static void setButtonTitle(Context context, String title) {
        getPrefs(context).edit().putString("key_button_title", title).apply();
    }

    public static String getTitle(Context context) {
        return getPrefs(context).getString("key_button_title", "");
    }
}
