/* Stand-in for the sign-in SDK's com.velviria.talvavan.login.manager.LoginMsgClick: the same click handler as core.LoginMsgClick. */
package com.velviria.talvavan.login.manager;

public interface LoginMsgClick extends com.velviria.talvavan.login.core.LoginMsgClick {
}
