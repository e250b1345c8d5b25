/*
 * Adapts FontCache.cacheDownloadedFont to a Kotlin one-argument function, passing each File with
 * the path fixed at construction.
 */
package com.velviria.fengshui.lib_base.utils;

import java.io.File;

import kotlin.jvm.functions.Function1;

public final class FileDeleteAction implements Function1 {
    public final String $path;

    public FileDeleteAction(String path) {
        this.$path = path;
    }

    // 将遍历到的文件交给 FontCache 按路径处理
    @Override
    public final Object invoke(Object file) {
        FontCache.cacheDownloadedFont(this.$path, (File) file);
        return null;
    }
}
