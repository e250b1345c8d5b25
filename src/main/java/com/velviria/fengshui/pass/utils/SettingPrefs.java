/*
 * Reads and writes settings flags and notification timestamps in the "setting" SharedPreferences
 * file, except the direction-record upload flag, which lives in its own "luopan_up_direction"
 * file. Each method looks the file up by name on every call, with no cached instance, so callers
 * must pass a non-null context. Booleans default to false except "first_install", which defaults
 * to true. The two notification times default to -1 when never set.
 */
package com.velviria.fengshui.pass.utils;

import android.content.Context;

public class SettingPrefs {
	/**
	 * This is the name of the main prefs file. The key constants below cover the push flags, while
	 * other keys are written inline as literals.
	 */
	public static final String SHAREPRED_NAME = "setting";
	public static final String MUSIC_ENABLE = "music_enable";
	public static final String PUSH_ENABLE = "local_push_enable";
	public static final String PUSH_ORDER_ENABLE = "local_order_push_enable";

	/**
	 * -1 means no notification time has been saved yet; setLastTime writes this value with commit.
	 */
	public static long getLastTime(Context context) {
		return context.getSharedPreferences(SHAREPRED_NAME, Context.MODE_PRIVATE)
				.getLong("last_notify_time",
						-1);
	}

	public static long getOrderLastTime(Context context) {
		return context.getSharedPreferences(SHAREPRED_NAME, Context.MODE_PRIVATE)
				.getLong("last_order_notify_time",
						-1);
	}

	public static boolean isBindFengshui(Context context) {
		return context.getSharedPreferences(SHAREPRED_NAME, Context.MODE_PRIVATE)
				.getBoolean("luopan_fengshui_bind", false);
	}


	public static boolean isBindHouseTypeSuccess(Context context) {
		return context.getSharedPreferences(SHAREPRED_NAME, Context.MODE_PRIVATE)
				.getBoolean("bind_housetype", false);
	}

	public static boolean isEnablePush(Context context) {
		return context.getSharedPreferences(SHAREPRED_NAME, Context.MODE_PRIVATE)
				.getBoolean(PUSH_ENABLE, false);
	}

	/**
	 * Returns true until setFirstInstall(false) is stored.
	 */
	public static boolean isFirstInstall(Context context) {
		return context.getSharedPreferences(SHAREPRED_NAME, Context.MODE_PRIVATE).getBoolean("first_install", true);
	}

	public static boolean isOrderEnablePush(Context context) {
		return context.getSharedPreferences(SHAREPRED_NAME, Context.MODE_PRIVATE)
				.getBoolean(PUSH_ORDER_ENABLE, false);
	}

	public static boolean isSyncOrderSuccess(Context context) {
		return context.getSharedPreferences(SHAREPRED_NAME, Context.MODE_PRIVATE)
				.getBoolean("luopan_order_sync", false);
	}

	/**
	 * Uses the same key "luopan_upload_record" as isUploadFengShuiRecord but reads a different
	 * file, so the two flags are independent.
	 */
	public static boolean isUploadDirecteRecord(Context context) {
		return context.getSharedPreferences("luopan_up_direction", Context.MODE_PRIVATE)
				.getBoolean("luopan_upload_record", false);
	}


	public static boolean isUploadFengShuiRecord(Context context) {
		return context.getSharedPreferences(SHAREPRED_NAME, Context.MODE_PRIVATE)
				.getBoolean("luopan_upload_record", false);
	}

	public static boolean isUploadZhaizhu(Context context) {
		return context.getSharedPreferences(SHAREPRED_NAME, Context.MODE_PRIVATE)
				.getBoolean("luopan_upload_zhai_zhu", false);
	}

	public static void setBindHouseTypeSuccess(Context context, boolean bind) {
		context
				.getSharedPreferences(SHAREPRED_NAME, Context.MODE_PRIVATE)
				.edit().putBoolean("bind_housetype", bind).apply();
	}

	/**
	 * The push toggles use commit, so the new value is on disk when the method returns. Most other
	 * setters here use apply, which writes asynchronously.
	 */
	public static void setEnablePush(Context context, boolean enable) {
		context
				.getSharedPreferences(SHAREPRED_NAME, Context.MODE_PRIVATE)
				.edit().putBoolean(PUSH_ENABLE, enable).commit();
	}

	public static void setFirstInstall(Context context, boolean isFirst) {
		context
				.getSharedPreferences(SHAREPRED_NAME, Context.MODE_PRIVATE)
				.edit().putBoolean("first_install", isFirst).apply();
	}

	public static void setHasBindFengshui(Context context, boolean bind) {
		context
				.getSharedPreferences(SHAREPRED_NAME, Context.MODE_PRIVATE)
				.edit().putBoolean("luopan_fengshui_bind", bind).apply();
	}

	public static void setHasUploadDirecteRecord(Context context, boolean upload) {
		context.getSharedPreferences("luopan_up_direction", Context.MODE_PRIVATE)
				.edit().putBoolean("luopan_upload_record", upload).apply();
	}


	public static void setHasUploadFengShuiRecord(Context context, boolean upload) {
		context.getSharedPreferences(SHAREPRED_NAME, Context.MODE_PRIVATE)
				.edit().putBoolean("luopan_upload_record", upload).apply();
	}

	public static void setHasUploadZhaizhu(Context context, boolean upload) {
		context.getSharedPreferences(SHAREPRED_NAME, Context.MODE_PRIVATE)
				.edit().putBoolean("luopan_upload_zhai_zhu", upload).apply();
	}

	public static void setLastTime(Context context, long last) {
		context.getSharedPreferences(SHAREPRED_NAME, Context.MODE_PRIVATE)
				.edit().putLong("last_notify_time", last).commit();
	}

	public static void setOrderEnablePush(Context context, boolean enable) {
		context
				.getSharedPreferences(SHAREPRED_NAME, Context.MODE_PRIVATE)
				.edit().putBoolean(PUSH_ORDER_ENABLE, enable).commit();
	}

	/**
	 * Stored under "last_order_notify_time", separately from setLastTime, so order notifications
	 * and general notifications keep their own timestamps.
	 */
	public static void setOrderLastTime(Context context, long last) {
		context.getSharedPreferences(SHAREPRED_NAME, Context.MODE_PRIVATE)
				.edit().putLong("last_order_notify_time", last).commit();
	}

	public static void setOrderSyncSuccess(Context context, boolean sync) {
		context
				.getSharedPreferences(SHAREPRED_NAME, Context.MODE_PRIVATE)
				.edit().putBoolean("luopan_order_sync", sync).apply();
	}
}
