/*
 * Center popup with agree and reject buttons that is shown after the privacy terms are turned
 * down. Each button dismisses the popup and then passes true or false to callback. showNow turns
 * off back press and outside taps.
 */
package com.velviria.fengshui.pass.ui.dialog

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.velviria.fengshui.R

class PrivacyRejectTipDialog(
    context: Activity,
    private val callback: ((Boolean) -> Unit)
) : CenterPopupView(context), View.OnClickListener {

    @set:JvmName("setContext")
    var activity: Activity = context

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_privacy_reject_tip
    }

    override fun q() {
        super.q()
        findViewById<TextView>(R.id.RejectTipDialog_tvAgree).setOnClickListener(this)
        findViewById<TextView>(R.id.RejectTipDialog_tvReject).setOnClickListener(this)
    }

    /**
     * Clicks from any other id do nothing, and the popup stays open.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.RejectTipDialog_tvAgree -> {
                dismiss()
                callback(true)
            }

            R.id.RejectTipDialog_tvReject -> {
                dismiss()
                callback(false)
            }
        }
    }

    // 显示弹窗的函数
    override fun showNow() {

        // With both dismiss options off, a button press is the only way the user can close this
        // popup, so callback gets an answer.
        XPopup.Builder(activity)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(this)
            .show()


    }
}
