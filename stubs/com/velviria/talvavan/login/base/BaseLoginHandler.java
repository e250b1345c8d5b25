/* Stand-in for the sign-in SDK's com.velviria.talvavan.login.base.BaseLoginHandler: the base of the app's
 * sign-in handler. goLogin signs in the local account (LoginManager.login), goRelogin does the same; the
 * SDK's own pages (profile, orders, web, privacy, customer service) are not rebuilt and open nothing. */
package com.velviria.talvavan.login.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

import androidx.collection.ArrayMap;

public class BaseLoginHandler implements com.velviria.talvavan.login.core.LoginMsgClick,
        com.velviria.talvavan.login.manager.LoginMsgClick, com.velviria.talvavan.login.helper.LoginMsgClick {

    @Override
    public void goLogin(Context context) {
        com.velviria.talvavan.login.core.LoginManager.getMsgHandler().login(context);
    }

    @Override
    public void goProfile(Context context, boolean fromVip) {
    }

    @Override
    public String getAppid() {
        return "";
    }

    public String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }

    public String getChannel() {
        return "";
    }

    public boolean enableWXLogin(Context context) {
        return false;
    }

    public boolean enableQQLogin(Context context) {
        return false;
    }

    public void goToWeb(Context context, String url) {
    }

    public ArrayMap<String, String> getOtherPackages(Context context) {
        return new ArrayMap<>();
    }

    /** Brings the app's launcher screen to the front. */
    public void goAppMain(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) return;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public void goUserOrder(Context context) {
    }

    public void goToPrivacyActivity(Activity activity, int type) {
    }

    public void goKeFu(Context context) {
    }

    public void goRelogin(Context context) {
        goLogin(context);
    }

    /** The signed-in account's id, or "" when signed out. */
    public String getAppAccount(Context context, boolean useQY) {
        String userId = com.velviria.talvavan.login.core.LoginManager.getMsgHandler().getUserId();
        return userId == null ? "" : userId;
    }
}
