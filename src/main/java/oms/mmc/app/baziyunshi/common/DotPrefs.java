/*
 * Keeps the on/off state of the app's "new" red dots in the default SharedPreferences. One style
 * uses a single boolean per key: isShow reads it with true as default and notShow writes false.
 * The other pairs a date key with a clicked key: putTodayStrAndIsClick stores today's yyyyMMdd
 * string and true, and isShowDot hides the dot only while both still hold for today, so a clicked
 * dot returns on a later day. The no-argument overloads use one fixed pair of keys.
 */
package oms.mmc.app.baziyunshi.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DotPrefs {
	// 首页菜单气泡显示
	public static final String SHOW_DOT_TIME_HOME_MENU = "show_dot_time_home_menu";// 气泡显示时间
	public static final String SHOW_DOT_IS_CLICK_HOME_MENU = "show_dot_is_click_home_menu";// 点击后的状态

	// 在线测算
	public static final String SHOW_DOT_TIME_ZAIXIAN_CALRAVIO = "show_dot_time_zaixian_calravio";// 气泡显示时间
	public static final String SHOW_DOT_IS_CLICK_ZAIXIAN_CALRAVIO = "show_dot_is_click_zaixian_calravio";// 点击后的状态

	// 命理宝库
	public static final String SHOW_DOT_TIME_LINJI_BAOKU = "show_dot_time_linji_baoku";// 气泡显示时间
	public static final String SHOW_DOT_IS_CLICK_LINJI_BAOKU = "show_dot_is_click_linji_baoku";// 点击后的状态

	// 秒算
	public static final String SHOW_DOT_TIME_LINJI_MIAOSUAN = "show_dot_time_linji_miaosuan";// 气泡显示时间
	public static final String SHOW_DOT_IS_CLICK_LINJI_MIAOSUAN = "show_dot_is_click_linji_miaosuan";// 点击后的状态

	// 流年运程
	public static final String LIUNIAN_YUNCHENG_DOT = "bazi_liunian_yuncheng_dot_show_or";
	// 十年大运
	public static final String SHINIAN_DAYUN_DOT = "bazi_shinian_dayun_dot_show_or";

	/**
	 * 上次是否显示过
	 */
	public static boolean isShow(Context context, String key) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		// A key never written counts as shown, so each dot starts visible until notShow is called
		// for it.
		return sp.getBoolean(key, true);
	}

	/**
	 * 判断当天点击首页我的菜单，是否展示new提示红点
	 */
	public static boolean isShowDot(Context context, String timeStart, String isClick) {
		// 获取当天日期
		Date dt = new Date();
		// Days are compared as these eight-digit strings, so once the string changes a stored
		// click no longer hides the dot.
		SimpleDateFormat matter = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
		String nowTime = matter.format(dt);

		SharedPreferences myPreferenc = PreferenceManager.getDefaultSharedPreferences(context);
		// 如果点击日期是当天日期
		// ，则不显示小红点;如果不是当天日期，则显示，点击则把日期改为当前日期，然后保存。
		String clickString = myPreferenc.getString(timeStart, "");
		// With no stored date the click flag is not read and the dot shows.
		if (!TextUtils.isEmpty(clickString)) {
			boolean isClicked = myPreferenc.getBoolean(isClick, false);
			// Both must hold: an earlier day's date, or today's date with the flag false, still
			// shows the dot.
			if (nowTime.equals(clickString) && isClicked) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 标记为不再显示
	 */
	public static void notShow(Context context, String key) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		sp.edit().putBoolean(key, false).apply();
	}

	/**
	 * 判断当天点击首页我的菜单，是否展示new提示红点
	 */
	public static boolean isShowDot(Context context) {
		return isShowDot(context, "show_dot_time", "show_dot_is_click");
	}

	/**
	 * 保存当天日期并记录已点击
	 */
	public static void putTodayStrAndIsClick(Context context, String timeStart, String isClick) {
		// 获取当天日期
		Date dt = new Date();
		SimpleDateFormat matter = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
		String nowTime = matter.format(dt);

		// 把当前日期保存，点击改为true
		SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
		// Date and flag go through one editor, so a single apply stores both.
		edit.putString(timeStart, nowTime);
		edit.putBoolean(isClick, true);
		EditorCompat.apply(edit);
	}

	/**
	 * 保存当天日期并记录已点击
	 */
	public static void putTodayStrAndIsClick(Context context) {
		putTodayStrAndIsClick(context, "show_dot_time", "show_dot_is_click");
	}

	/**
	 * SharedPreferences "Compatible" apply()!
	 */
	private static class EditorCompat {
		/**
		 * Looked up once when EditorCompat is first used; null means the Editor class has no apply
		 * method.
		 */
		private static final Method applyMethod = lookupApplyMethod();

		private static Method lookupApplyMethod() {
			try {
				return SharedPreferences.Editor.class.getMethod("apply");
			} catch (NoSuchMethodException unused) {
				return null;
			}
		}

		/**
		 * Uses the asynchronous apply when it can be called, and falls back to the blocking commit
		 * when it is missing or the reflective call throws.
		 */
		public static void apply(SharedPreferences.Editor editor) {
			try {
				if (null != applyMethod) {
					applyMethod.invoke(editor);
					return;
				}
			} catch (IllegalArgumentException e) {
				// fall through
			} catch (IllegalAccessException e) {
				// fall through
			} catch (InvocationTargetException e) {
				// fall through
			}

			editor.commit();
		}
	}
}
