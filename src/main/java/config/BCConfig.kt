/*
 * Holds the fetch and callback settings that the banner and drag views read; IS_TEST is a single
 * static flag shared by every instance.
 */
package config

import com.lzy.okgo.cache.CacheMode
import listener.BCListener

open class BCConfig {
    /**
     * 是否开启缓存
     */
    var isCache = false
    var cacheMode = CacheMode.IF_NONE_CACHE_REQUEST
    var channel: String = "0"
    var timing: String = ""
    var accessToken: (() -> String)? = null

    var listener: BCListener? = null

    companion object {
        @JvmField
        var IS_TEST = false
    }
}
