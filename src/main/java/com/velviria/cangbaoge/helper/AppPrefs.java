/*
 * Keeps the shop's settings in one private SharedPreferences file, each under a fixed string key.
 * Every setter goes through a typed put that saves with apply, so the disk write is deferred but
 * the value reads back at once. Each getter names its own default, so a key never written reads as
 * that default.
 */
package com.velviria.cangbaoge.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 藏宝阁的本地设置：登录信息、接口签名账号、商品数据版本、引导是否已显示
 */
public class AppPrefs {
    private static final String PREFS = "cangbaoge_prefs";

    /**
     * The file is looked up by name on every call. Android returns the same SharedPreferences
     * object for a given name, so no field needs to cache it.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void put(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    private static void put(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    private static void put(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    private static void put(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static String getAccessToken(Context context) {
        // The string getters return an empty string, not null, when nothing is stored.
        return prefs(context).getString("access_token", "");
    }

    public static void setAccessToken(Context context, String accessToken) {
        put(context, "access_token", accessToken);
    }

    public static String getHostUsername(Context context) {
        return prefs(context).getString("host_username", "");
    }

    public static void setHostUserName(Context context, String userName) {
        put(context, "host_username", userName);
    }

    public static String getHostSecret(Context context) {
        return prefs(context).getString("host_secret", "");
    }

    public static void setHostSecret(Context context, String secret) {
        put(context, "host_secret", secret);
    }

    public static String getHttpVersion(Context context) {
        return prefs(context).getString("http_version", "");
    }

    public static void setHttpVersion(Context context, String httpVersion) {
        put(context, "http_version", httpVersion);
    }

    public static String getShopChannel(Context context) {
        return prefs(context).getString("shop_channel", "");
    }

    public static void setShopChannel(Context context, String shopChannel) {
        put(context, "shop_channel", shopChannel);
    }

    /**
     * setIsLogin and setIsLogout write the same is_login key, as true and false respectively.
     */
    public static void setIsLogin(Context context) {
        put(context, "is_login", true);
    }

    public static void setIsLogout(Context context) {
        put(context, "is_login", false);
    }

    /**
     * The caller's defaultValue is returned only while is_login has never been written.
     */
    public static boolean getIsLoginStatus(Context context, boolean defaultValue) {
        return prefs(context).getBoolean("is_login", defaultValue);
    }

    public static String getLoginUserId(Context context) {
        return prefs(context).getString("login_user_id", "");
    }

    public static void setLoginUserId(Context context, String loginUserId) {
        put(context, "login_user_id", loginUserId);
    }

    public static void cleanLoginUserId(Context context) {
        // The key is removed rather than blanked, so getLoginUserId reads an empty string
        // afterwards.
        prefs(context).edit().remove("login_user_id").apply();
    }

    public static boolean isFirstInstall(Context context) {
        // This defaults to true, so a fresh install reads true until setFirstInstall(false) is
        // stored.
        return prefs(context).getBoolean("first_install", true);
    }

    public static void setFirstInstall(Context context, boolean firstInstall) {
        put(context, "first_install", firstInstall);
    }

    public static boolean isShowHighLight(Context context) {
        // show_high_light and show_high_light1 are separate flags; both start as true and each is
        // cleared on its own.
        return prefs(context).getBoolean("show_high_light", true);
    }

    public static void setShowHighLight(Context context, boolean show) {
        put(context, "show_high_light", show);
    }

    public static boolean isShowHighLight1(Context context) {
        return prefs(context).getBoolean("show_high_light1", true);
    }

    public static void setShowHighLight1(Context context, boolean show) {
        put(context, "show_high_light1", show);
    }

    public static int getGoodsDataVersion(Context context) {
        // Returns 0 while no version has been stored.
        return prefs(context).getInt("goods_data_version", 0);
    }

    public static void setGoodsDataVersion(Context context, int version) {
        put(context, "goods_data_version", version);
    }

    public static int getGoodsTypeDataVersion(Context context) {
        return prefs(context).getInt("goods_type_data_version", 0);
    }

    /**
     * This writes the same key that getGoodsTypeDataVersion reads.
     */
    public static void setGoodTypeDataVersion(Context context, int version) {
        put(context, "goods_type_data_version", version);
    }

    /**
     * The time is stored as a long exactly as passed; this class does not set its unit.
     */
    public static void setLastRequestShengPinBaseInfoTime(Context context, long time) {
        put(context, "last_base_info_time", time);
    }

    public static void setLastRequestShengPinBaseTypeTime(Context context, long time) {
        put(context, "last_base_type_time", time);
    }
}
