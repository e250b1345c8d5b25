/* Stand-in for the sign-in SDK's token holder (what LoginManager.getTokenModel() gives). */
package com.velviria.talvavan.login.core;

public class TokenModel {
    private final String accessToken;
    private final String refreshToken;

    public TokenModel(String accessToken, String refreshToken) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
