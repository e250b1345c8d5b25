/*
 * Keeps almanac data in memory for the whole process through one lazily created shared instance.
 * Lists for a month or a week go in listCache, and single entries for a day or an item go in
 * dataCache. Every key comes from makeKey: a type prefix plus the calendar's year, zero-based
 * month and day. Day and item entries share one cache but stay apart through their "d" and "i"
 * prefixes. Month keys reset the day to 1, so any date in the month finds the same entry. Week
 * keys use the exact date given, so readers and writers must pass the same day.
 */
package com.velviria.huangli.cache;

import android.util.LruCache;

import com.velviria.huangli.bean.AlmanacData;

import java.util.Calendar;
import java.util.List;

/**
 * 黄历的缓存处理操作类
 */
public class AlmanacCache {

    /**
     * No sizeOf override, so LruCache counts entries: at most 4096 lists here and 2048 single
     * entries below, least recently used evicted first.
     */
    private LruCache<String, List<AlmanacData>> listCache = new LruCache<String, List<AlmanacData>>(4096);

    private LruCache<String, AlmanacData> dataCache = new LruCache<String, AlmanacData>(2048);

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile AlmanacCache instance = null;

    private AlmanacCache() {

    }

    public static AlmanacCache getInstance() {
        if (instance == null) {
            synchronized (AlmanacCache.class) {
                if (instance == null) {
                    instance = new AlmanacCache();
                }
            }
        }
        return instance;
    }

    /**
     * 构造KEY, 利用日期自然数作为KEY
     * @param dateFormatKey d:day/w:week/m:month/i:item
     * @param calendar 时间点
     * @return
     */
    public static String makeKey(String dateFormatKey, Calendar calendar) {
        // The prefix becomes part of the format pattern, so it must not contain %. Month is
        // Calendar's zero-based value, so day 5 of the first month gives prefix + "_k_" + year +
        // "0005"; the year is not padded.
        return String.format(dateFormatKey+"_k_%d%02d%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Drops every list and single entry; later reads return null until data is put again.
     */
    public void clearCachedDatas() {
        listCache.evictAll();
        dataCache.evictAll();
    }

    /**
     * 获得缓存的一天黄历
     * @param key
     * @return
     */
    public AlmanacData getCachedDayData(String key) {
        AlmanacData mDatas = dataCache.get(key);
        if (mDatas != null) {
            String log = "[cache] has cached day mDatas, key: "+ key;
        }
        return mDatas;
    }

    /**
     * 获得缓存的一天黄历
     *
     * @param calendar:日期
     * @return
     */
    public AlmanacData getCachedDayData(Calendar calendar) {
        // Builds the "d" key and delegates to the key-based lookup.
        String key = makeKey("d", calendar);
        AlmanacData mDatas = getCachedDayData(key);
        if (mDatas != null) {
            String log = "[cache] has cached day mDatas, key: "+ key;
        }
        return mDatas;
    }

    /**
     * 获得缓存的item mDatas
     * @param calendar:日期
     * @return
     */
    public AlmanacData getCachedItemData(Calendar calendar) {
        String key = makeKey("i", calendar);
        // Reads dataCache with an "i" key, so item entries never collide with day entries for the
        // same date.
        AlmanacData mDatas = dataCache.get(key);
        if (mDatas != null) {
            String log = "[cache] has cached item mDatas, key: "+ key;
        }
        return mDatas;
    }

    /**
     * 获得缓存的月mDatas
     * @param calendar:日期，calendar包含年，月，
     * @return null表示没缓存
     */
    public List<AlmanacData> getCachedMonthDatas(Calendar calendar) {
        // A copy is used so the caller's calendar keeps its day of month.
        Calendar calendarCopy = Calendar.getInstance();
        calendarCopy.clear();
        calendarCopy.setTimeInMillis(calendar.getTimeInMillis());
        calendarCopy.set(Calendar.DAY_OF_MONTH, 1);
        String key = makeKey("m", calendarCopy);
        List<AlmanacData> mDatas = listCache.get(key);
        if (mDatas != null) {
            String log = "[cache] has cached month mDatas, key: "+ key;
        }
        return listCache.get(key);
    }

    /**
     * 获得缓存的week mDatas
     * @param calendar:日期
     * @return null表示没缓存
     */
    public List<AlmanacData> getCachedWeekDatas(Calendar calendar) {
        // Keyed by the exact date passed, unlike months.
        String key = makeKey("w", calendar);
        List<AlmanacData> mDatas = listCache.get(key);
        if (mDatas != null) {
            String log = "[cache] has cached week mDatas, key: "+ key;
        }
        return mDatas;
    }

    /**
     * 缓存一天的黄历
     * @param key: key
     * @param mDatas:黄历
     */
    public void putCachedDayDatas(String key, AlmanacData mDatas) {
        String log = "[cache] cache day mDatas, key: "+ key;
        // android.util.LruCache throws NullPointerException for a null key or value, so null data
        // cannot be stored.
        dataCache.put(key, mDatas);
    }

    /**
     * 放入缓存数据
     * @param calendar:日期
     * @param mDatas:黄历
     */
    public void putCachedDayDatas(Calendar calendar, AlmanacData mDatas) {
        String key = makeKey("d", calendar);
        String log = "[cache] cache day mDatas, key: "+ key;
        putCachedDayDatas(key, mDatas);
    }

    /**
     * 缓存item mDatas
     * @param calendar：日期
     * @param itemData：item设置的数据：农历
     */
    public void putCachedItemDatas(Calendar calendar, AlmanacData itemData) {
        String key = makeKey("i", calendar);
        String log = "[cache] cache item mDatas, key: "+ key;
        dataCache.put(key, itemData);
    }

    /**
     * 缓存月mDatas
     * @param calendar:日期，calendar包含年，月，
     * @param mDatas：月时间段的黄历记录
     */
    public void putCachedMonthDatas(Calendar calendar, List<AlmanacData> mDatas) {
        // Must normalise the date exactly as getCachedMonthDatas does, or stored months would
        // never be found.
        Calendar calendarCopy = Calendar.getInstance();
        calendarCopy.clear();
        calendarCopy.setTimeInMillis(calendar.getTimeInMillis());
        calendarCopy.set(Calendar.DAY_OF_MONTH, 1);
        String key = makeKey("m", calendarCopy);
        String log = "[cache] cache month mDatas, key: "+ key;
        listCache.put(key, mDatas);
    }

    /**
     * 缓存week mDatas
     * @param calendar:日期
     * @param mDatas：周时间段的黄历记录
     */
    public void putCachedWeekDatas(Calendar calendar, List<AlmanacData> mDatas) {
        String key = makeKey("w", calendar);
        String log = "[cache] cache week mDatas, key: "+ key;
        listCache.put(key, mDatas);
    }

}
