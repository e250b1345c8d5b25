/* Stand-in for the sign-in SDK's com.velviria.talvavan.login.helper.LoginMsgClick: the same click handler as core.LoginMsgClick. */
package com.velviria.talvavan.login.helper;

public interface LoginMsgClick extends com.velviria.talvavan.login.core.LoginMsgClick {
}
