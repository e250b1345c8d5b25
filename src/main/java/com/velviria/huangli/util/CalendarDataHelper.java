/*
 * Adds nothing to LunarDataProvider; the constructor keeps no state and does not store its
 * Context.
 */
package com.velviria.huangli.util;

import android.content.Context;

import com.velviria.alg.lunar.LunarDataProvider;

/**
 * 黄历文字的数据源（农历月日、干支、五行、纳音、生肖、节气名称）
 */
public class CalendarDataHelper extends LunarDataProvider {

    public CalendarDataHelper(Context context) {
    }
}
