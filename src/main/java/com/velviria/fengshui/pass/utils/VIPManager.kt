/*
 * Links a paid VIP order to the logged-in account, then reloads the user's data until it shows
 * VIP. A VipConfig carries the activity, the order id, option flags and a finish callback.
 * checkVipOrder or checkLoginAndBindVipAccount starts the flow. With a login token, the order is
 * posted to the bind endpoint; without one, the order id is stored and a login prompt is shown.
 * After a successful bind, dealVip requests the coupon and fetches user info, then reports a
 * STATUS_ string through finishCallback. The shared instance keeps config, loadingDialog and
 * userInfoRetryCount in fields, so each new flow overwrites the previous flow's state.
 */
package com.velviria.fengshui.pass.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.gson.JsonObject
import com.talvavan.mingdeng.view.LoadingDialog
import com.talvavan.pay.ToastUtil
import com.talvavan.pay.model.PayParams
import com.talvavan.pay.model.RecordModel
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.velviria.fengshui.R
import com.velviria.fengshui.lib_base.core.ApiUrls
import com.velviria.fengshui.lib_base.register.ComponentsBroadcastReceiver
import com.velviria.fengshui.lib_base.router.RouterHelper
import com.velviria.fengshui.lib_base.utils.PayPriceHelper
import com.velviria.fengshui.lib_base.utils.StringUtils
import com.velviria.fengshui.pass.PassPreferences
import com.velviria.fengshui.pass.ui.dialog.LoginTipDialog
import com.velviria.talvavan.login.core.LoginManager
import com.velviria.talvavan.login.core.LoginMsgClick
import com.velviria.talvavan.login.http.LoginHttpClient
import com.velviria.talvavan.login.http.UserInfoConverter
import oms.mmc.util.LogUtil
import oms.mmc.fast.base.resources.getString
import kotlin.jvm.JvmStatic
import org.json.JSONObject

class VIPManager : DefaultLifecycleObserver {

    /**
     * One dialog is tracked for the whole flow. submitVipOrder creates it, fetchUserInfo replaces
     * it, and every failing or finishing branch dismisses it.
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * Counts refetches made while the server still reports no VIP. dealVip resets it to 0, and
     * fetchUserInfo gives up once it reaches 3.
     */
    private var userInfoRetryCount = 0

    /**
     * Holds the config most recently passed to an entry method; onResume reads it to restart the
     * check after a login.
     */
    private var config: VipConfig? = null
    /**
     * Set by the login receiver's listener and cleared in onResume, so one login signal triggers
     * at most one checkVipOrder.
     */
    private var loginReceived = false

    companion object {
        val TAG: String? = VIPManager::class.simpleName

        @JvmStatic
        val instance: VIPManager = VIPManager()

        @JvmStatic
        fun getVipRenewPrice(context: Context?, callback: (Float) -> Unit) {
            // The callback runs only when PayPriceHelper returns a non-null price; on a missing
            // price the caller gets no call at all.
            PayPriceHelper.getPayPrice(context, pointId, renewPriceProductId, priceType) { price -> price?.let(callback) }
        }

        const val pointId = "100760038"
        const val priceProductId = "huiyuan_main"

        const val renewPriceProductId = "huiyuan_main_renew"

        const val wanliuPriceProductId = "huiyuan_main_wanliu"

        const val priceType = "vip"

        // finishCallback 回调返回的状态
        const val STATUS_SUCCESS = "success"
        /**
         * Sent when the user-info request fails, its data cannot be parsed, or it still shows no
         * VIP after the retries.
         */
        const val STATUS_UPDATE_USER_INFO_FAILED = "update_user_info_failed"
        const val STATUS_BIND_VIP_FAILED = "bind_vip_failed"
        /**
         * Sent only from the prompt's cancel button. Choosing to log in sends no status.
         */
        const val STATUS_CANCEL_LOGIN = "cancel_login"
    }

    /**
     * 生成默认的VipConfig
     * 订单号取本地保存的未登陆时购买的订单号
     */
    fun genConfig(activity: FragmentActivity): VipConfig {
        // After a successful bind, submitVipOrder stores "" here, so a config built later makes
        // checkVipOrder do nothing.
        val orderId = PassPreferences.instance.vipBuyWithoutLogin
        val vipConfig = VipConfig()
        vipConfig.activity = activity
        vipConfig.orderId = orderId
        return vipConfig
    }

    /**
     * 检测最近下单的VIP订单，订单号不为空时校验登陆并关联账户
     */
    fun checkVipOrder(config: VipConfig) {
        this.config = config
        // With no order id nothing is bound and finishCallback is not called. orderId is lateinit,
        // so reading it before it is assigned throws.
        if (config.orderId.isNotEmpty()) {
            checkLoginAndBindVipAccount(config)
        }
    }

    /**
     * 登陆成功后，处理相关
     */
    fun dealVip(config: VipConfig) {
        // getVipCouple only runs its request while this flag is true, and clears it only on a
        // successful response, so a failed coupon request is tried again on a later dealVip.
        PassPreferences.instance.saveNeedGetVipCoupon(true)
        // 领取VIP优惠券
        getVipCouple()
        // 获取用户信息
        userInfoRetryCount = 0
        // Resetting the counter just before this call gives each bind the full three retries.
        fetchUserInfo(config)
    }

    /**
     * 检测登陆状态和订单状态
     * 如果有登陆，则直接绑定
     * 如果没登陆，只存储orderId，并弹登陆框进行登陆操作
     */
    fun checkLoginAndBindVipAccount(config: VipConfig) {
        // Stored so onResume can rerun the check with the same config after a login.
        this.config = config
        val iLoginMsg = LoginManager.getMsgHandler()
        // 已登陆且token不为空时直接绑定
        if (iLoginMsg.isLogin && !StringUtils.isEmpty(iLoginMsg.token)) {
            submitVipOrder(config)
        } else {
            // 临时保存订单号，登陆完成后再进行关联
            PassPreferences.instance.saveVipBuyWithoutLogin(config.orderId)
            // 弹出登陆提示框
            showLoginDialog(config)
        }
    }

    /**
     * Cancel reports STATUS_CANCEL_LOGIN. Confirm only opens the login screen, so the order is
     * bound only if checkVipOrder runs again later, for example from onResume after
     * registerLoginReceiver.
     */
    private fun showLoginDialog(config: VipConfig) {
        val dialog = LoginTipDialog(config.activity)
        dialog.setTitleTv(getString(R.string.fslp_tips))
        dialog.setContentTv(R.string.fslp_vip_dialog_content)
        dialog.setOnClickButtonListener(object : LoginTipDialog.ButtonClickListener {
            override fun onCancelButtonClick() {
                dialog.dismiss()
                config.finishCallback?.invoke(STATUS_CANCEL_LOGIN)
            }

            override fun onConfirmButtonClick() {
                val iLoginMsgClick: LoginMsgClick? = LoginManager.getMsgHandler().msgClick
                // If msgClick is null, confirm just closes the dialog and nothing else happens.
                iLoginMsgClick?.goLogin(config.activity)
                dialog.dismiss()
            }
        })
        dialog.show()
    }

    /**
     * 将VIP订单绑定到当前登陆用户
     */
    private fun submitVipOrder(config: VipConfig) {
        val activity: FragmentActivity = config.activity
        // When the flag is off, no dialog is created here, and fetchUserInfo then shows none
        // either.
        if (config.showLoadingDialog) {
            loadingDialog = LoadingDialog(activity)
            loadingDialog?.show()
        }

        // The success branch does not call finishCallback itself. It reaches the callback through
        // dealVip and fetchUserInfo, which keep the loading dialog open until the user info
        // settles.
        OkGo.post<String>(ApiUrls.VIP_MAKE)
                .params("order_id", config.orderId)
                .params("user_id", LoginManager.getMsgHandler().userId)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String?>) {
                        if (response.isSuccessful) {
                            ToastUtil.show(activity, getString(R.string.fslp_bind_vip_success))
                            // 账号绑定成功后，移除本地临时保存的订单号
                            PassPreferences.instance.saveVipBuyWithoutLogin("")
                            dealVip(config)
                        } else {
                            loadingDialog?.dismiss()
                            config.finishCallback?.invoke(STATUS_BIND_VIP_FAILED)
                            ToastUtil.show(activity, getString(R.string.fslp_bind_vip_error))
                        }
                    }

                    override fun onError(response: Response<String?>) {
                        loadingDialog?.dismiss()
                        config.finishCallback?.invoke(STATUS_BIND_VIP_FAILED)
                        ToastUtil.show(activity, getString(R.string.fslp_bind_vip_error))
                    }
                })
    }

    /**
     * 从服务端获取用户信息
     */
    private fun fetchUserInfo(config: VipConfig) {
        this.config = config
        val activity: FragmentActivity = config.activity
        val token = LoginManager.getMsgHandler().token

        // The dialog is only replaced if one already exists, and the old one is dismissed first,
        // so retries never stack dialogs.
        if (loadingDialog != null && config.showLoadingDialog) {
            // 替换前关闭之前的加载框
            loadingDialog?.dismiss()
            loadingDialog = LoadingDialog(activity)
            loadingDialog?.show()
        }
        LoginHttpClient.reqUserInFo(activity, token, object : StringCallback() {
            override fun onSuccess(response: Response<String?>) {
                if (response.isSuccessful) {
                    try {
                        val responseString = response.body()
                        // data 为用户信息数据
                        val jo = JSONObject(responseString)
                        // getString throws if "data" is missing or null. That lands in the catch
                        // below and reports STATUS_UPDATE_USER_INFO_FAILED.
                        val data = jo.getString("data")
                        val userInFo = UserInfoConverter.convertToTalvavanUser(data)

                        // 判断vip是否可用
                        val isVip = userInFo.isVip
                        if (!isVip) {
                            // Trace: responses with counts 0, 1 and 2 each schedule a refetch, and
                            // the count is raised before each one. If the fourth response still
                            // lacks VIP, the count is 3 and the flow fails. That makes at most
                            // four requests, about a second apart.
                            if (userInfoRetryCount < 3) {
                                // 最多重试3次，每次延迟1秒重新拉取
                                Handler(Looper.getMainLooper()).postDelayed({
                                    userInfoRetryCount++
                                    fetchUserInfo(config)
                                }, 1000)
                            } else {
                                loadingDialog?.dismiss()
                                ToastUtil.show(activity, getString(R.string.fslp_vip_get_user_info_error))
                                config.finishCallback?.invoke(STATUS_UPDATE_USER_INFO_FAILED)
                            }
                            // Returning here skips saving the user info; the retry or the failure
                            // callback above is this response's only outcome.
                            return
                        }

                        loadingDialog?.dismiss()
                        // Both the raw data string and the converted user are passed, so the saved
                        // info matches the VIP check just made.
                        LoginManager.getMsgHandler().saveUserInFo(activity, data, userInFo)
                        if (config.needSendLoginBroadcast) {
                            sendLoginBroadcast(activity)
                        }

                        if (config.isGoVipUse) {
                            RouterHelper.navigation("/mobiles/vip_use")
                            // The current activity is finished after navigating. finishCallback
                            // still runs afterwards with that activity.
                            activity.finish()
                        }
                        config.finishCallback?.invoke(STATUS_SUCCESS)
                    } catch (e: Exception) {
                        loadingDialog?.dismiss()
                        ToastUtil.show(activity, getString(R.string.fslp_vip_get_user_info_error))
                        config.finishCallback?.invoke(STATUS_UPDATE_USER_INFO_FAILED)
                    }
                } else {
                    loadingDialog?.dismiss()
                    ToastUtil.show(activity, getString(R.string.fslp_vip_get_user_info_error))
                    config.finishCallback?.invoke(STATUS_UPDATE_USER_INFO_FAILED)
                }
            }

            override fun onError(response: Response<String?>) {
                loadingDialog?.dismiss()
                ToastUtil.show(activity, getString(R.string.fslp_vip_get_user_info_error))
                config.finishCallback?.invoke(STATUS_UPDATE_USER_INFO_FAILED)
            }
        })
    }

    /**
     * The type extra 1 is the same value that registerLoginReceiver's listener treats as a login.
     */
    private fun sendLoginBroadcast(context: Activity) {
        //发送登录成功的广播
        val loginIntent = Intent()
        loginIntent.action = "mmc.talvavan.login.action"
        loginIntent.putExtra("talvavan_login_pkg", context.packageName)
        loginIntent.putExtra("talvavan_login_type", 1)
        context.sendBroadcast(loginIntent)
    }

    /**
     * 领取VIP优惠券
     */
    fun getVipCouple() {
        // 如果是已经领取过的，就不领取了
        if (!PassPreferences.instance.getNeedGetVipCoupon()) {
            // The coupon request is skipped unless dealVip has set the flag and no later request
            // has succeeded.
            return
        }
        val params = HttpParams()
        params.put("user_id", LoginManager.getMsgHandler().userId)
        // Failures are only logged. The flag stays set and no status is reported, so this never
        // blocks the bind flow.
        OkGo.post<String>(ApiUrls.VIP_WEAL_SEND_ALL).params(params).execute(object : StringCallback() {
            override fun onSuccess(response: Response<String?>) {
                if (!response.isSuccessful) {
                    LogUtil.e(TAG, getString(R.string.fslp_get_coupon_error))
                } else {
                    PassPreferences.instance.saveNeedGetVipCoupon(false)
                }
            }

            override fun onError(response: Response<String?>) {
                LogUtil.e(TAG, getString(R.string.fslp_get_coupon_error))
            }
        })
    }

    /**
     * 获取VIP相关参数
     */
    fun getVipParams(activity: Activity): PayParams {
        val products = PayParams.Products()
        products.id = pointId
        val parameters = JsonObject()
        parameters.addProperty("_duration", 31536000)
        val userInFo = LoginManager.getMsgHandler().userInFo
        //将用户中心用户id传给pay
        if (!StringUtils.isEmpty(userInFo?.userCenterId)) {
            parameters.addProperty("user_center_id", userInFo?.userCenterId)
        }
        products.parameters = parameters
        val payParams = PayParams.genPayParams(
                activity, "10076", "vip", "user",
                RecordModel(), listOf(products)
        )

        //打开优惠券使用
        payParams.couponRule = "0716001"
        // The coupon settings are assigned after genPayParams, so they replace whatever that
        // factory set.
        payParams.isUseCoupon = true
        payParams.couponAppId = "4"

        // 已登陆时传入用户id
        if (LoginManager.getMsgHandler().isLogin) {
            // When not logged in, userId keeps whatever genPayParams set.
            payParams.userId = LoginManager.getMsgHandler().userId
        }
        return payParams
    }

    /**
     * 注册广播，用于登录完成后的关联
     */
    fun registerLoginReceiver(config: VipConfig) {
        // Clearing the flag drops any login signal left over from an earlier registration.
        // setNeedLoginBroadcast(true) lets onResume act on new signals.
        this.config = config
        loginReceived = false
        config.setNeedLoginBroadcast(true)
        val activity: ComponentActivity =  config.activity
        // The listener only records the signal. The order check waits for onResume, when the
        // activity is in front again.
        activity.lifecycle.addObserver(ComponentsBroadcastReceiver(activity) { type ->
            if (type == 1) {
                loginReceived = true
            }
        })
        activity.lifecycle.addObserver(this)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // With no config stored, no entry method has run yet, so there is nothing to resume.
        val currentConfig = config ?: return
        if (!currentConfig.needLoginBroadcast) return
        if (loginReceived) {
            loginReceived = false
            // This reuses the config's own orderId and does not re-read PassPreferences.
            checkVipOrder(currentConfig)
        }
    }

    /**
     * VipConfig is an inner class, so it needs a VIPManager instance, for example through
     * genConfig. Its setters return this so calls can be chained. activity and orderId are
     * lateinit, so they must be assigned before any flow reads them.
     */
    inner class VipConfig() {
        lateinit var orderId: String

        lateinit var activity: FragmentActivity

        // 是否需要广播，默认不需要
        var needLoginBroadcast: Boolean = false

        /**
         * This one controls the broadcast sent after user info succeeds. needLoginBroadcast
         * controls whether onResume reacts to one.
         */
        var needSendLoginBroadcast: Boolean = false

        /**
         * Read by submitVipOrder and fetchUserInfo; without it the flow shows no loading dialog.
         */
        var showLoadingDialog: Boolean = false

        /**
         * Receives one of the STATUS_ constants from the companion object.
         */
        var finishCallback: ((status: String) -> Unit)? = null

        var isGoVipUse: Boolean = false

        fun setNeedLoginBroadcast(needLoginBroadcast: Boolean): VipConfig {
            this.needLoginBroadcast = needLoginBroadcast
            return this
        }

        fun setNeedSendLoginBroadcast(needSendLoginBroadcast: Boolean): VipConfig {
            this.needSendLoginBroadcast = needSendLoginBroadcast
            return this
        }

        fun setShowLoadingDialog(showLoadingDialog: Boolean): VipConfig {
            this.showLoadingDialog = showLoadingDialog
            return this
        }

        fun setFinishCallback(finishCallback: ((status: String) -> Unit)): VipConfig {
            this.finishCallback = finishCallback
            return this
        }

        /**
         * Unlike the other setters, this one also saves the id to PassPreferences. genConfig
         * assigns orderId directly and saves nothing.
         */
        fun setOrderId(orderId: String): VipConfig {
            // 保存订单号,用于登陆后关联的处理
            PassPreferences.instance.saveVipBuyWithoutLogin(orderId)
            this.orderId = orderId
            return this
        }

        fun setIsGoVipUse(isGoVipUse: Boolean): VipConfig {
            this.isGoVipUse = isGoVipUse
            return this
        }
    }
}
