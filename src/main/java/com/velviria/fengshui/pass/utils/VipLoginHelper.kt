/*
 * Handles account state around login. If the token cannot be refreshed, it logs out, clears the
 * login flags and prompts the user to log in again. After a login it records the user ids, and
 * after a logout it swaps in a visitor id. All calls go through LoginManager's handler and the
 * AppStore manager.
 */
package com.velviria.fengshui.pass.utils

import androidx.fragment.app.FragmentActivity
import com.velviria.fengshui.R
import com.velviria.fengshui.pass.ui.dialog.LoginTipDialog
import com.velviria.talvavan.login.core.LoginManager
import com.velviria.talvavan.login.core.LoginMsgClick
import com.velviria.lamandys.liba_datapick.h.AppStore
import kotlin.jvm.JvmStatic
import oms.mmc.util.VisitorHelper

/**
 * 登录、退出后的相关处理
 */
object VipLoginHelper {

    @JvmStatic
    fun checkUserTokenIsEffective(activity: FragmentActivity) {
        // The result arrives in a callback; only a failed refresh leads to any action.
        LoginManager.getMsgHandler().handleRefreshToken(activity) { success ->
            onRefreshTokenResult(activity, success)
        }
    }

    /**
     * Logout and clearing the flags happen before the isFinishing check, so they run even when no
     * prompt can be shown.
     */
    private fun onRefreshTokenResult(activity: FragmentActivity, success: Boolean) {
        //刷新token无法重登时,弹框提示重新登陆;
        if (!success) {
            // 退出登陆
            LoginManager.getMsgHandler().logout(activity)
            // 登陆相关标记取消
            LoginDataHelper.setLoginOutData(activity, LoginManager.getMsgHandler())
            // 弹框提示
            try {
                if (activity.isFinishing) {
                    return
                }
                val dialog = LoginTipDialog(activity)
                dialog.setTitleGone()
                dialog.setContentTv(R.string.fslp_login_past)
                dialog.setOnClickButtonListener(object : LoginTipDialog.ButtonClickListener {
                    // Cancel leaves the user logged out with no further action.
                    override fun onCancelButtonClick() {}
                    override fun onConfirmButtonClick() {
                        val clickHandler: LoginMsgClick? = LoginManager.getMsgHandler().msgClick
                        clickHandler?.goLogin(activity)
                    }
                })
                dialog.show()
            } catch (e: Exception) {
                // Errors from building or showing the dialog are only printed; the logout above
                // has already finished.
                e.printStackTrace()
            }
        }
    }

    /**
     * 处理登录成功相关的数据
     */
    @JvmStatic
    fun handleLoginSuccess(activity: FragmentActivity) {
        // 标记已经登录
        LoginDataHelper.setLoginData(activity, LoginManager.getMsgHandler())
        // 记录一下用户的用户id
        AppStore.getManager().saveAppUserId(LoginManager.getMsgHandler().userId)
        // 记录一下用户的中心id
        AppStore.getManager().saveUserCenterId(LoginManager.getMsgHandler().userId)
    }

    /**
     * 退出登录后的处理
     */
    @JvmStatic
    fun handleLogout(activity: FragmentActivity) {
        // 退出登陆相关标记
        LoginDataHelper.setLoginOutData(activity, LoginManager.getMsgHandler())
        // 请求游客id
        VisitorHelper.getInstance().requestVisitor(activity) { visitorId ->
            clearUserCenterId(visitorId)
        }
    }

    /**
     * Runs only when the visitor request calls back. Until then AppStore still holds the previous
     * ids.
     */
    private fun clearUserCenterId(visitorId: String) {
        // 用游客id作为用户中心id
        AppStore.getManager().saveUserCenterId(visitorId)
        // 置空用户id
        AppStore.getManager().saveAppUserId("")
    }
}
