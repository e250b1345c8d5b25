/*
 * Two static maps shared within this package, Lunar objects by long key and string keys to those
 * longs; clearCache empties both.
 */
package com.velviria.alg.lunar;

import java.util.HashMap;
import java.util.Map;

/**
 * 农历数据缓存
 */
public class LunarCache {
    protected static HashMap<Long, Lunar> lunarCache = new HashMap<Long, Lunar>();
    protected static Map<String, Long> lunarKeyCache = new HashMap<String, Long>();

    public static void clearCache() {
        lunarCache.clear();
        lunarKeyCache.clear();
    }
}
