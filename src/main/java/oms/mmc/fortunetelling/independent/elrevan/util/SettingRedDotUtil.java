/*
 * Forwards to DotPrefs. shouldShowRedDot asks it whether the dot under timeKey and clickKey shows,
 * and markClicked records today and the click under the same two keys. Both calls must therefore
 * get the same pair.
 */
package oms.mmc.fortunetelling.independent.elrevan.util;

import android.content.Context;

import oms.mmc.app.baziyunshi.common.DotPrefs;

/**
 * The "new" dots of the settings entries: a dot shows until its entry is clicked, and again from the
 * next day (the same rule as the bazi module's dots).
 */
public class SettingRedDotUtil {

	public static boolean shouldShowRedDot(Context context, String timeKey, String clickKey) {
		return DotPrefs.isShowDot(context, timeKey, clickKey);
	}

	public static void markClicked(Context context, String timeKey, String clickKey) {
		DotPrefs.putTodayStrAndIsClick(context, timeKey, clickKey);
	}
}
