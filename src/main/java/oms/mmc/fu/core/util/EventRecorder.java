/*
 * Each method sends one fixed event id through MobclickAgent with no parameters, and the ExtData
 * methods send one event per entry value from 5 to 8.
 */
package oms.mmc.fu.core.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/** The amulet screen's statistics events: the recommended links opened, and the entries it was opened from. */
public class EventRecorder {

    public static void recordRecommendLink(Context context) {
        // The analytics service counts events by these ids exactly as written, so changing an id
        // starts a separate count from the old one.
        MobclickAgent.onEvent(context, "fy_tuijian_link");
    }

    public static void recordJingpiLink(Context context) {
        MobclickAgent.onEvent(context, "fy_tuijian_jingpi");
    }

    public static void recordHehunLink(Context context) {
        MobclickAgent.onEvent(context, "fy_tuijian_hehun");
    }

    public static void recordDoushuLink(Context context) {
        MobclickAgent.onEvent(context, "fy_tuijian_doushu");
    }

    /**
     * One method per entry value, instead of a parameter, keeps each entry as its own event id.
     */
    public static void recordExtData5(Context context) {
        MobclickAgent.onEvent(context, "fy_dalroza_from_5");
    }

    public static void recordExtData6(Context context) {
        MobclickAgent.onEvent(context, "fy_dalroza_from_6");
    }

    public static void recordExtData7(Context context) {
        MobclickAgent.onEvent(context, "fy_dalroza_from_7");
    }

    public static void recordExtData8(Context context) {
        MobclickAgent.onEvent(context, "fy_dalroza_from_8");
    }
}
