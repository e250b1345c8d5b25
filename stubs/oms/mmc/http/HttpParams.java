/* Stand-in for the maker's SDK class oms.mmc.http.HttpParams: the form fields of one request, in order. */
package oms.mmc.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpParams {
    private final LinkedHashMap<String, String> params = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) params.put(key, value);
    }

    public Map<String, String> getParams() {
        return params;
    }
}
