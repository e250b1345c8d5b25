/*
 * Works as a switchboard between a list page's loading code and its list view: the view registers
 * one callback per event through the setters, and loadData, loadMore, handleData, handleError and
 * notifyDataSetChanged each just invoke the matching one. A callback that was never set makes its
 * call a silent no-op. Setting one again replaces the earlier one, so only the last registered
 * receiver hears that event.
 */
package oms.mmc.fastlist.viewmodel

import com.scwang.smart.refresh.layout.api.RefreshLayout
import oms.mmc.fast.vm.BaseViewModel

/**
 * View model of a list page: the page asks it for data (onLoadData); it answers through the callbacks that the
 * page's FastListView is wired to.
 */
open class FastListViewModel : BaseViewModel() {
    private var loadDataCallback: (() -> Unit)? = null
    private var loadMoreCallback: (() -> Unit)? = null
    private var handleDataCallback: ((List<Any>?, Int) -> Unit)? = null
    private var handleErrorCallback: (() -> Unit)? = null
    private var notifyDataSetChangedCallback: ((Int) -> Unit)? = null

    fun setLoadDataCallback(callback: () -> Unit) {
        loadDataCallback = callback
    }

    fun setLoadMoreCallback(callback: () -> Unit) {
        loadMoreCallback = callback
    }

    fun setHandleDataCallback(callback: (List<Any>?, Int) -> Unit) {
        handleDataCallback = callback
    }

    fun setHandleErrorCallback(callback: () -> Unit) {
        handleErrorCallback = callback
    }

    fun setNotifyDataSetChangedCallback(callback: (Int) -> Unit) {
        notifyDataSetChangedCallback = callback
    }

    /** Asked for a page of data; subclasses load it and answer with handleData or handleError. */
    open fun onLoadData(refreshLayout: RefreshLayout, page: Int) {}

    /** Reloads the list from its first page. */
    fun loadData() {
        loadDataCallback?.invoke()
    }

    fun loadMore() {
        loadMoreCallback?.invoke()
    }

    /** Hands a loaded page to the list; a page shorter than pageSize is the last one. */
    fun handleData(list: List<Any>?, pageSize: Int) {
        handleDataCallback?.invoke(list, pageSize)
    }

    fun handleError() {
        handleErrorCallback?.invoke()
    }

    /**
     * With no argument the position is -1, which is passed through unchanged for the receiver to
     * read.
     */
    fun notifyDataSetChanged(position: Int = -1) {
        notifyDataSetChangedCallback?.invoke(position)
    }
}
