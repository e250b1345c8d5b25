/*
 * Base holder for one log record: a mutable string-to-string ArrayMap that subclasses fill through
 * putContent and read back through getContentMap.
 */
package com.velviria.lamandys.liba_datapick.d;

import androidx.collection.ArrayMap;

/**
 * 数据适配器，持有日志内容
 */
public class ContentHolder {
    private ArrayMap<String, String> contentMap;


    public ContentHolder() {
        contentMap = new ArrayMap<>();
    }

    public ArrayMap<String, String> getContentMap() {
        return contentMap;
    }

    public void putContent(String key, String value) {
        contentMap.put(key, value);
    }
}
