/*
 * Drives a compass purchase screen: it loads three compass image URLs into LiveData, remembers the
 * chosen plan in payType, duration and secondduration, and runs payment through
 * FslpBasePayManager. aliPay or weChatPay goes through payDirectly, then payIfNotBought,
 * buildPayParams and startPay. On success, onSuccess saves a record through FengShuiPayManager and
 * hands it a callback that runs handlePaySuccess. handlePaySuccess sets result 200, refreshes the
 * subscription status, sends a local broadcast and finishes the activity. choosePayPermanent or
 * choosePaySubscribeMonth should be called before paying, because payType is read when the params
 * are built and again in the success callback.
 */
package oms.mmc.fslp.compass.viewmodel

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.talvavan.pay.model.PayParams
import com.talvavan.pay.singlepay.MMCV3Pay
import com.talvavan.pay.singlepay.PayCallback
import com.talvavan.pay.PayToast
import com.velviria.fengshui.lib_base.analytics.SourcePathTracker
import com.velviria.fengshui.lib_base.constants.AppConstants
import com.velviria.fengshui.lib_base.event.EventReporter
import com.velviria.fengshui.lib_base.utils.FslpBasePayManager
import com.velviria.fengshui.pass.lingji.route.ActionRouter
import com.velviria.fengshui.pass.module.order.FengShuiPayManager
import com.velviria.fengshui.pass.module.order.OrderMapUtils
import com.velviria.fengshui.pass.module.order.PaymentParams
import com.velviria.fengshui.pass.order.pay.PayPermissions
import com.velviria.fengshui.pass.ui.viewmodel.CompassHelper
import com.velviria.fengshui.pass.utils.FslpUtils
import oms.mmc.fast.base.resources.getString
import oms.mmc.fast.vm.BaseViewModel
import oms.mmc.fslp.compass.CompassPrefs
import oms.mmc.fslp.compass.R
import oms.mmc.fslp.compass.manager.SubscribeStatusManager

class BuyCompassViewModel : BaseViewModel() {

    /**
     * Starts empty, is set by getCompassListData to the same URL as jiaZhaiPanImg, and is replaced
     * by imageResChange only with non-empty URLs.
     */
    var currentImageUrl = MutableLiveData<String>("")
    /**
     * Month count for the subscription path, used both in the product text and as the argument to
     * getSubscribePayParams.
     */
    var duration = 1 // 默认1个月
    /**
     * -1 selects the permanent one-off product in buildPayParams; any other value gives
     * month-based one-off text, e.g. 3 gives "高级罗盘3+个月".
     */
    var secondduration = -1 // 默认-1 -1 永久会员
    /**
     * Computed once when the view model is built: true if the user is VIP or the first-show-free
     * pref is false.
     */
    var showOpenFree = MutableLiveData<Boolean>(FslpUtils.isVip() || !CompassPrefs.getInstance().getFirstShowFreeCompass())
    private val buyItem = 7 // 默认购买的高级罗盘
    /**
     * Read by buildPayParams and again in onSuccess, where 1 saves record type 23 and anything
     * else saves 24.
     */
    private var payType = 2 //1 订阅 2 买断
    val sanYuanPanImg = MutableLiveData("")
    val jiaZhaiPanImg = MutableLiveData("")
    val sanHePanImg = MutableLiveData("")
    /**
     * Assigned a new instance in each onSuccess; buildPayParams uses its own local instance
     * instead.
     */
    private var payController: FengShuiPayManager? = null // 支付包装类
    private var payHelper: PayPermissions? = null


    /**
     * 用户未购买高级罗盘时可以进行购买
     */
    private fun payIfNotBought(activity: FragmentActivity, payWay: MMCV3Pay.PayWay, payback: (String) -> Unit) {
        // If payHightLuoPan is already true, only a toast is shown and no order is built or
        // started.
        payHelper = PayPermissions(activity)
        if (payHelper!!.payHightLuoPan) { //已经买了
            PayToast.show(activity, getString(R.string.fslp_has_buy))
        } else {
            val payParams = buildPayParams(activity, payType == 1)
            if (payParams == null) return
            startPay(activity, payWay, payParams, payback)
        }
    }


    /**
     * 获取罗盘数据
     */
    fun getCompassListData() {
        // The callback ignores its arguments and reads each URL back from the CompassHelper
        // singleton.
        CompassHelper.getInstance().getCompassList("", "") {
            sanYuanPanImg.value = CompassHelper.getInstance().getSanYuanPanUrl()
            jiaZhaiPanImg.value = CompassHelper.getInstance().getJiaZhaiPanUrl()
            sanHePanImg.value = CompassHelper.getInstance().getSanHePanUrl()
            currentImageUrl.value = CompassHelper.getInstance().getJiaZhaiPanUrl()
        }
    }


    fun aliPay() = payDirectly(MMCV3Pay.PayWay.ALIPAY)

    fun weChatPay() = payDirectly(MMCV3Pay.PayWay.WEIXIN)

    fun openPayPage() {
        val activity = getFragmentActivity() ?: return
        buildPayParams(activity, payType == 1)
    }

    fun imageResChange(url: String?) {
        // Null or empty URLs are ignored, so the preview keeps its previous image.
        if (!(url == null || url.isEmpty())) {
            currentImageUrl.value = url
        }
    }

    fun choosePayPermanent() {
        payType = 2
    }

    fun choosePaySubscribeMonth() {
        payType = 1
    }

    fun openFree() {
        val activity = getFragmentActivity() ?: return
        openVipModule(activity)
    }

    /**
     * 首先构件支付参数 然后执行
     */
    private fun payDirectly(payWay: MMCV3Pay.PayWay) {
        val activity = getFragmentActivity() ?: return
        // The String passed to payback is ignored, and handlePaySuccess runs with
        // isShowCourseDialog defaulting to true.
        payIfNotBought(activity, payWay) {
            handlePaySuccess()
        }
    }

    private fun openVipModule(activity: FragmentActivity) {
        ActionRouter.getInstance().openModule(activity, AppConstants.ACTION_VIP, "gaojiluopan")
    }


    /**
     * The result is set and the status refreshed before sendBuyResultBroadcast, which sends the
     * broadcast and then finishes the activity.
     */
    fun handlePaySuccess(isShowCourseDialog: Boolean? = true) {
        val activity = getFragmentActivity() ?: return
        activity.setResult(200)
        updateSubscribeStatus2()
        sendBuyResultBroadcast(isShowCourseDialog)
    }

    /**
     * 更新订阅状态
     */
    private fun updateSubscribeStatus2() {
        SubscribeStatusManager.instance.updateSubscribeStatus()
    }

    private fun sendBuyResultBroadcast(isShowCourseDialog: Boolean?) {
        // If the activity is not an Activity, nothing is broadcast and nothing is finished,
        // although the result and status update have already run.
        val act = getActivity() as? Activity ?: return
        val localBroadcastManager = LocalBroadcastManager.getInstance(act)
        val intent = Intent("com.fslp.compass.buyhight")
        intent.putExtra("form", "buyCompass")
        intent.putExtra("is_show_course_dialog", isShowCourseDialog)
        localBroadcastManager.sendBroadcast(intent)
        act.finish()
    }

    /**
     * 构建支付参数
     */
    private fun buildPayParams(activity: FragmentActivity, isSub: Boolean): PayParams? {
        // Example: isSub false with secondduration -1 gives the permanent text, source path
        // compass_forever_click, getPayParams with buyItem 7 and coupon rule "0715016".
        val couponRule: String
        val paymentParams = PaymentParams()
        // With duration 1, all three text fields become "高级罗盘订阅1+个月".
        if (isSub) {
            paymentParams.shopName = OrderMapUtils.getShopName(activity, "高级罗盘订阅${duration}+个月")
            paymentParams.fangwei = "高级罗盘订阅${duration}+个月"
            paymentParams.shopContent = "高级罗盘订阅${duration}+个月"
            SourcePathTracker.getInstance().addOrderClickSourcePath("subscription_click")
        } else {
            if (secondduration == -1) {
                paymentParams.shopName = OrderMapUtils.getShopName(activity, "高级罗盘永久")
                paymentParams.fangwei = "高级罗盘永久"
                paymentParams.shopContent = "高级罗盘永久"
                SourcePathTracker.getInstance().addOrderClickSourcePath("compass_forever_click")
            } else {
                paymentParams.shopName = OrderMapUtils.getShopName(activity, "高级罗盘${secondduration}+个月")
                paymentParams.fangwei = "高级罗盘${secondduration}+个月"
                paymentParams.shopContent = "高级罗盘${secondduration}+个月"
                SourcePathTracker.getInstance().addOrderClickSourcePath("subscription_click")
            }
        }
        paymentParams.degree = -1
        paymentParams.preciseDegrees = -1
        // If OrderMapUtils returns an empty name, shopContent is used as the shop name.
        if (TextUtils.isEmpty(paymentParams.shopName)) {
            paymentParams.shopName = paymentParams.shopContent
        }


        val payController = FengShuiPayManager()
        val payParams: PayParams
        // The subscription path passes only duration, so the paymentParams built above are not
        // used there.
        if (isSub) {
            payParams = payController.getSubscribePayParams(activity, duration)
            couponRule = "0715019"
        } else {
            payParams = payController.getPayParams(activity, paymentParams, buyItem, false)
            couponRule = "0715016"
        }
        // The coupon fields are set the same way on both paths, with the coupon preselected.
        payParams.couponRule = couponRule
        payParams.isUseCoupon = true //默认选中优惠券,
        payParams.couponAppId = "4"
        return payParams
    }

    private fun startPay(activity: FragmentActivity, payWay: MMCV3Pay.PayWay, params: PayParams, payback: (String) -> Unit) {
        val callBack: PayCallback = object : PayCallback {
            // payback is handed to saveFengShuiRecord, so the success handling depends on that
            // call invoking it.
            override fun onSuccess(orderNO: String) {
                EventReporter.onEvent("v419luopan_gaoji_putong_succed|实用罗盘-高级罗盘普通购买成功")
                payController = FengShuiPayManager()
                payController?.saveFengShuiRecord(activity, if (payType == 1) 23 else 24, orderNO, "2002", payback)
            }

            // Failure and cancel only show a toast (failure also logs an event); payback is not
            // called.
            override fun onFail(error: String) {
                PayToast.show(activity, error)
                EventReporter.onEvent("v419luopan_gaoji_putong_lose|实用罗盘-高级罗盘普通购买失败")
            }

            override fun onCancel() {
                PayToast.show(activity, R.string.fslp_pay_notice_cancel)
            }
        }
        FslpBasePayManager.startPay(activity, params, "", payWay, callBack)
    }

    private fun getFragmentActivity(): FragmentActivity? {
        // A null activity stays null; a non-null activity that is not a FragmentActivity makes
        // this cast throw ClassCastException.
        return getActivity() as FragmentActivity?
    }
}
