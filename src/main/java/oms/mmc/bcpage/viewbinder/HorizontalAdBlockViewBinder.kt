/*
 * Lays out a block's ads in a single horizontal row. The spacing decoration gets only the block's
 * bottom value and its horizontal margin, both passed through getDp. The content type is
 * overridden to -2, so content binders can treat horizontal ads differently from the base default
 * of -1.
 */
package oms.mmc.bcpage.viewbinder

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import oms.mmc.bcpage.config.PageConfig
import oms.mmc.fast.base.resources.getDp
import oms.mmc.fast.multitype.SpaceItemDecoration
import oms.mmc.repository.dto.model.AdBlockModel

class HorizontalAdBlockViewBinder(
    activity: FragmentActivity,
    config: PageConfig
) : BaseAdBlockViewBinder(activity, config) {

    override fun setupLayoutManager(): RecyclerView.LayoutManager {
        // The third argument false keeps items in normal, non-reversed order.
        return LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)
    }

    override fun setupItemDecoration(item: AdBlockModel): RecyclerView.ItemDecoration {
        val bottom = getDp(item.bottom)
        // The first three spacing values are 0; only the fourth (the block's bottom) and the
        // horizontal margin vary per block.
        return SpaceItemDecoration(
            0,
            0,
            0,
            bottom,
            "linear_horizontal_type",
            getDp(item.blockHorizontalMargin)
        )
    }

    override fun getContentType(): Int =
        -2
}
