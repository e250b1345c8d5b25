/*
 * Lists the actions the shop asks the host app to perform: payment and its success, login, VIP,
 * web pages, other modules, and offering a goods. AppBridge supplies defaults for part of them.
 */
package com.velviria.cangbaoge.listener;

import android.app.Activity;
import android.content.Context;

import com.talvavan.pay.model.PayParams;
import com.velviria.cangbaoge.model.bean.ShengPin;
import com.velviria.cangbaoge.model.bean.ShengPinBaseInfo;

/**
 * 藏宝阁交给宿主应用的操作：支付、登录、会员、网页、模块跳转、供奉到祈福台
 */
public interface CangBaoGeClick {

    void pay(Activity activity, PayParams params);

    void paySuccess(Activity activity);

    void gotoVip(Context context, String from);

    /**
     * This takes an Activity, and AppBridge forwards it to its own abstract Context version.
     */
    void gotoLogin(Activity activity);

    void gotoWeb(Context context, String url);

    void openModule(Activity activity, String module, String data);

    void gongFengQifutai(Activity activity, ShengPin shengPin, ShengPinBaseInfo baseInfo);
}
