/* Stand-in for the maker's SDK class oms.mmc.http.HttpResponseHandler: what a request of HttpRequestClient
 * reports on the main thread: onSuccess (the body) or onFailure, then onFinished. */
package oms.mmc.http;

public abstract class HttpResponseHandler<T> {
    public void onSuccess(T content) {
    }

    public void onFailure(Throwable error, int statusCode, String content) {
    }

    public void onFinished() {
    }
}
