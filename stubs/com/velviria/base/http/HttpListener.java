/* Stand-in for the maker's HTTP library interface com.velviria.base.http.HttpListener: the results
 * of one request, on the main thread: onResponse, then onSuccess or onError, then onFinish. */
package com.velviria.base.http;

import com.velviria.base.http.error.HttpError;

public interface HttpListener<T> {

    void onResponse(HttpResponse response);

    void onSuccess(T result);

    void onError(HttpError error);

    void onFinish();
}
