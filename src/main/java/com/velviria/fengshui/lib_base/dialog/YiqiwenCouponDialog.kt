/*
 * Shows a centred coupon popup whose layout height, title, subtitle, description, price and
 * validity text come from the public fields and the optional `coupon`. The fields are read only
 * when `q` runs and when a click arrives, so they must be set before `q` runs for their values to
 * appear. `q` fills the views and attaches this class as the click listener for three views.
 * `onClick` then decides whether to open a web page before or after dismissing. `r` forwards to
 * `statusListener`.
 */
package com.velviria.fengshui.lib_base.dialog

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.velviria.fengshui.lib_base.R
import com.velviria.fengshui.lib_base.bean.CouponResponse
import com.velviria.fengshui.lib_base.utils.DensityUtils
import com.velviria.fengshui.lib_base.utils.WebIntentHelper
import oms.mmc.util.LogUtil

class YiqiwenCouponDialog(context: FragmentActivity) :
    CenterPopupView(context), View.OnClickListener {
    var context: FragmentActivity = context
    /**
     * Picks the price shown in `q`. The values -1, 1, 2 and 3 give the fixed prices 10, 20, 40 and
     * 60, and any other value shows the coupon's own amount. In `onClick`, -1 opens a fixed page
     * and every other value opens `url`.
     */
    var type = 1 // 优惠劵金额默认20
    var url =
        "https://h5.consult.example/usercateList"
    /**
     * When this is null, `q` skips the minimum-spend and validity texts and leaves those views as
     * the layout defines them.
     */
    var coupon: CouponResponse? = null
    var isBuySuccess = false
    var isOldUser = false
    var isJiajv = false
    var isNewGuide = false
    var isRegister = false
    /**
     * Notified from `r` after `super.r()` has run. With no listener set, nothing else happens.
     */
    var statusListener: StatusListener? = null
    var titleMsg: String? = null
    var subTitle: String? = null
    var desc: String? = null

    override fun getImplLayoutId(): Int = R.layout.dialog_yiqiwen_coupon


    fun setIsRegister(isRegister: Boolean) {
        this.isRegister = isRegister
    }

    override fun onClick(v: View?) {
        // Views are matched by identity against fresh lookups, so each branch relies on these ids
        // existing in `dialog_yiqiwen_coupon`.
        if (v == findViewById<TextView>(R.id.checkNow)) {
            if (type == -1) {
                WebIntentHelper.openBaseWebActivity(context, "https://h5.consult.example/ScHotlist?id=11&channel=fslp-az-yhq1")
                dismiss()
            } else {
                dismiss()
                WebIntentHelper.openBaseWebActivity(context, url)
            }
        } else if (v == findViewById<TextView>(R.id.later) || v == findViewById<LinearLayout>(R.id.couponBox)) {
            dismiss()
        }
    }

    override fun q() {
        // The taller 430dp box leaves room for `couponDesc`, which stays visible only when `desc`
        // is non-null. Without a description that view is hidden below and the box shrinks by
        // 50dp.
        if (desc==null){
            var layoutParam=findViewById<LinearLayout>(R.id.couponParent).layoutParams
            layoutParam.height=DensityUtils.dip2px(context,380f)
            findViewById<LinearLayout>(R.id.couponParent).layoutParams=layoutParam
        }else{
            var layoutParam=findViewById<LinearLayout>(R.id.couponParent).layoutParams
            layoutParam.height=DensityUtils.dip2px(context,430f)
            findViewById<LinearLayout>(R.id.couponParent).layoutParams=layoutParam
        }
        // Any exception in the coupon texts is only logged. The title and price section below
        // still runs.
        try {
            coupon?.run {
                findViewById<TextView>(R.id.couponDiscount).text =
                    "满" + data.mininum.toDouble().toInt() + "可用"
                // 剩余有效时长（小时）
                var timeDiff = (data.end_time - System.currentTimeMillis() / 1000.0) / 60 / 60
                // Above 24 hours the count is shown in days, rounded half up, so 60 hours gives
                // 60/24+0.5=3.0, shown as 3 days, and 30 hours gives 1.75, shown as 1 day. Up to
                // 24 hours it is shown in whole hours, truncated, so 10.7 becomes 10.
                if (timeDiff > 24) {
                    findViewById<TextView>(R.id.couponCanUseTime).text =
                        "有效期" + (timeDiff / 24 + 0.5).toInt() + "天"
                } else {
                    findViewById<TextView>(R.id.couponCanUseTime).text =
                        "有效期" + timeDiff.toInt() + "小时"
                }
            }
        } catch (e: Exception) {
            LogUtil.e("errorLog", "reason===========>${e.localizedMessage}")
        }
        // Every branch writes the same title template and the same `desc` handling. Only the price
        // differs between branches, and type -1 also relabels the `checkNow` button.
        when (type) {
            -1 -> {
                findViewById<TextView>(R.id.couponTitle).text = "•${titleMsg}•"
                findViewById<TextView>(R.id.couponSubtitle).text = subTitle
                findViewById<TextView>(R.id.couponPriceTv).text = "10"
                if (desc==null){
                    findViewById<TextView>(R.id.couponDesc).visibility=View.GONE
                }else{
                    findViewById<TextView>(R.id.couponDesc).text = desc
                }
                findViewById<TextView>(R.id.checkNow).text="立即领取"
            }
            1 -> {
                findViewById<TextView>(R.id.couponTitle).text = "•${titleMsg}•"
                findViewById<TextView>(R.id.couponSubtitle).text = subTitle
                if (desc==null){
                    findViewById<TextView>(R.id.couponDesc).visibility=View.GONE
                }else{
                    findViewById<TextView>(R.id.couponDesc).text = desc
                }
                findViewById<TextView>(R.id.couponPriceTv).text = "20"
            }
            2 -> {
                findViewById<TextView>(R.id.couponTitle).text = "•${titleMsg}•"
                findViewById<TextView>(R.id.couponSubtitle).text = subTitle
                if (desc==null){
                    findViewById<TextView>(R.id.couponDesc).visibility=View.GONE
                }else{
                    findViewById<TextView>(R.id.couponDesc).text = desc
                }
                findViewById<TextView>(R.id.couponPriceTv).text = "40"

            }
            3 -> {
                findViewById<TextView>(R.id.couponTitle).text = "•${titleMsg}•"
                findViewById<TextView>(R.id.couponSubtitle).text = subTitle
                if (desc==null){
                    findViewById<TextView>(R.id.couponDesc).visibility=View.GONE
                }else{
                    findViewById<TextView>(R.id.couponDesc).text = desc
                }
                findViewById<TextView>(R.id.couponPriceTv).text = "60"

            }
            else -> {
                findViewById<TextView>(R.id.couponTitle).text = "•${titleMsg}•"
                findViewById<TextView>(R.id.couponSubtitle).text = subTitle
                if (desc==null){
                    findViewById<TextView>(R.id.couponDesc).visibility=View.GONE
                }else{
                    findViewById<TextView>(R.id.couponDesc).text = desc
                }
                findViewById<TextView>(R.id.couponPriceTv).text =
                    "${coupon?.data?.amount?.toFloat()?.toInt()}"
            }
        }
        if (type == 1) {
            findViewById<TextView>(R.id.couponPriceTv).text = "20"
        } else if (type == 2) {
            findViewById<TextView>(R.id.couponPriceTv).text = "40"
        } else if (type == 3) {
            findViewById<TextView>(R.id.couponPriceTv).text = "60"
        }

        findViewById<TextView>(R.id.checkNow).run {
            setOnClickListener(this@YiqiwenCouponDialog)
        }
        findViewById<TextView>(R.id.later).run {
            setOnClickListener(this@YiqiwenCouponDialog)
        }
        findViewById<LinearLayout>(R.id.couponBox).run {
            setOnClickListener(this@YiqiwenCouponDialog)
        }
    }

    // 监听弹窗消失
    override fun r() {
        super.r()
        statusListener?.onDismiss()
    }

    interface StatusListener {
        fun onDismiss()
    }

    /**
     * The shadowed popup cannot be closed with Back or by tapping outside it, so only the three
     * click targets wired in `q` close it.
     */
    override fun showNow() {
        XPopup.Builder(context)
            .hasShadowBg(true)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(this)
            .show()
    }

}
