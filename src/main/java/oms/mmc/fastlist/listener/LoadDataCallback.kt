/*
 * Single-method callback, so a Kotlin lambda can stand for it.
 */
package oms.mmc.fastlist.listener

import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * Asked for one page of a list: page 1 on refresh, the next page on load-more.
 */
fun interface LoadDataCallback {
    fun onLoadData(refreshLayout: RefreshLayout, page: Int)
}
