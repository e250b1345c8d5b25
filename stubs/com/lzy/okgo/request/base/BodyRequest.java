/* Stand-in for OkGo's com.lzy.okgo.request.base.BodyRequest: a request whose parameters make a form body
 * (multipart when a file is among them). */
package com.lzy.okgo.request.base;

import java.io.File;

import okhttp3.HttpUrl;

public abstract class BodyRequest<T, R extends BodyRequest> extends Request<T, R> {
    public BodyRequest(String url) {
        super(url);
    }

    public R params(String key, File file) {
        params.put(key, file);
        return (R) this;
    }

    @Override
    protected okhttp3.Request generateRequest(HttpUrl url, okhttp3.Request.Builder builder) {
        return builder.url(url).method(getMethod().name(), generateRequestBody()).build();
    }
}
