/* Stand-in for the OkGo fork's obfuscated cookie jar com.lzy.okgo.cookie.a: hands OkHttp's cookies to the store. */
package com.lzy.okgo.cookie;

import com.lzy.okgo.cookie.b.b_2;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class a implements CookieJar {
    private final b_2 store;

    public a(b_2 store) {
        this.store = store;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        store.saveCookie(url, cookies);
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        return store.loadCookie(url);
    }
}
