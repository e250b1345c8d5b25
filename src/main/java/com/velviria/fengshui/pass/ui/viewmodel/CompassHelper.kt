/*
 * Fetches the compass entry list, with OkGo allowed to reuse the stored response for the rest of
 * the day. It orders the list by numeric type and then by sort, moves the item tagged bagualuopan
 * to the second slot, and keeps the result in a shared instance. The per-pan URL getters look up
 * images by tag in whatever the last successful fetch stored, so they return an empty string until
 * getCompassList has delivered data. The companion also loads network images as bitmaps through
 * Glide, starting the load only while the host is not reported as finishing.
 */
package com.velviria.fengshui.pass.ui.viewmodel

import android.app.Activity
import android.graphics.Bitmap
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestOptions
import com.lzy.okgo.OkGo
import com.lzy.okgo.c.e_2
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.velviria.fengshui.lib_base.core.ApiUrls
import com.velviria.fengshui.pass.module.bean.CompassBean
import com.velviria.fengshui.pass.module.bean.CompassListBean
import java.util.Collections

class CompassHelper {

    /**
     * Filled by the success path of getCompassList or by the list argument of findImageUrl. It is
     * null until then.
     */
    private var compassList: List<CompassBean>? = null

    /**
     * Scans the whole list without stopping, so when several items share a tag, the last one's img
     * wins. A non-null list argument replaces the cached list first.
     */
    private fun findImageUrl(tag: String, list: List<CompassBean>? = null): String {
        var imageUrl = ""
        if (null != list) {
            compassList = list
        }

        if (null != compassList) {
            for (item in compassList!!) {
                if (tag == item.tag) {
                    imageUrl = item.img
                }
            }
        }
        return imageUrl
    }

    fun getZongHePanUrl(): String {
        return findImageUrl("zonghezhinanzhen")
    }

    fun getSanHePanUrl(): String {
        return findImageUrl("sanhepan")
    }

    fun getSanYuanPanUrl(): String {
        return findImageUrl("sanyuanpan")
    }

    fun getJiaZhaiPanUrl(): String {
        return findImageUrl("jiazhaipan")
    }

    /**
     * 罗盘入口实例
     * type、tag为空时不传
     */
    fun getCompassList(
        type: String,
        tag: String,
        callback: @JvmSuppressWildcards (listData: List<CompassBean>) -> Unit
    ) {
        // channel is always sent. type and tag are added only when non-empty, so passing an empty
        // string leaves them out of the query.
        val httpParams = HttpParams().apply {
            put("channel", "10")
            if (type.isNotEmpty()) {
                put("type", type)
            }
            if (tag.isNotEmpty()) {
                put("tag", tag)
            }
        }

        // The endpoint URL doubles as the cache key, and VALID_FOR_TODAY lets OkGo serve the
        // stored response for the rest of the day.
        val cacheKey = ApiUrls.LUO_PAN_PIC
        OkGo.get<CompassListBean>(cacheKey)
            .params(httpParams)
            .cacheKey(cacheKey)
            .cacheMode(CacheMode.VALID_FOR_TODAY)
            .execute(object : e_2<CompassListBean>() {

                override fun onCacheSuccess(response: Response<CompassListBean>?) {
                    // Cached responses take the same sorting, reordering and caching path as
                    // network ones.
                    onSuccess(response)
                }

                override fun onError(response: Response<CompassListBean>?) {
                    super.onError(response)
                    // Failures still call back, with an empty list, so callers are not left
                    // waiting.
                    callback(ArrayList())
                }

                override fun onSuccess(response: Response<CompassListBean>?) {
                    // An unsuccessful response returns here without invoking callback.
                    if (response?.isSuccessful != true) {
                        return
                    }

                    val items: List<CompassBean>? = response?.body()?.data
                    if (items != null) {
                        // Example: items with (type, sort) of (2,0), (1,5) and (1,3) end up
                        // ordered (1,3), (1,5), (2,0).
                        val originList =
                            items.sortedWith(CompassSortComparator(CompassTypeComparator()))
                                .toList()

                        // Ends holding the position of the last item tagged bagualuopan.
                        var index = 0
                        originList.forEachIndexed { i, item ->
                            if (item.tag == "bagualuopan") {
                                index = i
                            }
                        }

                        // 把八卦罗盘换到第二位
                        if (index != 1 && originList.size > 1) {
                            // Example: if bagualuopan sits at index 3, it trades places with the
                            // item at index 1.
                            Collections.swap(originList, 1, index)
                        }

                        // Stored before the callback, so the URL getters already see the reordered
                        // list when callers react.
                        compassList = originList

                        callback(originList)
                    } else {
                        callback(listOf())
                    }
                }
            })
    }

    companion object {

        /**
         * One shared instance, so a list cached through one caller is visible to every getInstance
         * user.
         */
        private val sharedInstance = CompassHelper()

        @JvmStatic
        fun getInstance(): CompassHelper = sharedInstance

        class CompassTypeComparator : Comparator<CompassBean> {
            override fun compare(o1: CompassBean, o2: CompassBean): Int {
                // type must be integer text, because toInt throws NumberFormatException otherwise.
                return compareValues(o1.type.toInt(), o2.type.toInt())
            }
        }

        class CompassSortComparator(private val comparator: Comparator<CompassBean>) :
            Comparator<CompassBean> {
            override fun compare(o1: CompassBean, o2: CompassBean): Int {
                val value = comparator.compare(o1, o2)
                // Falls back to sort only when the wrapped comparator ties.
                return if (value == 0) compareValues(o1.sort, o2.sort) else value
            }
        }

        /**
         * fragment所在页面未关闭时加载网络图片
         *
         * @param fragment
         * @param imageUrl
         * @param callback
         */
        @JvmStatic
        fun getNetWorkBitmap(
            fragment: Fragment,
            imageUrl: String,
            callback: (bitmap: Bitmap) -> Unit
        ) {
            val activity = fragment.activity
            // The load starts only when isFinishing returns false for the fragment's activity.
            // Otherwise callback is never called.
            if (!oms.mmc.util.AppPropertyUtils.isFinishing(activity)) {
                val mGlideRequests = Glide.with(fragment)
                getNetWorkBitmap(mGlideRequests, imageUrl, callback)
            }
        }

        /**
         * Activity未关闭时加载网络图片
         *
         * @param activity
         * @param imageUrl
         * @param callback
         */
        @JvmStatic
        fun getNetWorkBitmap(
            activity: Activity,
            imageUrl: String,
            callback: (bitmap: Bitmap) -> Unit
        ) {
            if (!oms.mmc.util.AppPropertyUtils.isFinishing(activity)) {
                val mGlideRequests = Glide.with(activity)
                getNetWorkBitmap(mGlideRequests, imageUrl, callback)
            }
        }

        @JvmStatic
        fun getNetWorkBitmap(
            manager: RequestManager,
            imageUrl: String,
            callback: (bitmap: Bitmap) -> Unit
        ) {
            // DiskCacheStrategy.RESOURCE keeps the decoded resource on disk. submit() runs the
            // request without a view target, so results arrive only through BitmapCopyListener.
            manager
                .asBitmap()
                .load(imageUrl)
                .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .listener(BitmapCopyListener(callback))
                .submit()
        }

        class BitmapCopyListener(
            private val callback: (bitmap: Bitmap) -> Unit
        ) : com.bumptech.glide.request.RequestListener<Bitmap> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: com.bumptech.glide.request.target.Target<Bitmap>?,
                isFirstResource: Boolean
            ): Boolean {
                // Returning false lets Glide continue its normal failure handling. The callback is
                // not called on failure.
                return false
            }

            override fun onResourceReady(
                resource: Bitmap?,
                model: Any?,
                target: com.bumptech.glide.request.target.Target<Bitmap>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                // A null resource is dropped. Otherwise the callback receives a bitmap created
                // over the full width and height of the loaded one.
                resource?.let { bitmap ->
                    callback(
                        Bitmap.createBitmap(
                            bitmap,
                            0,
                            0,
                            bitmap.width,
                            bitmap.height
                        )
                    )
                }
                // Returning true marks the resource as handled, so Glide does not pass it on to
                // the target.
                return true
            }
        }
    }
}
