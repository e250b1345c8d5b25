/* Stand-in for the sign-in SDK's answer to LoginManager.handleRefreshToken: whether the session is still good. */
package com.velviria.talvavan.login.core;

public interface RefreshTokenCallback {
    void onRefresh(boolean success);
}
