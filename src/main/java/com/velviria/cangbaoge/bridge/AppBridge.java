/*
 * Lets a host app connect to the shop by extending this class. The host must supply web, VIP,
 * login and token handling. Payment defaults to PayUtils.goPay, and the success, module and
 * offering callbacks default to doing nothing.
 */
package com.velviria.cangbaoge.bridge;

import android.app.Activity;
import android.content.Context;

import com.talvavan.pay.model.PayParams;
import com.velviria.cangbaoge.listener.CangBaoGeClick;
import com.velviria.cangbaoge.model.bean.ShengPin;
import com.velviria.cangbaoge.model.bean.ShengPinBaseInfo;
import com.velviria.cangbaoge.model.order.PayUtils;

/**
 * 宿主应用接入藏宝阁的基类：宿主实现网页、会员、登录与令牌更新；支付默认走藏宝阁自己的支付页（PayUtils.goPay），
 * 结果回到发起支付的页面。设置方式：AppConfig.getInstance(context).setCangBaoGeClick(new 子类())
 */
public abstract class AppBridge implements CangBaoGeClick {

    @Override
    public abstract void gotoWeb(Context context, String url);

    @Override
    public abstract void gotoVip(Context context, String from);

    public abstract void gotoLogin(Context context);

    public abstract void updateAccessToken(Context context);

    @Override
    public void gotoLogin(Activity activity) {
        // The cast sends the call to the abstract Context overload rather than back into this
        // method.
        gotoLogin((Context) activity);
    }

    @Override
    public void pay(Activity activity, PayParams params) {
        PayUtils.goPay(activity, params);
    }

    /**
     * These callbacks are empty by default, so a host that does not override them ignores these
     * events.
     */
    @Override
    public void paySuccess(Activity activity) {
    }

    @Override
    public void openModule(Activity activity, String module, String data) {
    }

    @Override
    public void gongFengQifutai(Activity activity, ShengPin shengPin, ShengPinBaseInfo baseInfo) {
    }
}
