/*
 * Center popup showing the login_dialog layout; its button asks LoginManager's message handler to
 * start login and then closes the popup.
 */
package com.velviria.fengshui.pass.ui.dialog

import android.content.Context
import android.view.View
import com.lxj.xpopup.core.CenterPopupView
import com.velviria.fengshui.R
import com.velviria.talvavan.login.core.LoginManager

/**
 * Description: 去登录
 *
 */
class GoToLoginDialog(context: Context) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.login_dialog
    }

    override fun q() {
        super.q()
        findViewById<View>(R.id.goto_login_btn).setOnClickListener { onGoToLoginClick(it) }
    }

    private fun onGoToLoginClick(view: View) {
        // Login is started with this popup's context before the popup is dismissed.
        LoginManager.getMsgHandler().getMsgClick().goLogin(context)
        dismiss()
    }
}
