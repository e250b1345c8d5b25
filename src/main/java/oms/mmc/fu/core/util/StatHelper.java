/*
 * Each method sends one fixed main-screen event id through MobclickAgent with no parameters.
 */
package oms.mmc.fu.core.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/** The lucky-charm app's statistics events. */
public class StatHelper {

    public static void onQinsuanClick(Context context) {
        MobclickAgent.onEvent(context, "fy_main_qinsuan");
    }

    public static void onOnlineCalravioClick(Context context) {
        MobclickAgent.onEvent(context, "fy_main_online_calravio");
    }
}
