/*
 * Holds the settings for a refreshable list. Pull-to-refresh is on by default with a classic
 * header. Load-more is off by default with a classic footer. The interval stays null unless it is
 * set.
 */
package oms.mmc.fastlist.refresh

import android.content.Context
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshHeader

class RefreshLayoutConfig(context: Context?) {
    /**
     * 是否启用下拉刷新功能。
     */
    var enableRefresh = true
    /**
     * 设置自定义的刷新头。
     */
    var refreshHeader: RefreshHeader = ClassicsHeader(context)

    /**
     * 是否启用上拉加载功能。
     */
    var enableLoadMore: Boolean = false

    /**
     * 设置自定义的足布局。
     */
    var refreshFooter: RefreshFooter = ClassicsFooter(context)

    /**
     * 可以统一设置间隔。
     */
    var interval: Int? = null
}
