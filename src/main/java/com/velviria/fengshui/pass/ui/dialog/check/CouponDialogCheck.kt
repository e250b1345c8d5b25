/*
 * Decides whether a coupon popup appears in a chained dialog-check sequence, and holds the
 * sequence until the coupon flow has finished. When isNew is set, createPopup returns a fixed
 * new-user coupon dialog. Otherwise getYiqiwenCoupon asks CouponManager for a decision, fetches a
 * coupon through NetworkApi and shows the dialog itself from the callback, returning null. The
 * couponShown flag is shared by every path and gates showNext, so the chain moves on only after a
 * coupon outcome is known. onlyOne, isMdOrCbg and isNew must be set before createPopup runs.
 */
package com.velviria.fengshui.pass.ui.dialog.check

import androidx.fragment.app.FragmentActivity
import com.lxj.xpopup.core.BasePopupView
import com.velviria.fengshui.lib_base.bean.CouponResponse
import com.velviria.fengshui.lib_base.core.CouponCallback
import com.velviria.fengshui.lib_base.dialog.YiqiwenCouponDialog
import com.velviria.fengshui.lib_base.utils.NetworkApi
import com.velviria.fengshui.pass.PassPreferences
import com.velviria.fengshui.pass.listener.CheckCallback
import com.velviria.fengshui.pass.utils.CouponManager
import oms.mmc.config.ConfigManager
import oms.mmc.fastdialog.check.DialogCheck
import oms.mmc.log.LogUtil
import org.json.JSONObject

/**
 * 展示优惠券的逻辑
 */
class CouponDialogCheck(activity: FragmentActivity?) : DialogCheck(activity) {

    /**
     * When true, the coupon flow runs only while PassPreferences.shouldShowCoupon is true, and a
     * non-null coupon does not open a dialog. When false, that gate is skipped and the dialog is
     * built from the "couponBuy" config.
     */
    var onlyOne = true
    /**
     * Holds the dialog built by either path; it is reassigned on each build.
     */
    private var couponDialog: YiqiwenCouponDialog? = null

    /**
     * 为 true 时才继续下一个弹窗检测
     */
    private var couponShown = false
    /**
     * When true, the requested coupon type is fixed at 3 instead of coming from
     * CouponManager.decideType.
     */
    var isMdOrCbg = false
    var isNew = false

    /**
     * Only the isNew path returns a popup to the framework; getYiqiwenCoupon always returns null
     * and shows its dialog later from the network callback.
     */
    override fun createPopup(activity: FragmentActivity): BasePopupView? {
        return if (isNew) createNewCouponDialog() else getYiqiwenCoupon(activity, onlyOne, isMdOrCbg)
    }

    /**
     * If activity is null, nothing is built and couponDialog keeps its previous value, but
     * couponShown is still set.
     */
    fun createNewCouponDialog(): BasePopupView? {
        activity?.let {
            couponDialog = YiqiwenCouponDialog(it)
            couponDialog?.apply {
                type = -1
                titleMsg = "送您一张"
                desc = "使用风水罗盘均有可能获得优惠券，最高可得百元优惠！"
                subTitle = "新手体验券"
                statusListener = object : YiqiwenCouponDialog.StatusListener {
                    override fun onDismiss() = showNext(it)
                }
                type = -1
            }
        }
        // Set before returning so the showNext called from onDismiss is not ignored.
        couponShown = true
        return couponDialog
    }

    /**
     * Calls made before couponShown is true are dropped, so the chain cannot move past this check
     * while the coupon request is pending.
     */
    override fun showNext(activity: FragmentActivity?) {
        if (!couponShown) return
        super.showNext(activity)
    }

    /**
     * 获取优惠券
     */
    fun getYiqiwenCoupon(activity: FragmentActivity?, onlyOne: Boolean, mdOrCbg: Boolean): BasePopupView? {
        if (activity == null) {
            return null
        }
        var type: Int
        val types = CouponManager.decideType()
        type = if (mdOrCbg) {
            3
        } else {
            // Uses the second type when decideType returns exactly two, otherwise the first; e.g.
            // [1, 2] gives 2 and [4] gives 4.
            types[if (types.size == 2) 1 else 0]
        }
        val shouldShowCouponFirst: Boolean
        val preferences: PassPreferences = PassPreferences.instance
        shouldShowCouponFirst = preferences.shouldShowCoupon
        // Example: with onlyOne true and shouldShowCoupon false, no request is made and the else
        // branch only marks couponShown.
        if (!onlyOne || shouldShowCouponFirst) {
            if (onlyOne) {
                // Called before any request, so it runs even if the request later fails or returns
                // no coupon.
                preferences.saveShouldShowCoupon()
            }
            val finalType = type

            // Every outcome sets couponShown and calls showNext, except a successfully built
            // dialog, which defers showNext to its own dismissal.
            val check =
                CheckCallback { shouldChecked, s ->
                    if (shouldChecked) {
                        NetworkApi.getYqwCoupon(finalType, activity, object : CouponCallback {
                            override fun onSuccess(t: Int, yqwCouponResponse: CouponResponse?) {
                                couponShown = true
                                if (yqwCouponResponse == null) {
                                    showNext(activity)
                                } else {
                                    // With onlyOne true, a non-null coupon just advances the chain
                                    // without showing anything.
                                    if (!onlyOne) {
                                        try {
                                            val couponBuy: String = ConfigManager.getInstance().getKey("couponBuy", "")
                                            val json = JSONObject(couponBuy)
                                            val title: String = json.getString("title")
                                            val subTitle: String = json.getString("subTitle")
                                            couponDialog = YiqiwenCouponDialog(activity).apply {
                                                coupon = yqwCouponResponse
                                                this.subTitle = title
                                                this.titleMsg = subTitle
                                                url = "https://h5.coupon.example/usercateList?channel=fslp-az-yhq4"
                                                this.statusListener =
                                                    object : YiqiwenCouponDialog.StatusListener {
                                                        override fun onDismiss() {
                                                            showNext(activity)
                                                        }
                                                    }
                                                this.type = t
                                            }
                                            // Returning here skips the showNext below; the chain
                                            // resumes when this dialog is dismissed.
                                            couponDialog?.showNow()
                                            return
                                        } catch (e: Exception) {
                                            // A missing "couponBuy" value or a missing
                                            // title/subTitle key throws and lands here, then falls
                                            // through to showNext.
                                            LogUtil.e("errorLog", "reason:" + e.localizedMessage)
                                        }
                                    }
                                    showNext(activity)
                                }
                            }

                            override fun onError(code: Int) {
                                couponShown = true
                                showNext(activity)
                            }
                        })
                    } else {
                        couponShown = true
                        showNext(activity)
                    }
                }
            CouponManager.shoudShowCouponDialog(check, type)
        } else {
            couponShown = true
        }
        // The coupon flow runs asynchronously, so no popup is handed to the framework here.
        return null
    }

    /**
     * Shows the inherited dialog property, not couponDialog, and only when activity is set.
     */
    fun showYiqiwenCoupon() {
        if (activity != null) {
            dialog?.showNow()
        }
    }


}
