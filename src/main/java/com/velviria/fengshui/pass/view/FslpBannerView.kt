/*
 * Banner view that builds a BCConfig for a given timing, attaches click and show listeners that
 * report trackPoint events, and hands the config to the inherited loader. customizeConfig runs
 * after the defaults and listener are set, so a subclass's changes take precedence. A click
 * reports events and calls clickCallback only when trackPoint is present, but it always records
 * the source path and opens the module.
 */
package com.velviria.fengshui.pass.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import calravio.talvavan.com.lib.model.CalraVioEntity
import com.velviria.fengshui.lib_base.analytics.EventTracker
import com.velviria.fengshui.lib_base.analytics.SourcePathTracker
import com.velviria.fengshui.lib_base.channel.ChannelUtils
import com.velviria.fengshui.lib_base.event.EventReporter
import com.velviria.fengshui.pass.ServiceManager
import com.velviria.talvavan.login.core.LoginManager
import oms.mmc.bcview.banner.BCBannerView
import config.BCConfig
import listener.EmptyBCListener
import oms.mmc.repository.dto.model.BCData

open class FslpBannerView(
    context: Context,
    attrs: AttributeSet?
) : BCBannerView(context, attrs) {

    /**
     * Receives the content and type code of a clicked banner that has a trackPoint; nothing is
     * called while it is null.
     */
    var clickCallback: ((String, String) -> Unit)? = null

    // Hook for subclasses to adjust the banner config before loading
    protected open fun customizeConfig(activity: Activity, config: BCConfig) {

    }

    fun loadBannerData(activity: Activity?, timing: String) {
        if (activity == null) return
        val config = BCConfig()
        config.timing = timing
        config.isCache = !BCConfig.IS_TEST
        if (ChannelUtils.isHuaWei(activity)) {
            config.channel = "1"
        }
        // Passed as a lambda, so the token is read whenever the config invokes it rather than once
        // here.
        config.accessToken = { LoginManager.getMsgHandler().getToken() }
        config.listener = (object : EmptyBCListener() {
            override fun onClick(data: BCData) {
                val trackPoint = data.trackPoint
                if (!trackPoint.isNullOrEmpty()) {
                    EventReporter.onEvent("ad_banner_clickFunction|广告Banner配置-点击跳转功能", trackPoint)
                    EventReporter.onEvent("ad_banner_clickFunction|广告Banner配置-点击跳转功能", null as String?, "_$trackPoint")

                    val content = data.content
                    // Type code: an internal URL gives 5, otherwise a model gives 2, anything else
                    // 9; a banner that is both still gives 5.
                    val type = if (data.isInternalUrl) "5" else if (data.isModel) "2" else "9"
                    EventTracker.bottomBannerClick(content, type)

                    clickCallback?.invoke(content, type)
                }
                SourcePathTracker.getInstance().addOrderClickSourcePath("bottom_banner_click")
                openMaterialModule(activity, data.contentType, data.content)
            }

            override fun onShow(data: BCData) {
                val trackPoint = data.trackPoint
                if (!trackPoint.isNullOrEmpty()) {
                    EventReporter.onEvent("ad_banner_show|广告Banner配置-展示", trackPoint)
                    EventReporter.onEvent("ad_banner_show|广告Banner配置-展示", null as String?, "_$trackPoint")
                }
            }
        })
        customizeConfig(activity, config)
        // Calls the inherited overload that takes a config, not this method.
        loadBannerData(activity, config)
    }

    private fun openMaterialModule(activity: Activity?, contentType: String?, content: String?) {
        if (activity == null) return
        // 构建参数对象
        val mBean = CalraVioEntity.MaterialBean().apply {
            this.content_type = contentType
            this.content = content
        }
        // Opening is skipped without error if mobileService is null.
        ServiceManager.mInstance.mobileService?.openModule(activity, mBean)
    }
}
