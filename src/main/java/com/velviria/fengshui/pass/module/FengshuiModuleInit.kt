/*
 * Lazily created singleton. init passes a saved sign-in on to the modules.
 */
package com.velviria.fengshui.pass.module

import android.app.Activity
import com.velviria.fengshui.pass.utils.LoginDataHelper
import com.velviria.talvavan.login.core.LoginManager

/**
 * Run by the main screen at start: hands a sign-in kept from an earlier run to the modules (shop, prayer lamps,
 * orders), which otherwise hear of it only from the login broadcast.
 */
class FengshuiModuleInit private constructor() {

    fun init(activity: Activity) {
        val handler = LoginManager.getMsgHandler()
        // When the handler reports no sign-in, nothing is passed on and the modules are left as
        // they are.
        if (handler.isLogin) {
            LoginDataHelper.setLoginData(activity, handler)
        }
    }

    companion object {
        @JvmStatic
        val instance: FengshuiModuleInit by lazy { FengshuiModuleInit() }
    }
}
