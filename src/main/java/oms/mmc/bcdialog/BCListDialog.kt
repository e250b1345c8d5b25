/*
 * Shows a dialog whose body is a FastListView sized to the dialog and filled with ad blocks
 * fetched for the dialog's page id. onCreate finds the list view, sets its size, gives it a config
 * with the top bar, refresh and load-more turned off, and then calls onRequest. The load listener
 * in that config runs onLoadDataRequest, which calls AdFetcher; enabled blocks go to handleData,
 * and a null result goes to handleError. Item types are registered through an activity-scoped
 * BaseBCPageViewModel, which first receives a PageConfig carrying the config's page listener.
 */
package oms.mmc.bcdialog

import android.annotation.SuppressLint
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelLazy
import oms.mmc.bcdialog.config.BCConfig
import oms.mmc.bcpage.config.PageConfig
import oms.mmc.bcpage.viewmodel.BaseBCPageViewModel
import oms.mmc.fast.multitype.RAdapter
import oms.mmc.fastlist.refresh.FastListConfig
import oms.mmc.fastlist.view.FastListView
import oms.mmc.repository.api.AdFetcher
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.BCData

@SuppressLint("ViewConstructor")
class BCListDialog(activity: FragmentActivity, config: BCConfig, data: BCData) : BCDialog(activity, config, data) {

    /**
     * The view model lives in the activity's store, so every user of that activity with this class
     * shares one instance; it is only created on first access.
     */
    private val viewModelDelegate =
        ViewModelLazy(BaseBCPageViewModel::class, { activity.viewModelStore }, { activity.defaultViewModelProviderFactory })

    private var listView: FastListView? = null

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_background_control_list
    }

    override fun onCreate() {
        super.onCreate()
        listView = findViewById(R.id.vDialogListView)
        // The size is set before initListView so the list is laid out at the dialog's width and
        // height from the first request.
        listView?.let {
            it.layoutParams.width = widthDP
            it.layoutParams.height = heightDP
        }

        initListView()
    }

    private fun initListView() {
        val config = getFastListConfig()
        listView?.initView(config)
        listView?.onRequest()
    }

    private fun getFastListConfig(): FastListConfig {
        val config = FastListConfig(context)
        config.apply {
            setHideTopBar(true)
            setEnableRefresh(false)
            setEnableLoadMore(false)
            overScrollMode = View.OVER_SCROLL_NEVER
            setItemRegisterListener(this@BCListDialog::itemRegister)
            setOnLoadDataListener { _, p -> onLoadDataRequest(this@BCListDialog, p) }
        }
        return config
    }

    private fun onLoadDataRequest(dialog: BCListDialog, index: Int) {
        // With no page id in the data, no fetch runs, and the list gets neither data nor an error.
        dialog.data.pageId?.let { id ->
            loadData(id)
        }
    }

    private fun loadData(pageId: String) {
        AdFetcher.getBCData(PageConfig.IS_TEST,
            pageId,
            config.accessToken?.invoke(),
            config.isCache,
            config.cacheMode
        ) {
            // If the callback result is null, success stays false and the error state is shown;
            // with no list view, both calls are skipped through the safe call.
            var success = false
            if (it != null) {
                val data = arrayListOf<AdBlockModel>()
                // Blocks whose type is not enabled are dropped, and the rest keep their server
                // order.
                it.data.forEach { block ->
                    if (block.isEnableType()) {
                        data.add(block)
                    }
                }
                // Only counts as handled when the list view exists
                success = listView?.handleData(data, Int.MAX_VALUE) != null
            }
            if (!success) listView?.handleError()
        }
    }

    private fun itemRegister(registry: RAdapter) {
        // The page config is set before onItemRegister so that the registered items see
        // bcPageListener.
        viewModel.config = getBCPageConfig()
        viewModel.onItemRegister(activity, registry)
    }

    private fun getBCPageConfig(): PageConfig {
        val pageConfig = PageConfig()
        pageConfig.listener = config.bcPageListener
        return pageConfig
    }

    private val viewModel: BaseBCPageViewModel
        get() = viewModelDelegate.value
}
