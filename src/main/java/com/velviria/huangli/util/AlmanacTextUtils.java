/*
 * Text helpers: getPrice reads the remote config key fslp_price as a JSON object and returns the
 * string stored under the given key, and getWeek turns a 1-to-7 weekday code into its Chinese day
 * character.
 */
package com.velviria.huangli.util;

import com.velviria.fengshui.lib_base.FslpBaseApplication;

import oms.mmc.config.ConfigManager;

import org.json.JSONObject;

public class AlmanacTextUtils {

    public static String getPrice(String value) {
        String jsonStr = "";
        try {
            jsonStr = ConfigManager.getInstance().getKey(FslpBaseApplication.mContext, "fslp_price", "");
            if (!jsonStr.isEmpty()) {
                JSONObject jsonObject = new JSONObject(jsonStr);
                // optString gives an empty string for a missing key, and literal backslash-n pairs
                // in the value become real line breaks; any config or JSON failure also yields an
                // empty string.
                jsonStr = jsonObject.optString(value);
                if (jsonStr.contains("\\n")) {
                    jsonStr = jsonStr.replace("\\n", "\n");
                }
            }
        } catch (Exception e) {
            jsonStr = "";
        }
        return jsonStr;
    }

    /**
     * Code 1 maps to 天 (Sunday) and 2 to 7 to Monday through Saturday; any other input, null
     * included, is returned unchanged.
     */
    public static String getWeek(String week) {
        if ("1".equals(week)) {
            week = "天";
        } else if ("2".equals(week)) {
            week = "一";
        } else if ("3".equals(week)) {
            week = "二";
        } else if ("4".equals(week)) {
            week = "三";
        } else if ("5".equals(week)) {
            week = "四";
        } else if ("6".equals(week)) {
            week = "五";
        } else if ("7".equals(week)) {
            week = "六";
        }
        return week;
    }
}
