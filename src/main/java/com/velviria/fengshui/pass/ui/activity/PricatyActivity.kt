/*
 * Shows a privacy-policy text built from three string resources. The resources are filled with app
 * and company names read from manifest metadata. Each filled string is parsed as HTML, and the
 * three are joined into one TextView. The title is switched to the privacy title through the
 * TextView captured in styleTitleText.
 */
package com.velviria.fengshui.pass.ui.activity

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.widget.TextView

import com.velviria.fengshui.R
import com.velviria.fengshui.pass.utils.MetaDataUtils


import oms.mmc.widget.MMCTopBarView

class PricatyActivity : FslpBaseTitleActivity() {

    /**
     * 标题
     */
    private var titleView: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pricaty)
        initView()
    }

    /**
     * Puts a back drawable on the left button and clears the text of both side buttons, so only
     * the icon and the title remain visible.
     */
    override fun styleTopBar(topbarview: MMCTopBarView) {
        super.styleTopBar(topbarview)
        topbarview.leftButton.setBackgroundResource(R.drawable.fslp_top_back3)
        topbarview.getLeftButton().text = ""
        topbarview.getRightButton().text = ""
        topbarview.getTopTextView().setTextColor(resources.getColor(R.color.fslp_new_base_top_right_cor))
        topbarview.getRightButton().setTextColor(resources.getColor(R.color.fslp_new_base_top_right_cor))

    }

    override fun styleTitleText(textview: TextView?) {
        // Stored so that initView can replace the title later; if initView runs before this call,
        // titleView is null and the title stays the server-title string.
        titleView = textview
        super.styleTitleText(titleView)
        textview?.setTextColor(activity.resources.getColor(R.color.fslp_top_title_color))
        textview?.setText(getString(R.string.fslp_mine_server_title))
    }

    private fun toSpanned(text: String): Spanned {
        // On API 24 and newer the overload with flags is used; older versions only have the
        // single-argument form.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(text)
        }
    }

    fun initView() {
        var company = MetaDataUtils.getMetaData(activity,"COMPANY")
        var app_name =  MetaDataUtils.getMetaData(activity,"APP_NAME")
        var company_small = MetaDataUtils.getMetaData(activity,"COMPANY_SMALL")

        // privacy_content and privacy_content1 take app name, company and short company in that
        // order; privacy_content2 takes only the first two.
        var tempStr = getString(R.string.privacy_content,app_name,company,company_small)
        var tempStr1 = getString(R.string.privacy_content1,app_name,company,company_small)
        var tempStr2 = getString(R.string.privacy_content2,app_name,company)

        val html1 = toSpanned(tempStr)
        val html2 = toSpanned(tempStr1)
        val html3 = toSpanned(tempStr2)
        // toString on the builder turns the Spanned parts into plain text, so the HTML tags are
        // removed and no styling reaches the TextView.
        findViewById<TextView>(R.id.name_pricy_content).text = StringBuilder().append(html1).append(html2).append(html3).toString()
        titleView?.setText(getString(R.string.mml_privacy_title))
    }
}
