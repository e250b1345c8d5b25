/* Stand-in for the OkGo fork's obfuscated response holder com.lzy.okgo.model.a: the converted body or the
 * failure of one call, with OkHttp's raw call and response. Response is the same holder under its plain name. */
package com.lzy.okgo.model;

import okhttp3.Call;

public class a<T> {
    T body;
    Throwable throwable;
    boolean fromCache;
    Call rawCall;
    okhttp3.Response rawResponse;

    public static <T> Response<T> success(boolean fromCache, T body, Call rawCall, okhttp3.Response rawResponse) {
        Response<T> response = new Response<>();
        response.fromCache = fromCache;
        response.body = body;
        response.rawCall = rawCall;
        response.rawResponse = rawResponse;
        return response;
    }

    public static <T> Response<T> error(boolean fromCache, Call rawCall, okhttp3.Response rawResponse, Throwable throwable) {
        Response<T> response = new Response<>();
        response.fromCache = fromCache;
        response.rawCall = rawCall;
        response.rawResponse = rawResponse;
        response.throwable = throwable;
        return response;
    }

    public T body() {
        return body;
    }

    public int code() {
        return rawResponse == null ? -1 : rawResponse.code();
    }

    public String message() {
        return rawResponse == null ? null : rawResponse.message();
    }

    public boolean isSuccessful() {
        return throwable == null;
    }

    public Throwable getException() {
        return throwable;
    }
}
