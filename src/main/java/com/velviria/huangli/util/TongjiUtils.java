/*
 * Sends analytics events to MobclickAgent: one argument sends an event id, two send an id plus a
 * value, and any other count sends nothing.
 */
package com.velviria.huangli.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import oms.mmc.util.BaseTongjiUtils;

public class TongjiUtils extends BaseTongjiUtils {

    public static void addTongji(Context context, String... val) {
        if (val.length == 1) {
            MobclickAgent.onEvent(context, val[0]);
            String log = val[0];
        }
        if (val.length == 2) {
            String log = val[0] + "," + val[1];
            MobclickAgent.onEvent(context, val[0], val[1]);
        }
    }
}
