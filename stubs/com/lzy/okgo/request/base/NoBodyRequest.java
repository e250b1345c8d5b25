/* Stand-in for OkGo's com.lzy.okgo.request.base.NoBodyRequest: a request whose parameters go in the URL query. */
package com.lzy.okgo.request.base;

import okhttp3.HttpUrl;

public abstract class NoBodyRequest<T, R extends NoBodyRequest> extends Request<T, R> {
    public NoBodyRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request generateRequest(HttpUrl url, okhttp3.Request.Builder builder) {
        return builder.url(withQuery(url)).method(getMethod().name(), null).build();
    }
}
