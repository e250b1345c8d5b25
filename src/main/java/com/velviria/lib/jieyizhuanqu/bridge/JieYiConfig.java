/*
 * Host-supplied values the module queries: user id, access token, app id, channel, home-url
 * channel, product id and saved client data, plus a GM flag and several deprecated payment-method
 * switches.
 */
package com.velviria.lib.jieyizhuanqu.bridge;

import com.velviria.lib.jieyizhuanqu.bean.JieYiClientData;

public interface JieYiConfig {

    boolean getIsGm();

    /**
     * 是否开启微信支付
     */
    @Deprecated
    boolean getEnabWxPay();

    /**
     * 是否开启支付宝支付
     */
    @Deprecated
    boolean getEnableAliPay();

    /**
     * 是否开启云闪付支付
     */
    @Deprecated
    boolean getEnabUnionPay();

    /**
     * 当调用微信支付时 是否需要采用微信支付的v3版本支付
     */
    @Deprecated
    boolean getIsWxV3();

    /**
     * 获取用户的唯一标识
     */
    String getUseId();

    /**
     * 获取用户的 access-token
     */
    String getAccessToken();

    /**
     * app 的唯一标识
     */
    String getAppId();

    /**
     * 获取结版的 渠道
     */
    String getChannel();


    String getHomeUrlChannel();

    /**
     * 获取结版的产品id
     */
    String getProductId();


    JieYiClientData getClientInfo();

}
