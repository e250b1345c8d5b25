/*
 * Image view that fetches a list of items and shows one at a time, moving to the next item on each
 * click. loadBannerData stores the activity and starts the fetch. Its callback stores the list,
 * notifies subclasses, then shows the current index without advancing. An empty or null list hides
 * the view.
 */
package oms.mmc.bcview.banner

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import config.BCConfig
import oms.mmc.fast.base.image.ImageLoaderManager
import oms.mmc.fast.base.layout.LayoutConfig
import oms.mmc.fast.base.resources.setOnClickDebouncing
import oms.mmc.repository.api.ModalFetcher
import oms.mmc.repository.dto.model.BCData

open class BCBannerView constructor(context: Context, attributeSet: AttributeSet?) :
    AppCompatImageView(context, attributeSet) {
    private var dataList: MutableList<BCData>? = null
    private var activity: Activity? = null
    private var index = 0


    fun loadBannerData(
        activity: Activity?,
        config: BCConfig
    ) {
        // Without an activity nothing is fetched and the view's visibility is left unchanged.
        if (activity == null) {
            return
        }
        this.activity = activity
        ModalFetcher.getBCData(
            BCConfig.IS_TEST,
            config.channel,
            config.timing,
            config.accessToken?.invoke(),
            config.isCache,
            config.cacheMode
        ) {
            dataList = it?.data?.list
            onBannerDataChanged(dataList)
            // Passing false keeps the old index across reloads, unless it no longer fits; for
            // example, index 3 with a new list of 2 wraps to 0.
            nextBanner(config, false)
        }
    }

    protected open fun onBannerDataChanged(list: List<BCData>?) {}

    private fun nextBanner(config: BCConfig, addIndex: Boolean = true) {
        val activity = activity ?: return
        val dataList = dataList
        if (dataList.isNullOrEmpty()) {
            visibility = View.GONE
            return
        }
        if (addIndex) index++
        if (index >= dataList.size) index = 0
        val data = dataList.getOrNull(index) ?: return
        config.listener?.onShow(data)
        data.let {
            ImageLoaderManager.instance.imageLoader?.loadImageOrGif(activity, it.img, this)
        }
        // The click handler is replaced on each call, so it always refers to the item now shown.
        // With 3 items, a click at index 2 moves to 3, which wraps to 0.
        setOnClickDebouncing {
            config.listener?.onClick(data)
            nextBanner(config)
        }
    }


    /**
     * Runs the LayoutConfig hook, if set, before every resource lookup.
     */
    override fun getResources(): Resources {
        LayoutConfig.beforeGenerateLayoutParams?.onGenerateLayoutParams()
        return super.getResources()
    }
}
