/*
 * Receives a request's outcome: data, a failure or an empty result.
 */
package com.velviria.fengshui.pass.order.request;

public interface DataCallback<T> {
    void onSuccess(T data);

    void onFail();

    void onEmpty();
}
