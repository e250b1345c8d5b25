/* Stand-in for the pay library's com.talvavan.pay.OnPayResultListener: the result of the pay screen. */
package com.talvavan.pay;

import com.talvavan.pay.model.PayOrderModel;

public interface OnPayResultListener {
    void onPaySuccess(PayOrderModel payOrderModel);

    void onPayFail(PayOrderModel payOrderModel);
}
