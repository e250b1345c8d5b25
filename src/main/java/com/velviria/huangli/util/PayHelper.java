/*
 * Starts a payment with adjusted PayParams and receives the outcome as a PayResultListener. The
 * host activity must pass its onActivityResult to this object so that FslpBasePayManager can route
 * the result back to onPaySuccess or onPayFail. On success, the service list set through
 * setmServiceModels before paying is saved as an order, and then the PayCallback is notified.
 */
package com.velviria.huangli.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.talvavan.pay.OrderStorage;
import com.talvavan.pay.PayResultListener;
import com.talvavan.pay.ToastHelper;
import com.talvavan.pay.model.PayOrderModel;
import com.talvavan.pay.model.PayParams;
import com.talvavan.pay.model.ServiceModel;
import com.velviria.fengshui.lib_base.FslpBaseApplication;
import com.velviria.fengshui.lib_base.utils.FslpBasePayManager;
import com.velviria.huangli.impl.PayCallback;
import com.velviria.talvavan.login.manager.LoginManager;

import java.util.List;

import oms.mmc.statistics.StatisticsHelper;
import oms.mmc.util.LogUtil;

/**
 * 支付帮助类
 *
 *
 */

public class PayHelper implements PayResultListener {

    /**
     * 支付结果回调
     */
    private PayCallback payCallBack;

    /**
     * 商品信息
     */
    private List<ServiceModel> serviceModels;

    public PayHelper(PayCallback payCallBack) {
        this.payCallBack = payCallBack;
    }

    public PayCallback getPayCallBack() {
        return payCallBack;
    }

    public List<ServiceModel> getmServiceModels() {
        return serviceModels;
    }

    public void goPay(Activity activity, PayParams payParams, String couponRule) {
        // On a channel whose name contains "vivo", a logged-out user is sent to login with a
        // toast, and no payment starts.
        if (StatisticsHelper.getUmengChannel(activity).contains("vivo") && !LoginManager.getMsgHandler().isLogin()) {
            LoginManager.getMsgHandler().getMsgClick().goLogin(activity);
            ToastHelper.show(activity, "请先登录");
            return;
        }
        // Debug builds charge a custom amount of 0.01 instead of the real price.
        if (LogUtil.Debug) {
            payParams.setCustomAmount(0.01f);
        }
        // A non-empty coupon rule turns coupon use on, with a fixed coupon app id.
        if (!TextUtils.isEmpty(couponRule)) {
            payParams.setCouponRule(couponRule);
            payParams.setUseCoupon(true);
            payParams.setCouponAppId("YOUR_COUPON_APP_ID");
        }
        String userId = FslpBasePayManager.getLoginUserId();
        if (!TextUtils.isEmpty(userId)) {
            payParams.setUserId(userId);
        }
        payParams.toString();
        PayParams.startPay(activity, payParams);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FslpBasePayManager.handlePayResult(requestCode, resultCode, data, this);
    }

    @Override
    public void onPayFail(PayOrderModel payOrderModel) {
        if (null != payCallBack) {
            payCallBack.onPayFail();
        }
    }

    @Override
    public void onPaySuccess(PayOrderModel payOrderModel) {
        // The order is saved only when service models were set before this call; it is stored
        // under "bazi" before the callback runs.
        if (null != serviceModels && serviceModels.size() > 0) {
            saveOrder(serviceModels, payOrderModel.getOrderId(), payOrderModel.getRecordId());
            String orderServer = "order：服务项成功  " + serviceModels.toString();
        }
        if (null != payCallBack) {
            payCallBack.onPaySuccess(payOrderModel);
        }
    }

    public void saveOrder(List<ServiceModel> serviceModels, String orderNo, String recordId) {
        OrderStorage.saveOrder(FslpBaseApplication.mContext, serviceModels, orderNo, recordId, "bazi");
    }

    public void setPayCallBack(PayCallback payCallBack) {
        this.payCallBack = payCallBack;
    }

    public void setmServiceModels(List<ServiceModel> serviceModels) {
        this.serviceModels = serviceModels;
    }
}
