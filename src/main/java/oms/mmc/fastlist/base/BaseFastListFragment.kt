/*
 * onCreateView inflates fast_list_layout. onViewCreated builds the list config and lets the
 * subclass adjust it, then sets up the FastListView and wires the view model's callbacks to it
 * before requesting page 1. Page requests go from the list to viewModel.onLoadData, and results
 * come back through the callbacks to handleData or handleError.
 */
package oms.mmc.fastlist.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import me.yokeyword.fragmentation.SupportFragment
import oms.mmc.fast.multitype.MultiTypeAdapter
import oms.mmc.fastlist.R
import oms.mmc.fastlist.refresh.FastListConfig
import oms.mmc.fastlist.refresh.RefreshConfig
import oms.mmc.fastlist.view.FastListView
import oms.mmc.fastlist.viewmodel.BaseFastListViewModel

/**
 * A fragment that is one FastListView: the subclass binds its view model and item binders and may change the list
 * config; the view model's answers reach the list. The first page is asked for when the view is made.
 */
abstract class BaseFastListFragment : SupportFragment() {
    private var rootLayout: View? = null
    private var listView: FastListView? = null

    abstract fun bindViewModel(): BaseFastListViewModel

    abstract fun onItemRegister(adapter: MultiTypeAdapter)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fast_list_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        // Runs after initView, so the list has its config and the view model's callbacks are set;
        // if no list view was found this does nothing.
        listView?.onRequest()
    }

    protected open fun initView(view: View) {
        rootLayout = view
        val viewModel = bindViewModel()
        val config = FastListConfig(context)
        // The cast holds because FastListView passes its own MultiTypeAdapter to this listener.
        config.setItemRegisterListener { adapter -> onItemRegister(adapter as MultiTypeAdapter) }
        config.setEnableLoadMore(true)
        config.setOnLoadDataListener { layout, page -> viewModel.onLoadData(layout, page) }
        // The subclass hook runs last, so it can override the defaults set above, e.g. turn
        // load-more off.
        setupListConfig(config)

        // With no vFastListView in the layout, this returns before the callbacks are set and
        // before the setupView and setupTopBar hooks.
        val listView = view.findViewById<FastListView>(R.id.vFastListView) ?: return
        this.listView = listView
        listView.initView(config)
        // The callbacks read this.listView each time, so after onDestroyView clears it they do
        // nothing.
        viewModel.setLoadDataCallback { this.listView?.loadData() }
        viewModel.setLoadMoreCallback { this.listView?.loadMore() }
        viewModel.setHandleDataCallback { list, pageSize -> this.listView?.handleData(list, pageSize) }
        viewModel.setHandleErrorCallback { this.listView?.handleError() }
        viewModel.setNotifyDataSetChangedCallback { this.listView?.notifyDataSetChanged(it) }
        setupView(view)
        setupTopBar()
    }

    /** Changes the list config before the list is built. */
    protected open fun setupListConfig(config: RefreshConfig) {}

    /** Called once the list is built. */
    protected open fun setupView(view: View) {}

    /** Called once the list is built, for the title bar. */
    protected open fun setupTopBar() {}

    protected fun getRootLayout(): View? = rootLayout

    protected fun getFastListView(): FastListView? = listView

    override fun onDestroyView() {
        super.onDestroyView()
        listView = null
        rootLayout = null
    }
}
