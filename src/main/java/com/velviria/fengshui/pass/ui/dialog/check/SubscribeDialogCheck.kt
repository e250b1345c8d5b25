/*
 * Decides whether the compass subscription popup is shown. createPopup returns null to skip when
 * the high-level compass is bought, the user is VIP, no subscribe option exists, the provider
 * reports a subscription, the preference disables the dialog, or it was shown within the interval.
 * Otherwise it stores the current time and returns the provider's dialog.
 */
package com.velviria.fengshui.pass.ui.dialog.check

import androidx.fragment.app.FragmentActivity
import com.lxj.xpopup.core.BasePopupView
import com.velviria.fengshui.lib_base.router.RouterHelper
import com.velviria.fengshui.pass.PassPreferences
import com.velviria.fengshui.pass.order.pay.PayPermissions
import com.velviria.fengshui.pass.provider.UserTypeProvider
import com.velviria.fengshui.pass.utils.FslpUtils
import oms.mmc.fastdialog.check.DialogCheck
import oms.mmc.log.LogUtil

/**
 * 展示订阅弹窗的逻辑
 * 已购买高级罗盘或已是会员时不弹窗
 */
class SubscribeDialogCheck(activity: FragmentActivity?) : DialogCheck(activity) {

    var service: UserTypeProvider? = null

    /**
     * 1 天的时间
     */
    var oneDayTime: Long = 1000L * 60 * 60 * 24
    var oneDayTimeDebug: Long = 1000L * 60 * 5

    override fun createPopup(activity: FragmentActivity): BasePopupView? {
        // The provider is looked up again on every createPopup call.
        service = RouterHelper.navigation("/compasss/main") as UserTypeProvider?
        val payPermissions = PayPermissions(activity)
        // 已购买高级罗盘
        if (payPermissions.getPayHightLuoPan()) {
            return null
        }
        if (FslpUtils.isVip()) {
            return null
        }
        val payHightLuoPanSubscribe = payPermissions.payHightLuoPanSubscribe
        val canBuy = payHightLuoPanSubscribe.isNotEmpty()
        if (!canBuy) {
            return null
        }

        val compassSubscribe: Boolean = service?.getCompassSubscribe()!!
        if (compassSubscribe) {
            return null
        }

        val showSubscribeDialog: Boolean = PassPreferences.instance.getIsShowSubscribeDialog()
        if (!showSubscribeDialog) {
            return null
        }

        // 1 天弹窗一次，小于一天全部忽略
        val now = System.currentTimeMillis()
        val lastOpenTime = PassPreferences.instance.getLastOpenSubscribeDialogTime()
        if (LogUtil.Debug) {
            // Overwrites oneDayTime for this instance, so in debug the interval is five minutes.
            oneDayTime = oneDayTimeDebug
        }
        // Example: last shown 23 hours ago is skipped and 25 hours ago passes; an exact interval
        // also skips.
        if (now - lastOpenTime <= oneDayTime) {
            return null
        }
        // Saved before the provider is asked, so the interval restarts even if it returns no
        // dialog.
        PassPreferences.instance.saveLastOpenSubscribeDialogTime(System.currentTimeMillis())
        return service?.getSubscribeDialog(activity)
    }
}
