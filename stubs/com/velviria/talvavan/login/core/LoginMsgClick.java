/* Stand-in for the sign-in SDK's com.velviria.talvavan.login.core.LoginMsgClick: what the app does when
 * the SDK asks to sign in, open the profile, and the app facts it asks for. */
package com.velviria.talvavan.login.core;

import android.content.Context;

public interface LoginMsgClick {
    void goLogin(Context context);

    void goProfile(Context context, boolean fromVip);

    String getAppid();
}
