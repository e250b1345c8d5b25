/*
 * Extends the default login navigator. After the default goToLogin runs, it also calls the app's
 * registered login click handler, but only when one exists and the user is not logged in.
 */
package com.velviria.fengshui.pass.listener;

import android.content.Context;

import com.velviria.talvavan.login.helper.LoginManager;
import com.velviria.talvavan.login.helper.LoginMsgClick;

import amulet.login.DefaultLoginNavigator;

public class LoginInterceptor extends DefaultLoginNavigator {

    @Override
    public void goToLogin(Context context) {
        super.goToLogin(context);

        LoginManager loginManager = LoginManager.getMsgHandler();
        LoginMsgClick loginCallback = loginManager.getMsgClick();
        if (loginCallback != null && !loginManager.isLogin()) {
            loginCallback.goLogin(context);
        }

    }
}
