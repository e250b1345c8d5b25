/* Stand-in for the pay library's com.talvavan.pay.PayResultListener: the result of a channel SDK payment
 * (cancel, failure, success); callers of the pay screen implement its order form instead. */
package com.talvavan.pay;

import com.talvavan.pay.model.PayOrderModel;

public interface PayResultListener extends OnPayResultListener {
    default void onPayCancel() {
    }

    default void onPayFailture() {
    }

    default void onPaySuccess() {
    }

    @Override
    default void onPaySuccess(PayOrderModel payOrderModel) {
    }

    @Override
    default void onPayFail(PayOrderModel payOrderModel) {
    }
}
