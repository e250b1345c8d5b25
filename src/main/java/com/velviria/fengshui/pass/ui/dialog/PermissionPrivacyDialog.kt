/*
 * Asks the user to accept the privacy terms in a popup and reports the answer through callback.
 * initView fills the title and body from string resources, with the app name and company read from
 * channel properties. highlightPolicyLinks turns the bracketed titles in the body into clickable
 * spans, and each span starts PrivacyWebActivity with a different index. showNow builds the popup
 * so that only the agree and reject buttons close it.
 */
package com.velviria.fengshui.pass.ui.dialog

import android.app.Activity
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.velviria.fengshui.R
import com.velviria.fengshui.lib_base.channel.ChannelUtils
import com.velviria.fengshui.pass.ui.activity.PrivacyWebActivity
import oms.mmc.fast.base.resources.getColor
import oms.mmc.fast.base.resources.getString

class PermissionPrivacyDialog(
    context: Activity,
    private val callback: ((Boolean) -> Unit)
) : CenterPopupView(context), View.OnClickListener {

    /**
     * Holds the Activity used for channel properties, the popup builder and starting activities.
     */
    @set:JvmName("setContext")
    var activity: Activity = context
    override fun getImplLayoutId(): Int {
        return R.layout.name_privacy_dialog_fragment
    }

    override fun q() {
        super.q()
        initView()
    }

    override fun onClick(v: View) {

        when (v.id) {

            // The popup is dismissed before callback runs, so the callback sees it already closing
            // whatever it does next.
            R.id.PrivacyDialog_tvAgree -> {
                dismiss()
                callback(true)
            }
            R.id.PrivacyDialog_tvReject -> {
                dismiss()
                callback(false)
            }
        }
    }

    private fun initView() {
        val title = findViewById<TextView>(R.id.PrivacyDialog_tvTitle)
        val message = findViewById<TextView>(R.id.PrivacyDialog_tvContent)
        val agree = findViewById<TextView>(R.id.PrivacyDialog_tvAgree)
        val reject = findViewById<TextView>(R.id.PrivacyDialog_tvReject)

        agree.setOnClickListener(this)
        reject.setOnClickListener(this)

        // The app name fills two placeholders in the body text and one in the title.
        val appName = ChannelUtils.getProperties(activity, "APP_NAME")
        val company = ChannelUtils.getProperties(activity, "COMPANY")

        val titleText = getString(R.string.privacy_dialog_title, appName)
        val messageText = getString(R.string.privacy_dialog_content, appName, company, appName)

        title.text = titleText
        message.text = highlightPolicyLinks(messageText)
        // LinkMovementMethod is needed for the clickable spans to receive taps; without it they
        // only change colour.
        message.movementMethod = LinkMovementMethod.getInstance()


    }


    /**
     * Back press and outside taps are disabled, so the popup stays up until the user presses agree
     * or reject.
     */
    override fun showNow() {
        XPopup.Builder(activity)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(this)
            .show()
    }


    /**
     * 把《...》括起来的点击
     */
    private fun highlightPolicyLinks(fullText: String): SpannableString {
        val spannable = SpannableString(fullText)

        // The first span runs from the first 《 to the first 》 and the second from the last 《 to
        // the last 》. For "read 《A》 and 《B》", the first covers 《A》 and the second 《B》; if the text
        // has only one pair, both spans cover the same range.
        val userStart = fullText.indexOf("《")
        val userEnd = fullText.indexOf("》")
        val privacyStart = fullText.lastIndexOf("《")
        val privacyEnd = fullText.lastIndexOf("》")

        // 用户协议链接
        if (userStart != -1 && userEnd != -1 && userEnd > userStart) {
            val clickableSpan = PolicyClickSpan {
                openUserAgreement()
            }
            // The end index is exclusive, so userEnd + 1 keeps the closing 》 inside the link.
            spannable.setSpan(
                clickableSpan,
                userStart,
                userEnd + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // 隐私政策链接
        if (privacyStart != -1 && privacyEnd != -1 && privacyEnd > privacyStart) {
            val clickableSpan = PolicyClickSpan {
                openPrivacyPolicy()
            }
            spannable.setSpan(
                clickableSpan,
                privacyStart,
                privacyEnd + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        return spannable
    }

    /**
     * Each span runs the action it is given and draws its text without an underline, in the theme
     * colour.
     */
    inner class PolicyClickSpan(
        private val clickAction: () -> Unit
    ) : ClickableSpan() {
        override fun onClick(widget: View) {
            clickAction()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
            ds.color = getColor(R.color.base_theme_color)
        }
    }

    private fun openUserAgreement() {
        val intent = Intent(activity, PrivacyWebActivity::class.java)
        // The user agreement sends index 2 and the privacy policy sends index 1;
        // PrivacyWebActivity receives only this number.
        intent.putExtra("index", 2)
        activity.startActivity(intent)
    }

    private fun openPrivacyPolicy() {
        val intent = Intent(activity, PrivacyWebActivity::class.java)
        intent.putExtra("index", 1)
        activity.startActivity(intent)
    }


}
