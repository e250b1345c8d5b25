/* Stand-in for OkGo's com.lzy.okgo.model.HttpHeaders: ordered request headers, one value a name. */
package com.lzy.okgo.model;

import java.util.LinkedHashMap;
import java.util.Set;

public class HttpHeaders {
    public LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public HttpHeaders() {
    }

    public HttpHeaders(String key, String value) {
        put(key, value);
    }

    public void put(String key, String value) {
        if (key != null && value != null) headersMap.put(key, value);
    }

    public void put(HttpHeaders headers) {
        if (headers != null) headersMap.putAll(headers.headersMap);
    }

    public String get(String key) {
        return headersMap.get(key);
    }

    public String remove(String key) {
        return headersMap.remove(key);
    }

    public void clear() {
        headersMap.clear();
    }

    public Set<String> getNames() {
        return headersMap.keySet();
    }

    @Override
    public String toString() {
        return "HttpHeaders{" + headersMap + "}";
    }
}
