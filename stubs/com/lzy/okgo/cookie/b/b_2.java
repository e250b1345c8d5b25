/* Stand-in for the OkGo fork's obfuscated persistent cookie store com.lzy.okgo.cookie.b.b_2: cookies by host
 * in SharedPreferences; expired ones are dropped, session cookies last for the process only. */
package com.lzy.okgo.cookie.b;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class b_2 {
    private final SharedPreferences prefs;
    private final Map<String, Map<String, Cookie>> cookies = new HashMap<>();

    public b_2(Context context) {
        prefs = context.getSharedPreferences("okgo_cookie", Context.MODE_PRIVATE);
    }

    private Map<String, Cookie> forHost(String host) {
        Map<String, Cookie> map = cookies.get(host);
        if (map == null) {
            map = new LinkedHashMap<>();
            HttpUrl url = new HttpUrl.Builder().scheme("https").host(host).build();
            for (String line : prefs.getString(host, "").split("\n")) {
                Cookie cookie = line.isEmpty() ? null : Cookie.parse(url, line);
                if (cookie != null) map.put(cookie.name() + "@" + cookie.domain() + cookie.path(), cookie);
            }
            cookies.put(host, map);
        }
        return map;
    }

    public synchronized void saveCookie(HttpUrl url, List<Cookie> received) {
        Map<String, Cookie> map = forHost(url.host());
        for (Cookie cookie : received) map.put(cookie.name() + "@" + cookie.domain() + cookie.path(), cookie);
        StringBuilder lines = new StringBuilder();
        for (Cookie cookie : map.values()) {
            if (cookie.persistent() && cookie.expiresAt() > System.currentTimeMillis()) lines.append(cookie).append('\n');
        }
        prefs.edit().putString(url.host(), lines.toString()).apply();
    }

    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        for (Cookie cookie : forHost(url.host()).values()) {
            if (cookie.expiresAt() > System.currentTimeMillis() && cookie.matches(url)) result.add(cookie);
        }
        return result;
    }
}
