/*
 * Binds an ad block as an auto-playing carousel with an optional title above it. Margins come from
 * the block's top and titleMargin values. The title shows an image when img is non-empty,
 * otherwise text, and the carousel uses the same width and height as the title. A click on the
 * title image reaches the page listener with position -1 and no content; a click on a carousel
 * page passes that page's index and content model. The carousel is bound to the activity
 * lifecycle, given its adapter and click listener, and only then started.
 */
package oms.mmc.bcpage.viewbinder

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.youth.banner.Banner
import oms.mmc.bcpage.R
import oms.mmc.bcpage.adapter.BannerAdapter
import oms.mmc.bcpage.config.PageConfig
import oms.mmc.fast.base.image.ImageLoaderManager
import oms.mmc.fast.base.resources.getDp
import oms.mmc.fast.base.resources.setOnClickDebouncing
import oms.mmc.fast.multitype.FastItemViewBinder
import oms.mmc.fast.multitype.FastViewHolder
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel

/**
 * 广告条
 */
open class AdBlockViewBinder4(private val mActivity: FragmentActivity, var config: PageConfig) :
    FastItemViewBinder<AdBlockModel>() {

    override fun getLayoutId(): Int {
        return R.layout.item_ad_block_banner
    }

    override fun onBindViewHolder(holder: FastViewHolder, item: AdBlockModel) {
        val vAdBlockL = holder.getView<FrameLayout>(R.id.vAdBlockL)
        val vAdBlockTitle: TextView = holder.getView(R.id.vAdBlockTitle)
        val vAdBlockTitleImage: ImageView = holder.getView(R.id.vAdBlockTitleImage)
        // Margins are set only when the params are LinearLayout.LayoutParams, which the casts
        // below depend on; other parent types keep their margins.
        if (vAdBlockL.layoutParams != null && vAdBlockL.layoutParams is LinearLayout.LayoutParams) {
            vAdBlockL.layoutParams.let {
                (it as LinearLayout.LayoutParams).topMargin = item.top.getDp()
            }
            vAdBlockL.layoutParams.let {
                (it as LinearLayout.LayoutParams).bottomMargin = item.titleMargin.getDp()
            }
        }

        // Three outcomes: title with img shows only the image, title without img shows only the
        // text, and no title hides both views.
        if (item.showTitle()) {
            if (!TextUtils.isEmpty(item.img)) {
                //显示图片
                vAdBlockTitle.visibility = View.GONE
                vAdBlockTitleImage.visibility = View.VISIBLE
                // These are the same width and height later applied to the carousel, so the title
                // and carousel share one size.
                vAdBlockTitleImage.layoutParams?.width = item.width.getDp()
                vAdBlockTitleImage.layoutParams?.height = item.height.getDp()
                vAdBlockTitleImage.setOnClickDebouncing {
                    // -1 and null mark a title click, as opposed to a carousel page click.
                    config.listener?.onClick(item, -1, null)
                }
                //设置图片
                ImageLoaderManager.getInstance().imageLoader?.loadImageOrGif(
                    mActivity,
                    item.img,
                    vAdBlockTitleImage
                )

            } else {
                //显示文字
                vAdBlockTitle.visibility = View.VISIBLE
                vAdBlockTitle.text = item.title
                vAdBlockTitle.layoutParams?.width = item.width.getDp()
                vAdBlockTitle.layoutParams?.height = item.height.getDp()
                vAdBlockTitleImage.visibility = View.GONE
            }
        } else {
            //不显示标题
            vAdBlockTitle.visibility = View.GONE
            vAdBlockTitleImage.visibility = View.GONE
        }


        val vAdBanner: Banner<AdContentModel, BannerAdapter> = holder.getView(R.id.vAdBanner)
        vAdBanner.layoutParams?.width = item.width.getDp()
        vAdBanner.layoutParams?.height = item.height.getDp()
        // The carousel's bottom margin comes from item.bottom, while the title's bottom margin
        // comes from titleMargin.
        if (vAdBanner.layoutParams != null && vAdBanner.layoutParams is LinearLayout.LayoutParams) {
            vAdBanner.layoutParams.let {
                (it as LinearLayout.LayoutParams).bottomMargin = item.bottom.getDp()
            }
        }
        // Ties the carousel's autoplay to the activity lifecycle.
        vAdBanner.addBannerLifecycleObserver(mActivity)
        // toMutableList builds a new list, so changes made through the adapter don't touch
        // item.adList; a null adList reaches the adapter as null.
        vAdBanner.setAdapter(BannerAdapter(item.adList?.toMutableList()))
        //监听事件通知出去
        vAdBanner.setOnBannerListener { model, i ->
            config.listener?.onClick(item, i, model)
        }
        // Started last, after the adapter and click listener are set.
        vAdBanner.start()

    }


}
