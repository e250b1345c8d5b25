/*
 * Holds the settings a scene page reads: page id, cache switch and mode, token provider and click
 * listener. IS_TEST is static and shared by all pages.
 */
package oms.mmc.bcpage.config

import com.lzy.okgo.cache.CacheMode
import oms.mmc.bcpage.listener.PageListener

/**
 * 场景运营位的 配置参数
 */
class PageConfig {
    companion object {
        /**
         * 是否测试
         */
        @JvmField
        var IS_TEST = false
    }
    /**
     * 是否缓存
     */
    var isCache: Boolean = false

    /**
     * access token
     */
    var accessToken: (() -> String)? = null

    /**
     * 点击处理类
     */
    var listener: PageListener? = null

    var pageId: String = ""

    /**
     * With IF_NONE_CACHE_REQUEST, cached data is used when present and a network request is made
     * only when none exists.
     */
    var cacheMode: CacheMode = CacheMode.IF_NONE_CACHE_REQUEST
}
