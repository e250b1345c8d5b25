/*
 * Keeps Typeface objects in a static map keyed by the asset path or URL they were loaded from.
 * addFont sends paths starting with "http" to addFontUrl and loads all other paths from assets.
 * addFontUrl loads a font that is already in the ResourceGetManager cache; otherwise it starts a
 * download and returns null. getTypeface only reads the map and returns null until some add call
 * has created it.
 */
package com.velviria.fengshui.lib_base.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import androidx.collection.ArrayMap;

import com.velviria.sdk.resourceget.ResourceGetManager;

import java.io.File;
import java.util.Map;

import kotlin.Unit;

/**
 * 字体缓存
 */
public class FontCache {

    /**
     * Created lazily by the add methods and null before the first add.
     */
    static Map<String, Typeface> typefaceCache;

    /**
     * 从文件加载字体并缓存
     *
     * @param url
     * @param file
     */
    static Unit cacheDownloadedFont(String url, File file) {
        try {
            Typeface typeface = Typeface.createFromFile(file);
            typefaceCache.put(url, typeface);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 添加字体
     *
     * @param path   assets路径
     */
    public static Typeface addFont(Context context, String path) {
        if (typefaceCache == null) {
            typefaceCache = new ArrayMap<>();
        }
        // Any path with an http prefix, https included, is treated as a URL.
        if (path.startsWith("http")) {
            return addFontUrl(path);
        } else {
            AssetManager assets = context.getAssets();
            Typeface typeface = Typeface.createFromAsset(assets, path);
            typefaceCache.put(path, typeface);
            return typeface;
        }
    }

    /**
     * 网络字体添加
     *
     * @param url
     */
    public static Typeface addFontUrl(String url) {
        if (typefaceCache == null) {
            typefaceCache = new ArrayMap<>();
        }
        Typeface typeface = null;
        boolean isExist = ResourceGetManager.getCacheManager().checkCacheIsExist(url);
        if (isExist) {
            File file = ResourceGetManager.getCacheManager().getFileDirectly(url);
            try {
                typeface = Typeface.createFromFile(file);
                typefaceCache.put(url, typeface);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // On a cache miss the download is only started, so this call returns null and the font
            // is not yet in the map.
            ResourceGetManager.getCacheManager().getFile(url, new FileDeleteAction(url));
        }
        return typeface;
    }

    /**
     * 获取字体
     *
     * @param path
     * @return
     */
    public static Typeface getTypeface(String path) {
        if (typefaceCache == null) {
            return null;
        }
        return typefaceCache.get(path);
    }

}
