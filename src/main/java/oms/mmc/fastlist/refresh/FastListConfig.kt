/*
 * Holds the settings FastListView.initView reads. The defaults are refresh on, load-more off, the
 * top bar shown, and a classic header and footer built from the given context. Fields are set
 * directly or through the setter methods.
 */
package oms.mmc.fastlist.refresh

import android.content.Context
import android.view.View
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import oms.mmc.fast.multitype.RAdapter
import oms.mmc.fastlist.listener.LoadDataCallback

/**
 * How a FastListView is built: its layout (0 = the default one), title bar, refresh and load-more, the binders it
 * registers and where it asks for pages.
 */
open class FastListConfig(context: Context?) {
    var layoutId: Int = 0
    /**
     * The JVM setter is renamed so it does not clash with the explicit setTitle below; the same
     * holds for the other renamed setters.
     */
    @set:JvmName("titleValue")
    var title: String? = null

    @set:JvmName("hideTopBarValue")
    var hideTopBar = false

    @set:JvmName("enableRefreshValue")
    var enableRefresh = true

    @set:JvmName("enableLoadMoreValue")
    var enableLoadMore = false

    var overScrollMode: Int = View.OVER_SCROLL_ALWAYS
    /**
     * The header and footer are created here, with this config, from the context passed in.
     */
    var refreshHeader: RefreshHeader = ClassicsHeader(context)
    var refreshFooter: RefreshFooter = ClassicsFooter(context)
    @set:JvmName("itemRegisterListenerValue")
    var itemRegisterListener: ((RAdapter) -> Unit)? = null
    /**
     * Null means the list never asks for pages.
     */
    var loadDataCallback: LoadDataCallback? = null

    fun setTitle(title: String?) {
        this.title = title
    }

    fun setHideTopBar(hide: Boolean) {
        hideTopBar = hide
    }

    fun setEnableRefresh(enable: Boolean) {
        enableRefresh = enable
    }

    fun setEnableLoadMore(enable: Boolean) {
        enableLoadMore = enable
    }

    fun setItemRegisterListener(listener: (RAdapter) -> Unit) {
        itemRegisterListener = listener
    }

    fun setOnLoadDataListener(callback: LoadDataCallback) {
        loadDataCallback = callback
    }

    /**
     * The lambda overload is wrapped in a LoadDataCallback, so the list always calls the same
     * interface.
     */
    fun setOnLoadDataListener(listener: (RefreshLayout, Int) -> Unit) {
        loadDataCallback = LoadDataCallback { layout, page -> listener(layout, page) }
    }
}

/** The list config as the list fragments name it. */
typealias RefreshConfig = FastListConfig

/** The list config as the pages built on BaseBCPageFragment name it. */
typealias ListConfig = FastListConfig
