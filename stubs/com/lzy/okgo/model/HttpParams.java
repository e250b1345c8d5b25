/* Stand-in for OkGo's com.lzy.okgo.model.HttpParams: ordered request parameters (text values, and files
 * for multipart bodies). A put replaces the key's values unless isReplace is given as false. */
package com.lzy.okgo.model;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HttpParams {
    public LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();
    /**
     * The files are plain File lists here, while OkGo's HttpParams wraps each file in a
     * FileWrapper with a file name and media type.
     */
    public LinkedHashMap<String, List<File>> fileParamsMap = new LinkedHashMap<>();

    public HttpParams() {
    }

    public void put(HttpParams params) {
        if (params == null) return;
        for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) urlParamsMap.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        for (Map.Entry<String, List<File>> entry : params.fileParamsMap.entrySet()) fileParamsMap.put(entry.getKey(), new ArrayList<>(entry.getValue()));
    }

    public void put(Map<String, String> params, boolean... isReplace) {
        if (params == null) return;
        for (Map.Entry<String, String> entry : params.entrySet()) put(entry.getKey(), entry.getValue(), isReplace);
    }

    public void put(String key, String value, boolean... isReplace) {
        if (key == null || value == null) return;
        boolean replace = isReplace == null || isReplace.length == 0 || isReplace[0];
        List<String> values = urlParamsMap.get(key);
        if (values == null || replace) {
            values = new ArrayList<>();
            urlParamsMap.put(key, values);
        }
        values.add(value);
    }

    public void put(String key, int value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    public void put(String key, long value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    public void put(String key, float value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    public void put(String key, boolean value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    public void put(String key, File file) {
        if (key == null || file == null) return;
        // A new list replaces any files already under the key, while OkGo's HttpParams adds the
        // file to them.
        List<File> files = new ArrayList<>();
        files.add(file);
        fileParamsMap.put(key, files);
    }

    public void remove(String key) {
        urlParamsMap.remove(key);
        fileParamsMap.remove(key);
    }

    @Override
    public String toString() {
        return "HttpParams{" + urlParamsMap + ", files=" + fileParamsMap + "}";
    }
}
