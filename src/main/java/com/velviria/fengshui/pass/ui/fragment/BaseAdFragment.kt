/*
 * Builds the page configuration for block pages whose subclasses supply only a page id, and sends
 * each tapped item to onAdClicked. By default onAdClicked hands the model to ActionRouter, and
 * subclasses can override it.
 */
package com.velviria.fengshui.pass.ui.fragment

import com.velviria.fengshui.pass.lingji.route.ActionRouter
import oms.mmc.bcpage.base.BaseBCPageFragment
import oms.mmc.bcpage.config.PageConfig
import oms.mmc.bcpage.listener.PageListener
import oms.mmc.repository.dto.model.AdClickModel

abstract class BaseAdFragment : BaseBCPageFragment() {
    abstract fun setupPageId(): String

    override fun setupBCPageConfig(): PageConfig {

        return PageConfig().apply {
            pageId = setupPageId()
            // Caching is turned off whenever PageConfig.IS_TEST is set.
            isCache = !PageConfig.IS_TEST
            accessToken = setupBCPageConfigAccessToken
            listener = PageListener { adBlock, position, adContentModel ->
                adBlock?.let {
                    // At position -1 the block object itself is forwarded as the click model. Any
                    // other position forwards the item model given by the callback.
                    if (position == -1) {
                        onAdClicked(it.title, position, it)
                    } else {
                        onAdClicked(it.title, position, adContentModel)
                    }
                }
            }
        }
    }

    /**
     * 广告被点击时调用
     */
    protected open fun onAdClicked(title: String, index: Int, adClickModel: AdClickModel?) {
        val activity = activity
        ActionRouter.getInstance().openModule(activity, adClickModel)
    }
}
