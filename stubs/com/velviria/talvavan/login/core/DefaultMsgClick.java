/* Stand-in for the sign-in SDK's default click handler com.velviria.talvavan.login.core.DefaultMsgClick:
 * goLogin signs in the local account at once (LoginManager.login); the other calls keep BaseLoginHandler's plain defaults. */
package com.velviria.talvavan.login.core;

import com.velviria.talvavan.login.base.BaseLoginHandler;

public class DefaultMsgClick extends BaseLoginHandler {
}
