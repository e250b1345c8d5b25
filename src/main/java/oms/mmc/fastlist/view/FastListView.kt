/*
 * initView inflates the configured layout, sets up the top bar, list and refresh layout, and
 * registers the binders. Requests go only through request, which passes the wanted page and the
 * refresh layout to the config's callback. The answer must come back through handleData or
 * handleError. Both use the loadingMore flag set by the request to append or replace and to close
 * the matching refresh or load-more animation.
 */
package oms.mmc.fastlist.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import oms.mmc.fast.multitype.MultiTypeAdapter
import oms.mmc.fastlist.R
import oms.mmc.fastlist.refresh.FastListConfig

/**
 * A page of list: title bar, pull-to-refresh and load-more around a RecyclerView with a multi-type adapter.
 * The layout is the config's layoutId or fast_list_view; it holds vTopBarView, vFastListRefresh and vFastListRv.
 * onRequest/loadData ask the config's load listener for page 1, loadMore for the next page; the answer comes back
 * through handleData (a page shorter than pageSize is the last) or handleError.
 */
class FastListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var vTopBarView: TopBarView? = null
        private set
    var vRefreshLayout: SmartRefreshLayout? = null
        private set
    var vRecyclerView: RecyclerView? = null
        private set
    val adapter = MultiTypeAdapter()
    private var config: FastListConfig? = null
    private val items = ArrayList<Any>()
    /**
     * The last page shown. It rises only when a load-more answer arrives, so a failed load-more
     * asks for the same page again.
     */
    private var page = 1
    private var loadingMore = false

    fun initView(config: FastListConfig) {
        this.config = config
        // Clears earlier content so initView can run again with a new config.
        removeAllViews()
        val layout = if (config.layoutId != 0) config.layoutId else R.layout.fast_list_view
        LayoutInflater.from(context).inflate(layout, this, true)
        vTopBarView = findViewById(R.id.vTopBarView)
        vTopBarView?.let { bar ->
            bar.visibility = if (config.hideTopBar) View.GONE else View.VISIBLE
            config.title?.let { bar.setTitle(it) }
        }
        vRecyclerView = findViewById<RecyclerView>(R.id.vFastListRv)?.also { rv ->
            rv.overScrollMode = config.overScrollMode
            // A layout manager set in the layout file is kept; otherwise the list is vertical.
            if (rv.layoutManager == null) rv.layoutManager = LinearLayoutManager(context)
            // Binders are registered before the adapter is attached to the list.
            config.itemRegisterListener?.invoke(adapter)
            // items is the list handleData fills, so after changing it handleData only needs to
            // notify the adapter.
            adapter.items = items
            rv.adapter = adapter
        }
        vRefreshLayout = findViewById<SmartRefreshLayout>(R.id.vFastListRefresh)?.also { refresh ->
            refresh.setRefreshHeader(config.refreshHeader)
            refresh.setRefreshFooter(config.refreshFooter)
            refresh.setEnableRefresh(config.enableRefresh)
            refresh.setEnableLoadMore(config.enableLoadMore)
            refresh.setOnRefreshListener { loadData() }
            refresh.setOnLoadMoreListener { loadMore() }
        }
    }

    /** The first request of the page. */
    fun onRequest() {
        loadData()
    }

    fun loadData() {
        loadingMore = false
        request(1)
    }

    fun loadMore() {
        loadingMore = true
        request(page + 1)
    }

    private fun request(wanted: Int) {
        // Without a refresh layout nothing is requested.
        val layout = vRefreshLayout ?: return
        config?.loadDataCallback?.onLoadData(layout, wanted)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun handleData(list: List<Any>?, pageSize: Int) {
        val data = list ?: emptyList()
        if (loadingMore) {
            page++
            items.addAll(data)
        } else {
            // On a refresh, the page goes back to 1 and the list is replaced.
            page = 1
            items.clear()
            items.addAll(data)
        }
        adapter.notifyDataSetChanged()
        // A short page is the last: with pageSize 20, 12 items end load-more, while 20 items leave
        // it on.
        val last = data.size < pageSize
        vRefreshLayout?.apply {
            if (loadingMore) {
                if (last) finishLoadMoreWithNoMoreData() else finishLoadMore()
            } else {
                finishRefresh()
                // After a refresh, load-more is turned off or on again to match this page.
                setNoMoreData(last)
            }
        }
        loadingMore = false
    }

    fun handleError() {
        vRefreshLayout?.apply {
            // false marks the refresh or load-more as failed, and items and page stay as they
            // were.
            if (loadingMore) finishLoadMore(false) else finishRefresh(false)
        }
        loadingMore = false
    }

    @SuppressLint("NotifyDataSetChanged")
    fun notifyDataSetChanged(position: Int) {
        // A position out of range, e.g. -1, redraws the whole list.
        if (position in items.indices) adapter.notifyItemChanged(position) else adapter.notifyDataSetChanged()
    }
}
