/*
 * Shows a block page with the fixed id "50" inside a tab, styles its top bar, and handles taps on
 * its items. A tap goes from the PageConfig listener to handleAction. That method records the
 * source path, a measurement event and an optional trackPoint report, then opens the target
 * module. The visibility callbacks start and report the view-measurement timer.
 * registerLoginBroadcastCallback reloads the page through the bound view model.
 */
package com.velviria.fengshui.pass.ui.fragment

import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import com.velviria.fengshui.R
import com.velviria.fengshui.lib_base.analytics.EventTracker
import com.velviria.fengshui.lib_base.analytics.SourcePathTracker
import com.velviria.fengshui.lib_base.event.EventReporter
import com.velviria.fengshui.pass.lingji.route.ActionRouter
import com.velviria.fengshui.pass.ui.activity.MainActivity
import com.velviria.fengshui.pass.ui.viewmodel.HomeCalravioTabViewModel
import com.velviria.fengshui.pass.utils.HomeSkinManager
import oms.mmc.bcpage.base.BaseBCPageFragment
import oms.mmc.bcpage.config.PageConfig
import oms.mmc.bcpage.listener.PageListener
import oms.mmc.bcpage.viewmodel.BaseBCPageViewModel
import oms.mmc.fast.base.nullsafe.safeLet
import oms.mmc.fast.base.resources.getColor
import oms.mmc.fast.base.resources.getDp
import oms.mmc.fastlist.refresh.ListConfig
import oms.mmc.fastlist.util.ScreenUtils2
import oms.mmc.fastlist.view.TopBarView
import oms.mmc.repository.dto.model.AdClickModel

class CalraVioTabFragment : BaseBCPageFragment() {


    override fun setupView(view: View) {
        super.setupView(view)
        getFastListView()?.setBackgroundColor(getColor(R.color.skin_color_f7f7f7))
    }

    override fun setupListConfig(config: ListConfig) {
        config.layoutId = R.layout.fragment_ce_suan
        // Load more is switched off, so the list is not extended by paging.
        config.setEnableLoadMore(false)
    }


    override fun setupTopBar() {
        super.setupTopBar()
        HomeSkinManager.getInstance().setupHomeTopBarColor(getFastListView()?.vTopBarView);


        // Only when MainActivity hosts this fragment does the list get a 50dp bottom margin. Other
        // hosts keep the margin from the layout.
        if (activity is MainActivity){
            (getFastListView()?.layoutParams as? FrameLayout.LayoutParams)?.bottomMargin = getDp(50)
        }
        val topBarView = view?.findViewById<TopBarView>(R.id.vTopBarView)
        // Adds a left item as an inner list pairing a drawable resource with its click listener.
        // The click opens the left menu only when the host is MainActivity.
        topBarView?.addLeftContainerItem(mutableListOf(mutableListOf<Any>(
                R.drawable.fslp_rukou_slidmenu_login,
                View.OnClickListener {
                    if (activity is MainActivity){
                        (activity as MainActivity).openLeftMenu()
                    }
                }
        )))

        (view?.findViewById<TopBarView>(R.id.vTopBarView)!!.leftContainer.layoutParams as ConstraintLayout.LayoutParams).apply {
            marginStart = ScreenUtils2.dp2px(context, 12f)
            view?.findViewById<TopBarView>(R.id.vTopBarView)?.leftContainer!!.layoutParams = this
        }
        // The first child of the left container is resized to 24dp wide and the full height of its
        // parent.
        val firstLeftItem = view?.findViewById<TopBarView>(R.id.vTopBarView)!!.leftContainer.getChildAt(0)
        firstLeftItem.layoutParams = firstLeftItem.layoutParams.apply {
            width = ScreenUtils2.dp2px(context, 24f)
            height = ConstraintLayout.LayoutParams.MATCH_PARENT
        }
    }


    override fun bindBCPageViewModel(): BaseBCPageViewModel {
        // viewModels() scopes the view model to this fragment, so later calls return the same
        // instance. The activity and config are set on it before it is returned.
        val homeViewModel: HomeCalravioTabViewModel by viewModels()
        homeViewModel.setActivity(activity)
        homeViewModel.config = setupBCPageConfig()
        return homeViewModel
    }


    /**
     * Reports the view measurement when the page is hidden. This pairs with the timer started in
     * onSupportVisible.
     */
    override fun onSupportInvisible() {
        super.onSupportInvisible()
        EventTracker.measureView()
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        EventTracker.startMeasureViewTimer()
    }





    override fun setupBCPageConfig(): PageConfig {
        return PageConfig().apply {
            pageId = "50"
            isCache = !PageConfig.IS_TEST
            accessToken = setupBCPageConfigAccessToken
            // At position -1 the block object itself becomes the click model. Otherwise the item
            // model from the callback is used.
            listener = PageListener { adBlock, position, adContentModel ->
                adBlock?.let {
                    if (position == -1) {
                        handleAction(it.title, position, it)
                    } else {
                        handleAction(it.title, position, adContentModel)
                    }
                }
            }
        }
    }


    private fun handleAction(title: String, index: Int, adClickModel: AdClickModel?) {
        // A null model or one with clicks disabled is ignored, so nothing is tracked or routed.
        if (adClickModel == null || !adClickModel.isEnableClick) {
            return
        }

        // The source path is recorded first, before any event is sent or any navigation happens.
        SourcePathTracker.getInstance().addOrderClickSourcePath("measure_click")
        // safeLet runs only when content and contentType are both non-null. The index is reported
        // 1-based: position 0 is sent as "1" and position -1 as "0".
        safeLet(adClickModel.content, adClickModel.contentType) { content, contentType ->
            EventTracker.measureClick(title, (index + 1).toString(), content, EventTracker.getContentType(contentType))
        }

        // The trackPoint report fires only for a non-null, non-empty value.
        adClickModel.trackPoint?.let { trackPoint ->
            if (trackPoint.isNotEmpty()) {
                EventReporter.onEvent("V430_calravio_tuijian_click|V430_\u6d4b\u7b97_\u63a8\u8350_\u70b9\u51fb", trackPoint)
            }
        }

        ActionRouter.getInstance().openModule(activity, adClickModel)

    }


    /**
     * Reloads the page data. Nothing happens if no view model is bound.
     */
    fun registerLoginBroadcastCallback() {
        viewModel?.loadData()
    }


}
