/*
 * Base activity for a paged list screen that wires a subclass-supplied view model to a
 * FastListView. onCreate inflates a fixed layout, then initView, then requestInitialData. The
 * list's load requests reach the view model through LoadDataListener, and the view model pushes
 * results, errors and refresh triggers back through callbacks that call the list view. On destroy
 * the config's refresh header and footer views are removed from their parents.
 */
package oms.mmc.fastlist.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.scwang.smart.refresh.layout.api.RefreshLayout
import me.yokeyword.fragmentation.SupportActivity
import oms.mmc.fast.multitype.RAdapter
import oms.mmc.fastlist.R
import oms.mmc.fastlist.listener.LoadDataCallback
import oms.mmc.fastlist.viewmodel.FastListViewModel
import oms.mmc.fastlist.refresh.FastListConfig
import oms.mmc.fastlist.view.FastListView

abstract class BaseFastListActivity : SupportActivity() {
    private var listView: FastListView? = null
    private var config: FastListConfig? = null

    protected open fun initView() {
        val viewModel = bindViewModel()

        val config = FastListConfig(this)
        this.config = config
        config.setItemRegisterListener { adapter ->
            onItemRegister(adapter)
        }
        config.setEnableLoadMore(true)
        config.setOnLoadDataListener(LoadDataListener(viewModel))
        // Runs after the defaults above, so a subclass can override them, and before
        // listView.initView so its changes are applied.
        onConfigure(config)

        val listView = findViewById<FastListView?>(R.id.vFastListView)
        this.listView = listView
        // Without a vFastListView in the layout, none of the view model callbacks below are
        // registered.
        if (listView == null) return
        listView.initView(config)

        // Each callback reads the listView field when it fires rather than capturing the local.
        viewModel.setLoadDataCallback {
            this.listView?.loadData()
        }

        viewModel.setLoadMoreCallback {
            this.listView?.loadMore()
        }

        viewModel.setHandleDataCallback { list, page ->
            this.listView?.handleData(list, page)
        }

        viewModel.setHandleErrorCallback {
            this.listView?.handleError()
        }

        viewModel.setNotifyDataSetChangedCallback {
            this.listView?.notifyDataSetChanged(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutInflater.from(this).inflate(R.layout.fast_list_layout, null, false))
        initView()
        // Runs after initView, so the list view already holds its config when the first request is
        // made.
        requestInitialData()
    }

    abstract fun bindViewModel(): FastListViewModel

    abstract fun onItemRegister(adapter: RAdapter)

    protected fun getFastListView(): FastListView? = listView

    protected fun getRootLayout(): View? = findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0)

    protected open fun onConfigure(config: FastListConfig) {}

    protected open fun requestInitialData() {
        listView?.onRequest()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detach the refresh header and footer views from their parents
        config?.let {
            val parent1 = it.refreshHeader.view.parent
            if (parent1 is ViewGroup) {
                parent1.removeView(it.refreshHeader.view)
            }
            val parent2 = it.refreshFooter.view.parent
            if (parent2 is ViewGroup) {
                parent2.removeView(it.refreshFooter.view)
            }
        }
    }

    /**
     * Forwards each load request, with its page number unchanged, to the view model.
     */
    private class LoadDataListener(private val viewModel: FastListViewModel) : LoadDataCallback {
        override fun onLoadData(refreshLayout: RefreshLayout, page: Int) {
            viewModel.onLoadData(refreshLayout, page)
        }
    }
}
