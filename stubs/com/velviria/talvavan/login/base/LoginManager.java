/* Stand-in for the sign-in SDK's com.velviria.talvavan.login.base.LoginManager: the same local sign-in as
 * core.LoginManager (one shared state). */
package com.velviria.talvavan.login.base;

public class LoginManager extends com.velviria.talvavan.login.core.LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getMsgHandler() {
        return INSTANCE;
    }
}
