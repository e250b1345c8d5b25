/*
 * Builds and dispatches chains of dialog checks through BaseMultiDialogManager, shared through a
 * single companion instance. showDialogFunc1 fetches remotely configured BC dialogs for the timing
 * "fslp_cn_copy_home", then registers them under "launchDialogWithoutFirst" with a coupon check
 * and a subscribe check appended. showDialogFunc2 to showDialogFunc4 each add one
 * CouponDialogCheck to "commonDialogList", each configured differently. continueDialogCheck
 * resumes that list. BCDataListener reports show, click and dismiss events for BC dialogs and
 * routes clicks through ActionRouter.
 */
package com.velviria.fengshui.pass.ui.dialog.check

import androidx.fragment.app.FragmentActivity
import com.velviria.fengshui.lib_base.analytics.EventTracker
import com.velviria.fengshui.lib_base.analytics.SourcePathTracker
import com.velviria.fengshui.lib_base.event.EventReporter
import com.velviria.fengshui.pass.lingji.route.ActionRouter
import com.velviria.talvavan.login.core.LoginManager
import kotlin.jvm.JvmField
import oms.mmc.bcdialog.config.BCConfig
import oms.mmc.bcdialog.listener.DefaultBCListener
import oms.mmc.bcdialog.manager.BCDialogManager
import oms.mmc.bcpage.listener.PageListener
import oms.mmc.fastdialog.check.BaseMultiDialogManager
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel
import oms.mmc.repository.dto.model.BCData

class DialogCheckManager : BaseMultiDialogManager() {

    companion object {
        @JvmField
        val instance = DialogCheckManager()

        /**
         * Serves as the PageListener for BC pages built in showDialogFunc1.
         */
        private fun openAdModule(activity: FragmentActivity?, block: AdBlockModel?, type: Int, model: AdContentModel?) {
            // -1 表示打开整个广告位，否则打开具体内容
            if (type == -1) {
                ActionRouter.getInstance().openModule(activity, block)
            } else {
                ActionRouter.getInstance().openModule(activity, model)
            }
        }
    }

    /**
     * Builds a fresh Builder: any checks from the supplied builder keep their order and come
     * first, then the coupon check, then the subscribe check. A null builder or a null list yields
     * just those two.
     */
    private fun appendDialogChecks(activity: FragmentActivity?, builder: Builder?): Builder {
        val commonBuilder = Builder()
        // 添加额外的
        if (builder != null) {
            builder.list?.let {
                for (check in it) {
                    commonBuilder.addDialogCheck(check)
                }
            }
        }
        // 优惠券检测
        val couponCheck = CouponDialogCheck(activity)
        // 订阅服务检测
        val subscribeCheck = SubscribeDialogCheck(activity)
        return commonBuilder
                .addDialogCheck(couponCheck)
                .addDialogCheck(subscribeCheck)
    }

    /**
     * 继续分发
     */
    fun continueDialogCheck(activity: FragmentActivity?) {
        // Uses the same list name that showDialogFunc2 to showDialogFunc4 add their checks to.
        BaseMultiDialogManager.continueCheckShow(activity, "commonDialogList")
    }

    fun showDialogFunc1(activity: FragmentActivity?) {
        val config = BCConfig().apply {
            timing = "fslp_cn_copy_home"
            // Passed as a lambda, so the token is read when the BC config uses it, not when the
            // config is built.
            accessToken = { LoginManager.getMsgHandler().getToken() }
            listener = BCDataListener(activity)
            bcPageListener = PageListener { block, type, model -> openAdModule(activity, block, type, model) }
        }

        // The BC checks arrive in the callback's builder and are merged by appendDialogChecks
        // before the chain is created.
        BCDialogManager.getDialogCheckList(activity, config, { builder ->
            BaseMultiDialogManager.createDialogCheck(activity, "launchDialogWithoutFirst") {
                //加入自己的dialog的处理
                appendDialogChecks(activity, builder)
            }
        })
    }

    fun showDialogFunc2(activity: FragmentActivity?) {
        //设置优惠券
        val couponCheck = CouponDialogCheck(activity)

        // Uses the defaults: onlyOne true, so the coupon request is gated by the stored
        // preference.
        BaseMultiDialogManager.addDialogCheck(couponCheck, true, "commonDialogList")
    }

    fun showDialogFunc3(activity: FragmentActivity?) {
        //设置优惠券
        val couponCheck = CouponDialogCheck(activity).apply {
            // No preference gate, type fixed at 3, and a returned coupon is shown using titles
            // from the "couponBuy" config.
            onlyOne = false
            isMdOrCbg = true
        }

        BaseMultiDialogManager.addDialogCheck(couponCheck, true, "commonDialogList")
    }

    fun showDialogFunc4(activity: FragmentActivity?) {
        //设置优惠券
        val couponCheck = CouponDialogCheck(activity).apply { isNew = true }

        BaseMultiDialogManager.addDialogCheck(couponCheck, true, "commonDialogList")
    }

    class BCDataListener internal constructor(private val activity: FragmentActivity?) : DefaultBCListener() {

        override fun onClick(data: BCData) {
            // Events are sent only for a non-null, non-empty trackPoint, each twice: once with the
            // raw value and once prefixed with "_".
            data.trackPoint?.let {
                if (it.isNotEmpty()) {
                    EventReporter.onEvent("home_dialog_clickFunction|首页弹窗-点击跳转功能", it)
                    EventReporter.onEvent("home_dialog_clickFunction|首页弹窗-点击跳转功能", null as String?, "_$it")
                    // An internal URL takes precedence, giving "5", a model gives "2", and
                    // anything else gives "9".
                    EventTracker.popupsClick(data.content, when {
                        data.isInternalUrl -> "5"
                        data.isModel -> "2"
                        else -> "9"
                    })
                }
            }

            // The source path and the routing run even when trackPoint is missing.
            SourcePathTracker.getInstance().addOrderClickSourcePath("popups_click")

            ActionRouter.getInstance().openModule(activity, data)
        }

        override fun onDismiss(data: BCData) {
            data.trackPoint?.let {
                if (it.isNotEmpty()) {
                    EventReporter.onEvent("home_dialog_close|首页弹窗-点击关闭", it)
                    EventReporter.onEvent("home_dialog_close|首页弹窗-点击关闭", null as String?, "_$it")
                }
            }
        }

        override fun onShow(data: BCData) {
            data.trackPoint?.let {
                if (it.isNotEmpty()) {
                    EventReporter.onEvent("home_dialog_show|首页弹窗-展示", it)
                    EventReporter.onEvent("home_dialog_show|首页弹窗-展示", null as String?, "_$it")
                }
            }
        }

    }
}
