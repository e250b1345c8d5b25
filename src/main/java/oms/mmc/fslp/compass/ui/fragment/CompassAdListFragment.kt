/*
 * Shows page "16" of a BC page as a fixed list with no top bar, refresh or load-more. Clicks reach
 * onAdItemClick through the PageListener. It passes the block itself for index -1, or the clicked
 * content model otherwise, to handleAction. handleAction records the source path, sends tracking
 * events and opens the target through ActionRouter.
 */
package oms.mmc.fslp.compass.ui.fragment

import android.view.View
import android.view.ViewGroup
import com.velviria.fengshui.lib_base.analytics.SourcePathTracker
import com.velviria.fengshui.lib_base.event.EventReporter
import com.velviria.fengshui.lib_base.analytics.EventTracker
import com.velviria.fengshui.pass.lingji.route.ActionRouter
import oms.mmc.bcpage.base.BaseBCPageFragment
import oms.mmc.bcpage.config.PageConfig
import oms.mmc.bcpage.listener.PageListener
import oms.mmc.fast.base.nullsafe.safeLet
import oms.mmc.fastlist.refresh.FastListConfig
import oms.mmc.fslp.compass.R
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdClickModel
import oms.mmc.repository.dto.model.AdContentModel

class CompassAdListFragment : BaseBCPageFragment() {

    /**
     * 点击具体的 Action
     */
    private fun handleAction(title: String, contentTitle: String, index: Int, adClickModel: AdClickModel?) {
        // Nothing happens for a null model or one with clicks disabled. Inside run, content,
        // contentType and trackPoint are the model's own fields.
        adClickModel?.takeIf { it.isEnableClick }?.run {
            SourcePathTracker.getInstance().addOrderClickSourcePath("compass_tab_click", contentTitle)
            safeLet(content, contentType) { c, ct ->
                EventTracker.compassTabClick(title, contentTitle, (index + 1).toString(), c, EventTracker.getContentType(ct))
            }
            if (!trackPoint.isNullOrEmpty()) {
                // The same event id is sent twice, first with trackPoint as the value and then
                // with it prefixed by an underscore.
                EventReporter.onEvent("V439_compass_tab_view_click|V439_\u7f57\u76d8_TAB_\u89c6\u56fe_\u70b9\u51fb", trackPoint)
                EventReporter.onEvent("V439_compass_tab_view_click|V439_\u7f57\u76d8_TAB_\u89c6\u56fe_\u70b9\u51fb", null as String?, "_$trackPoint")
            }
            ActionRouter.getInstance().openModule(activity, this)
        }
    }

    override fun setupListConfig(config: FastListConfig) {
        config.layoutId = R.layout.fragment_compass_ad_list
        config.hideTopBar = true
        config.enableLoadMore = false
        config.enableRefresh = false
    }

    override fun setupView(view: View) {
        super.setupView(view)
        // Stops list children from taking focus.
        getFastListView()?.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
    }

    override fun setupBCPageConfig(): PageConfig {
        return PageConfig().apply {
            pageId = "16"
            // Caching is turned off in test mode.
            isCache = !PageConfig.IS_TEST
            accessToken = { "" }
            // block!! throws if the listener ever passes a null block.
            listener = PageListener { block, i, model -> onAdItemClick(block!!, i, model) }
        }
    }

    private fun onAdItemClick(block: AdBlockModel, i: Int, model: AdContentModel?) {
        // Index -1 means the block itself was clicked. It then serves as the click model, with an
        // empty content title.
        if (i == -1) {
            handleAction(block.title, "", i, block)
        } else {
            handleAction(block.title, model?.title ?: "", i, model)
        }
    }
}
