/* Stand-in for the sign-in SDK's com.velviria.talvavan.login.helper.LoginManager: the same local sign-in as
 * core.LoginManager (one shared state), whose click handler is given as this package's LoginMsgClick. */
package com.velviria.talvavan.login.helper;

public class LoginManager extends com.velviria.talvavan.login.core.LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getMsgHandler() {
        return INSTANCE;
    }

    @Override
    public LoginMsgClick getMsgClick() {
        com.velviria.talvavan.login.core.LoginMsgClick click = super.getMsgClick();
        return click instanceof LoginMsgClick ? (LoginMsgClick) click : null;
    }
}
