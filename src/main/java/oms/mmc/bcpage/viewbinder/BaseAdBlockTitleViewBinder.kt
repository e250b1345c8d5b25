/*
 * Base for ad block binders that show only a title row for the block. Its margin and title logic
 * is the same as the carousel binder's: top and titleMargin margins, and an image title when img
 * is non-empty, otherwise a text title. Subclasses can add a "more" button next to the text title
 * by overriding hasMoreButton. Clicks on the title image and on the more button both reach the
 * page listener as (item, -1, null).
 */
package oms.mmc.bcpage.viewbinder

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import oms.mmc.bcpage.R
import oms.mmc.bcpage.config.PageConfig
import oms.mmc.fast.base.image.ImageLoaderManager
import oms.mmc.fast.base.resources.getDp
import oms.mmc.fast.base.resources.setOnClickDebouncing
import oms.mmc.fast.multitype.FastItemViewBinder
import oms.mmc.fast.multitype.FastViewHolder
import oms.mmc.repository.dto.model.AdBlockModel

/**
 * 广告样式-标题
 */
abstract class BaseAdBlockTitleViewBinder(
    var mActivity: FragmentActivity,
    var config: PageConfig
) :
    FastItemViewBinder<AdBlockModel>() {

    /**
     * 更多按钮
     */
    protected open fun hasMoreButton(): Boolean {
        // With the default false, the more view stays GONE unless a subclass overrides this.
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.item_ad_block
    }

    override fun onBindViewHolder(holder: FastViewHolder, item: AdBlockModel) {
        val vAdBlockL = holder.getView<FrameLayout>(R.id.vAdBlockL)
        val vAdBlockTitle: TextView = holder.getView(R.id.vAdBlockTitle)
        val vAdBlockTitleMore: TextView = holder.getView(R.id.vAdBlockTitleMore)
        val vAdBlockTitleImage: ImageView = holder.getView(R.id.vAdBlockTitleImage)

        // Margins apply only inside a LinearLayout parent; the casts below depend on this check.
        if (vAdBlockL.layoutParams != null && vAdBlockL.layoutParams is LinearLayout.LayoutParams) {
            vAdBlockL.layoutParams.let {
                (it as LinearLayout.LayoutParams).topMargin = item.top.getDp()
            }
            vAdBlockL.layoutParams.let {
                (it as LinearLayout.LayoutParams).bottomMargin = item.titleMargin.getDp()
            }
        }

        if (item.showTitle()) {
            if (!TextUtils.isEmpty(item.img)) {
                //显示图片
                vAdBlockTitle.visibility = View.GONE
                vAdBlockTitleMore.visibility = View.GONE
                vAdBlockTitleImage.visibility = View.VISIBLE
                vAdBlockTitleImage.layoutParams?.width = item.width.getDp()
                vAdBlockTitleImage.layoutParams?.height = item.height.getDp()

                vAdBlockTitleImage.setOnClickDebouncing {
                    config.listener?.onClick(item, -1, null)
                }
                //设置图片
                ImageLoaderManager.getInstance().imageLoader?.loadImageOrGif(
                    mActivity,
                    item.img,
                    vAdBlockTitleImage
                )
                // This return is needed because the last line of the method hides the title image;
                // without it, the VISIBLE set above would be undone.
                return

            } else {
                //显示文字
                vAdBlockTitle.visibility = View.VISIBLE
                vAdBlockTitle.text = item.title
                vAdBlockTitle.layoutParams?.width = item.width.getDp()
                vAdBlockTitle.layoutParams?.height = item.height.getDp()
                // The more button is only considered on the text path; the image path always hides
                // it.
                if (hasMoreButton()) {
                    //显示更多按钮
                    vAdBlockTitleMore.visibility = View.VISIBLE
                    vAdBlockTitleMore.layoutParams?.width = item.width.getDp()
                    vAdBlockTitleMore.layoutParams?.height = item.height.getDp()
                    vAdBlockTitleMore.setOnClickDebouncing {
                        // This is the same callback as the image title's, so the listener cannot
                        // tell the two apart by its arguments.
                        config.listener?.onClick(item, -1, null)
                    }
                } else {
                    vAdBlockTitleMore.visibility = View.GONE
                }
            }
        } else {
            //不显示标题
            vAdBlockTitle.visibility = View.GONE
            vAdBlockTitleMore.visibility = View.GONE
        }
        // Runs for the text and no-title paths, hiding an image left visible by an earlier bind of
        // a recycled holder.
        vAdBlockTitleImage.visibility = View.GONE
    }

}
