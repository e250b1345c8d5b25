package com.velviria.fengshui.pass.ui.fragment

import com.velviria.talvavan.login.core.LoginManager
import oms.mmc.bcpage.base.BaseBCPageFragment

/** The access token the app's operation pages send with their requests: the signed-in user's. */
val BaseBCPageFragment.setupBCPageConfigAccessToken: () -> String
    get() = { LoginManager.getMsgHandler().token }
