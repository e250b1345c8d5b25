/*
 * A ResultCallback with an extra onFreshToken notice for token refresh.
 */
package com.velviria.fengshui.pass.order.request;

import oms.mmc.pay.callback.ResultCallback;

public interface RefreshTokenCallback<T> extends ResultCallback<T> {

    @Override
    void onCallBack(T value);

    void onFreshToken();

}
