/* Stand-in for OkGo's com.lzy.okgo.convert.Converter: turns OkHttp's response into the body a request gives back. */
package com.lzy.okgo.convert;

public interface Converter<T> {
    T convertResponse(okhttp3.Response response) throws Throwable;
}
