/*
 * Payment flow callbacks: they supply parameters for each payment type and receive success,
 * through either of two onSuccess overloads, or failure.
 */
package com.velviria.fengshui.pass.listener;

import com.velviria.fengshui.pass.module.order.PaymentParams;

public interface PaymentCallback {

    /**
     * 获取对应类型的支付参数
     */
    PaymentParams getPayment(int type);

    /**
     * 支付成功时的回调
     */
    void onSuccess(String data, String obj);


    void onSuccess(String orderId, String temple, String pdtId, int price);

    /**
     * 支付失败时的回调
     */
    void onFail();

    void getClassName();
}
