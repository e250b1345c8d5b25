/*
 * Routes typed reads, writes and removals to one named MMKV store opened in multi-process mode,
 * handing each call to MmkvUtils together with that store. Every method opens the store again by
 * the same ID, so all callers and processes share one key space. MMKV must be initialized, for
 * example through MmkvUtils.init, before the first call.
 */
package com.velviria.fengshui.lib_base.utils;

import androidx.annotation.NonNull;

import com.tencent.mmkv.MMKV;

import java.util.Set;

/**
 * mmkv
 */
public class BaseDataStore {

    /**
     * The fixed store ID and MULTI_PROCESS_MODE decide which data every method in this class sees.
     * Changing either one points all of them at a different store.
     */
    private static MMKV getStore() {
        return MMKV.mmkvWithID("luopan_copy_base", MMKV.MULTI_PROCESS_MODE);
    }

    /**
     * Java picks the overload from the static type of the default. For example, getData("k", 0)
     * reads an int, while getData("k", 0L) reads a long, so read a key with the same type it was
     * saved with. A missing key returns the given default.
     */
    public static double getData(@NonNull String key,
                                 double defaultValue) {
        return MmkvUtils.getData(getStore(), key, defaultValue);
    }

    public static float getData(@NonNull String key, float defaultValue) {
        return MmkvUtils.getData(getStore(), key, defaultValue);
    }

    public static int getData(@NonNull String key, int defaultValue) {
        return MmkvUtils.getData(getStore(), key, defaultValue);
    }

    public static long getData(@NonNull String key, long defaultValue) {
        return MmkvUtils.getData(getStore(), key, defaultValue);
    }

    public static String getData(@NonNull String key, String defaultValue) {
        return MmkvUtils.getData(getStore(), key, defaultValue);
    }

    public static Set<String> getData(@NonNull String key, Set<String> defaultValue) {
        return MmkvUtils.getData(getStore(), key, defaultValue);
    }

    public static boolean getData(@NonNull String key, boolean defaultValue) {
        return MmkvUtils.getData(getStore(), key, defaultValue);
    }

    /**
     * The byte-array read is the only getter with no default argument.
     */
    public static byte[] getData(@NonNull String key) {
        return MmkvUtils.getData(getStore(), key);
    }

    /**
     * 移除mmkv值
     *
     * @param keys
     */
    public static void removeData(@NonNull String... keys) {
        // Removes all the given keys from the shared store in one call.
        MmkvUtils.remove(getStore(), keys);
    }

    /**
     * 存值到mmkv
     *
     * @param key
     * @param value
     */
    public static void saveData(@NonNull String key, double value) {
        // As with the getters, the overload follows the static type of value: saveData("k", 1)
        // stores an int and saveData("k", 1L) stores a long.
        MmkvUtils.saveData(getStore(), key, value);
    }

    public static void saveData(@NonNull String key, float value) {
        MmkvUtils.saveData(getStore(), key, value);
    }

    public static void saveData(@NonNull String key, int value) {
        MmkvUtils.saveData(getStore(), key, value);
    }

    public static void saveData(@NonNull String key, long value) {
        MmkvUtils.saveData(getStore(), key, value);
    }

    public static void saveData(@NonNull String key, String value) {
        MmkvUtils.saveData(getStore(), key, value);
    }

    public static void saveData(@NonNull String key, Set<String> value) {
        MmkvUtils.saveData(getStore(), key, value);
    }

    public static void saveData(@NonNull String key, boolean value) {
        MmkvUtils.saveData(getStore(), key, value);
    }

    public static void saveData(@NonNull String key, byte[] value) {
        MmkvUtils.saveData(getStore(), key, value);
    }
}
