/*
 * Binds one ad content entry inside an ad block. It sets the container to a width chosen by
 * whoever creates the binder, sizes the image from the entry's own width and height in dp, loads
 * the image and shows or hides the caption. Clicks are forwarded to the page listener. The block
 * model and width are fixed for each binder instance, so every entry bound by one instance reports
 * the same block.
 */
package oms.mmc.bcpage.viewbinder

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import oms.mmc.bcpage.R
import oms.mmc.bcpage.config.PageConfig
import oms.mmc.fast.base.image.ImageLoaderManager
import oms.mmc.fast.base.resources.getDp
import oms.mmc.fast.base.resources.setOnClickDebouncing
import oms.mmc.fast.multitype.FastItemViewBinder
import oms.mmc.fast.multitype.FastViewHolder
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel

/**
 * layoutParamsSize is applied as-is, without getDp, while the entry sizes are converted from dp.
 */
open class AdBlockContentViewBinder(
    var mActivity: Activity,
    var config: PageConfig,
    var adBlockModel: AdBlockModel,
    var layoutParamsSize: Int
) : FastItemViewBinder<AdContentModel>() {

    override fun getLayoutId(): Int = R.layout.item_ad_block_content

    override fun onBindViewHolder(holder: FastViewHolder, item: AdContentModel) {
        val vAdBlockContentL: LinearLayout? = holder.getView(R.id.vAdBlockContentL)
        //布局容器宽度
        vAdBlockContentL?.apply {
            layoutParams?.apply {
                // Width changes only when layout params already exist; otherwise the XML width
                // stays.
                width = layoutParamsSize
            }
        }

        val vAdBlockContentImage: ImageView = holder.getView(R.id.vAdBlockContentImage)
        vAdBlockContentImage.apply {
            layoutParams?.apply {
                width = item.width.getDp()
            }
            layoutParams?.apply {
                height = item.height.getDp()
            }
        }
        //加载图片
        ImageLoaderManager.getInstance().imageLoader?.loadImageOrGif(
            mActivity,
            item.img,
            vAdBlockContentImage
        )
        // holder.layoutPosition is read when the click happens, not at bind time, so it gives the
        // holder's current position.
        vAdBlockContentImage.setOnClickDebouncing {
            config.listener?.onClick(adBlockModel, holder.layoutPosition, item)
        }
        val vAdBlockContentText: TextView = holder.getView(R.id.vAdBlockContentText)
        // Both branches set visibility because a recycled holder keeps the previous entry's state;
        // GONE also removes the caption's space.
        if (item.showTitle()) {
            vAdBlockContentText.visibility = View.VISIBLE
            vAdBlockContentText.text = item.title
        } else {
            vAdBlockContentText.visibility = View.GONE
        }
    }

}
