/*
 * Stores a few app-wide flags and values as static accessors over one private SharedPreferences
 * file, PREFS_APP_DATA, held in the static prefs field. Each accessor first calls initPrefs, which
 * creates that field on first use. Reads pass a default that is returned when the key was never
 * written. Writes go through apply(), so they show up at once in this prefs object but reach disk
 * in the background. Most accessors return their default or do nothing for a null Context. The
 * last five methods do not check for null, so a null Context throws NullPointerException if prefs
 * has not been created yet.
 */
package dalroza;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

@SuppressLint("applyPrefEdits")
public class AppPreferences {
	/**
	 * Zero-length array used only as the monitor for initPrefs; it holds no data.
	 */
	private static final byte[] prefsLock = new byte[0];
	/** app的sp key */
	public static final String PREFS_APP_DATA = "fuyun_app_data";
	/** 上一个启动版本的App版本号 */
	public static final String KEY_LAST_VERSION_CODE = "last_version_code";
	/** 是否显示评论文字 */
	public static final String KEY_IS_SHOW_COMMENT_TEXT = "is_show_comment_text";
	/** 是否第一次加载订单 */
	public static final String KEY_IS_FIRST_LOADDINGDAN = "isFirstLoadDingDan";
	/** 是否第一次使用App */
	public static final String KEY_IS_FIRST_USEAPP = "isFirstUseApp";
	public static final String KEY_IS_FIRST_QINGFU = "isFirstQingfu";

	/**
	 * Null until the first initPrefs call with a Context, then shared by every accessor for the
	 * life of the process.
	 */
	private static SharedPreferences prefs;

	// 懒加载 SharedPreferences
	private static void initPrefs(Context context) {
		// The outer check skips locking once prefs exists; the inner check stops a second thread
		// that passed the outer check from creating it again.
		if (prefs == null) {
			synchronized (prefsLock) {
				if (prefs == null) {
					prefs = context.getSharedPreferences(PREFS_APP_DATA, Context.MODE_PRIVATE); // 设置私有的
				}
			}
		}
	}


	/**
	 * 是否想要上传用户标签到服务器
	 */
	public static boolean getIsWantToUploadAllUserLabelToService(Context c) {
		if (c == null) {
			return false;
		}
		initPrefs(c);
		// Defaults to true, so uploading counts as wanted until a caller stores false.
		return prefs.getBoolean("uploadAllUserLabel", true);
	}

	/**
	 * 设置是否想要上传用户标签到服务器
	 */
	public static void setIsWantToUploadAllUserLabelToService(Context c, boolean flag) {
		if (c == null) {
			return;
		}
		initPrefs(c);
		prefs.edit().putBoolean("uploadAllUserLabel", flag).apply();
	}



	/**
	 * 获取来自服务器的用户标签版本，未保存时返回defValue
	 */
	public static String getUserLabelVersionFromService(Context c, String defValue) {
		if (c == null) {
			return defValue;
		}
		initPrefs(c);
		return prefs.getString("userLabelVersionService", defValue);
	}

	/**
	 * 设置来自服务器的用户标签版本
	 */
	public static void setUserLabelVersionFromService(Context c, String labelVersion) {
		if (c == null) {
			return;
		}
		initPrefs(c);
		prefs.edit().putString("userLabelVersionService", labelVersion).apply();
	}

	/**
	 * 获取上传数据时间
	 */
	public static int getUploadDadeTime(Context c) {
		if (c == null) {
			return 0;
		}
		initPrefs(c);
		// Returns 0 both for a null Context and when nothing was stored, so callers cannot tell
		// the two apart.
		return prefs.getInt("uploadDataTime", 0);
	}

	/**
	 * 设置上传数据时间
	 */
	public static void setUploadDadeTime(Context c, int time) {
		if (c == null) {
			return;
		}
		initPrefs(c);
		prefs.edit().putInt("uploadDataTime", time).apply();
	}

	/**
	 * 设置为未登录状态
	 */
	public static void setIsLogout(Context c) {
		if (c == null) {
			return;
		}
		initPrefs(c);
		// Writes false rather than removing the key, so getIsLoginStatus returns false here and
		// not the caller's default.
		prefs.edit().putBoolean("isLogin", false).apply();
	}

	/**
	 * 设置为登录状态
	 */
	public static void setIsLogin(Context c) {
		if (c == null) {
			return;
		}

		initPrefs(c);
		prefs.edit().putBoolean("isLogin", true).apply();
	}

	/**
	 * 获取是否已经登录
	 */
	public static boolean getIsLoginStatus(Context c, boolean defaultValue) {
		if (c == null) {
			return defaultValue;
		}

		initPrefs(c);
		return prefs.getBoolean("isLogin", defaultValue);
	}

	/**
	 * 获取登录用户的Id
	 */
	public static String getLoginUserId(Context c) {
		if (c == null) {
			return "";
		}
		initPrefs(c);
		// The empty string means no id; it is also what cleanLoginUserId stores and what a null
		// Context yields.
		return prefs.getString("loginUserId", "");
	}

	/**
	 * 设置登录用户的Id
	 */
	public static void setLoginUserId(Context c, String userId) {
		if (c == null) {
			return;
		}
		initPrefs(c);
		prefs.edit().putString("loginUserId", userId).apply();
	}

	/**
	 * 清空登录用户的Id
	 */
	public static void cleanLoginUserId(Context c) {
		if (c == null) {
			return;
		}
		initPrefs(c);
		prefs.edit().putString("loginUserId", "").apply();
	}

	/**
	 * 是否第一次请符：直到用户去评论后回来（setFirstQingFu false）都为真
	 */
	public static boolean isFirstQingFu(Context c) {
		initPrefs(c);
		// Defaults to true, so the flag stays set until setFirstQingFu stores false.
		return prefs.getBoolean(KEY_IS_FIRST_QINGFU, true);
	}

	public static void setFirstQingFu(Context c, boolean first) {
		initPrefs(c);
		prefs.edit().putBoolean(KEY_IS_FIRST_QINGFU, first).apply();
	}

	/**
	 * 是否显示评论文字，未设置时显示
	 */
	public static boolean isShowCommentText(Context c) {
		initPrefs(c);
		return prefs.getBoolean(KEY_IS_SHOW_COMMENT_TEXT, true);
	}

	/**
	 * 上次填写的签名信息：name,year,month,day,hour,addr（月份从1起），未填写过为null。
	 * Without a date only the name is kept: the reader takes an address only after a date.
	 */
	public static String getLabelInfo(Context c) {
		initPrefs(c);
		// Returns null when saveLabelInfo has never run.
		return prefs.getString("labelInfo", null);
	}

	public static void saveLabelInfo(Context c, String name, String year, String month, String day, String hour, String addr) {
		initPrefs(c);
		// With name "A", year "1990", month "5", day "3", hour "8" and addr "X" this stores
		// "A,1990,5,3,8,X". With an empty year it stores just "A", and every other field is
		// dropped. A null year throws NullPointerException.
		String info = year.isEmpty() ? name : name + "," + year + "," + month + "," + day + "," + hour + "," + addr;
		prefs.edit().putString("labelInfo", info).apply();
	}
}
