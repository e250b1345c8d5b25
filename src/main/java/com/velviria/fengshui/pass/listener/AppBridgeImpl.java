/*
 * Connects AppBridge hooks to this app. Web links open in WebBrowserActivity, and VIP and other
 * module links go through ActionRouter. Login state and token come from the LoginManager handler.
 * Payment goes to AppBridge's own pay unless a login gate applies.
 */
package com.velviria.fengshui.pass.listener;

import android.app.Activity;
import android.content.Context;

import com.talvavan.pay.ToastUtil;
import com.talvavan.pay.model.PayParams;
import com.velviria.cangbaoge.bridge.AppBridge;
import com.velviria.cangbaoge.helper.AppConfig;
import com.velviria.fengshui.pass.lingji.route.ActionRouter;
import com.velviria.fengshui.pass.ui.activity.WebBrowserActivity;
import com.velviria.talvavan.login.helper.LoginManager;
import com.velviria.talvavan.login.helper.LoginMsgClick;

import oms.mmc.statistics.StatisticsHelper;

public class AppBridgeImpl extends AppBridge {

    @Override
    public void gotoWeb(Context mContext, String urlStr) {
        WebBrowserActivity.goBrowser(mContext, urlStr);
    }

    @Override
    public void gotoVip(Context mContext, String url) {
        // VIP pages open as the "ljvip" module, with the URL passed as its data.
        ActionRouter.getInstance().openModule(mContext, "ljvip", url);
    }

    @Override
    public void gotoLogin(Context mContext) {
        LoginManager loginManager = LoginManager.getMsgHandler();
        LoginMsgClick loginCallback = loginManager.getMsgClick();
        // Does nothing when no login click handler is registered or the user is already logged in.
        if (loginCallback != null && !loginManager.isLogin()) {
            loginCallback.goLogin(mContext);
        }
    }

    @Override
    public void updateAccessToken(Context context) {
        String token = LoginManager.getMsgHandler().getToken();
        // Copies the login handler's current token into AppConfig.
        AppConfig.getInstance(context).setAccessToken(token);
    }

    @Override
    public void pay(Activity at, PayParams params) {
        String umengChannel = StatisticsHelper.getUmengChannel(at);
        // When the statistics channel name contains a fixed substring and no user is logged in,
        // payment stops: the login screen opens and a "please log in first" toast shows.
        boolean flag = umengChannel.contains("vivo")
                && !LoginManager.getMsgHandler().isLogin();
        if (flag) {
            LoginManager.getMsgHandler().getMsgClick().goLogin(at);
            ToastUtil.show(at, "请先登录");
            return;
        }
        super.pay(at, params);
    }

    /** The shop's module links (VIP, coupons, ...) open as the app's own router opens them. */
    @Override
    public void openModule(Activity activity, String module, String data) {
        ActionRouter.getInstance().openModule(activity, module, data);
    }

}
