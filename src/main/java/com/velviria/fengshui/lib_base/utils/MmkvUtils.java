/*
 * Thin static wrappers over an MMKV instance that the caller passes in. They cover typed decode
 * calls with defaults, typed encode calls, bulk key removal and library setup. init must run once
 * before any store, such as the one BaseDataStore opens, is obtained.
 */
package com.velviria.fengshui.lib_base.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.tencent.mmkv.MMKV;

import java.util.Set;

public class MmkvUtils {

    /**
     * Each getter returns defaultValue when the key is absent from store. Which decode call runs
     * depends on the overload Java picks from the default's type.
     */
    public static double getData(MMKV store, @NonNull String key, double defaultValue) {
        return store.decodeDouble(key, defaultValue);
    }

    public static float getData(MMKV store, @NonNull String key, float defaultValue) {
        return store.decodeFloat(key, defaultValue);
    }

    public static int getData(MMKV store, @NonNull String key, int defaultValue) {
        return store.decodeInt(key, defaultValue);
    }

    public static long getData(MMKV store, @NonNull String key, long defaultValue) {
        return store.decodeLong(key, defaultValue);
    }

    public static String getData(MMKV store, @NonNull String key, String defaultValue) {
        return store.decodeString(key, defaultValue);
    }

    public static Set<String> getData(MMKV store, @NonNull String key, Set<String> defaultValue) {
        return store.decodeStringSet(key, defaultValue);
    }

    public static boolean getData(MMKV store, @NonNull String key, boolean defaultValue) {
        return store.decodeBool(key, defaultValue);
    }

    /**
     * This getter takes no default; the result is whatever decodeBytes gives for the key.
     */
    public static byte[] getData(MMKV store, @NonNull String key) {
        return store.decodeBytes(key);
    }

    /**
     * MMKV初始化
     *
     * @param context
     */
    public static void init(Context context) {
        // Must run before any mmkvWithID call, because MMKV needs the context to set up its
        // storage directory.
        MMKV.initialize(context);
    }

    /**
     * 移除mmkv值
     *
     * @param keys
     */
    public static void remove(MMKV store, @NonNull String... keys) {
        // Removes every listed key from the given store in one call.
        store.removeValuesForKeys(keys);
    }

    /**
     * 存值到mmkv
     *
     * @param key
     * @param value
     */
    public static void saveData(MMKV store, @NonNull String key, double value) {
        // Each saveData calls the encode overload that matches the value's type. A value stored as
        // an int here must be read back with the int getter.
        store.encode(key, value);
    }

    public static void saveData(MMKV store, @NonNull String key, float value) {
        store.encode(key, value);
    }

    public static void saveData(MMKV store, @NonNull String key, int value) {
        store.encode(key, value);
    }

    public static void saveData(MMKV store, @NonNull String key, long value) {
        store.encode(key, value);
    }

    public static void saveData(MMKV store, @NonNull String key, String value) {
        store.encode(key, value);
    }

    public static void saveData(MMKV store, @NonNull String key, Set<String> value) {
        store.encode(key, value);
    }

    public static void saveData(MMKV store, @NonNull String key, boolean value) {
        store.encode(key, value);
    }

    public static void saveData(MMKV store, @NonNull String key, byte[] value) {
        store.encode(key, value);
    }
}
