/*
 * Holds the mutable settings the dialogs read: click interception, cache options and an optional
 * token supplier for the fetch, the close icon, listeners, channel and timing strings, and a
 * shared test flag.
 */
package oms.mmc.bcdialog.config

import com.lzy.okgo.cache.CacheMode
import kotlin.jvm.JvmField
import oms.mmc.bcdialog.R
import oms.mmc.bcdialog.listener.BCDialogListener
import oms.mmc.bcpage.listener.PageListener

class BCConfig {

    /**是否点击无限返回*/
    var clickIntercept = true

    /**点击图片时，是否拦截不开dialog*/
    var isClickImage = false

    /**是否使用缓存*/
    var isCache = false
    /**缓存方式*/
    var cacheMode: CacheMode = CacheMode.IF_NONE_CACHE_REQUEST
    /**获取账号id，用于传递给服务器进行配置*/
    var accessToken: (()->String)? = null

    var closeRes: Int = R.drawable.bc_dialog_close

    var listener: BCDialogListener? = null

    /**内部弹窗包含的广告块点击回调*/
    var bcPageListener: PageListener? = null

    var channel: String = "0"
    var timing: String = ""

    /**是否测试环境*/
    companion object {
        /**
         * JvmField exposes IS_TEST to Java as a plain static field, with no companion accessor.
         */
        @JvmField
        var IS_TEST = false
    }


}
