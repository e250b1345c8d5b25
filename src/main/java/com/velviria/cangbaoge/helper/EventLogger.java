/*
 * Forwards shop events, with or without a label, directly to StatisticsHelper; nothing is filtered
 * or buffered here.
 */
package com.velviria.cangbaoge.helper;

import android.content.Context;

import oms.mmc.statistics.StatisticsHelper;

/**
 * 藏宝阁的统计事件，交给统计模块
 */
public class EventLogger {

    public static void onEvent(Context context, String eventId) {
        StatisticsHelper.onEvent(context, eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        StatisticsHelper.onEvent(context, eventId, label);
    }
}
