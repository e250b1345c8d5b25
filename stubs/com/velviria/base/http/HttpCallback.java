/* Stand-in for the maker's HTTP library class com.velviria.base.http.HttpCallback: a listener whose
 * steps do nothing until overridden. Its type argument picks how the body is delivered (String,
 * org.json JSONObject, or a class read with Gson by gsonRequest). */
package com.velviria.base.http;

import com.velviria.base.http.error.HttpError;

public class HttpCallback<T> implements GsonRequestCallback<T> {

    @Override
    public void onResponse(HttpResponse response) {
    }

    @Override
    public void onSuccess(T result) {
    }

    @Override
    public void onError(HttpError error) {
    }

    @Override
    public void onFinish() {
    }
}
