package com.velviria.huangli.impl;

import com.talvavan.pay.model.PayOrderModel;

/**
 * 默认支付接口，用于实现支付成功与支付失败快速接入
 */
public interface PayCallback {
    /**
     * 支付成功
     * @param payOrderModel 默认支付回调数据
     */
    void onPaySuccess(PayOrderModel payOrderModel);

    /**
     * 支付失败
     */
    void onPayFail();
}
