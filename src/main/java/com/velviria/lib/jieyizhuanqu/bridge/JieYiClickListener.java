/*
 * Host-implemented callbacks for saving one or two clients, opening the order, home and
 * user-manager screens, and reporting payment results; the web bridge calls saveTwoClient with
 * couple data sent by the page.
 */
package com.velviria.lib.jieyizhuanqu.bridge;

import android.app.Activity;

import com.velviria.lib.jieyizhuanqu.bean.JieYiClientData;

public interface JieYiClickListener {

    void saveSingleClient(JieYiClientData data);

    void saveTwoClient(JieYiClientData maleData,JieYiClientData femaleData);

    void launchJieYiOrder(Activity activity);

    void launchJieYiHome(Activity activity);

    void launchUserManager(Activity activity);


    /**
     * 接口提供支付回调
     */
    void onPaySuccess(String result);

    /**
     * 支付失败
     */
    void onPayFailure(String result);
}
