package com.talvavan.pay.singlepay;

/**
 * Receives the outcome of MMCV3Pay.startPay. Pay state is reset right after each call.
 */
public interface PayCallback {
    /**
     * 用户点击取消时回调
     */
    void onCancel();

    /**
     * 支付失败回调
     */
    void onFail(String message);

    /**
     * 支付成功回调
     *
     * @param orderId 支付订单id
     */
    void onSuccess(String orderId);
}
