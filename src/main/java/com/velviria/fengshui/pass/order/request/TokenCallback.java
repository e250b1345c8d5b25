/*
 * A DataCallback whose receiver also gets an onFreshToken notice.
 */
package com.velviria.fengshui.pass.order.request;

public interface TokenCallback<T> extends DataCallback<T> {

    @Override
    void onSuccess(T t);

    @Override
    void onFail();

    void onFreshToken();

    @Override
    void onEmpty();
}
