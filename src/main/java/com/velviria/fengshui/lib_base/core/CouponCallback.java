/*
 * Receives a coupon request's result or failure, each tagged with an int position.
 */
package com.velviria.fengshui.lib_base.core;

import com.velviria.fengshui.lib_base.bean.CouponResponse;

public interface CouponCallback {
    void onSuccess(int position, CouponResponse res);

    void onError(int position);
}
