/*
 * Lays out a block's ads in a three-column grid. Spacing comes from the block's bottom and
 * vertical margin values, which are passed through getDp and then handed to a grid-type
 * SpaceItemDecoration.
 */
package oms.mmc.bcpage.viewbinder

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import oms.mmc.bcpage.config.PageConfig
import oms.mmc.fast.base.resources.getDp
import oms.mmc.fast.multitype.SpaceItemDecoration
import oms.mmc.repository.dto.model.AdBlockModel

class GridAdBlockViewBinder(
    activity: FragmentActivity,
    config: PageConfig
) : BaseAdBlockViewBinder(activity, config) {

    override fun setupLayoutManager(): RecyclerView.LayoutManager {
        // The span count of 3 must match the column count given to the decoration below, so change
        // both together.
        return GridLayoutManager(mActivity, 3)
    }

    override fun setupItemDecoration(item: AdBlockModel): RecyclerView.ItemDecoration {

        // Only the block's bottom and vertical-margin values are used here; the first argument is
        // fixed at 0.
        val bottom = getDp(item.bottom)
        return SpaceItemDecoration(
            0,
            bottom,
            "grid_vertical_type",
            3,
            getDp(item.blockVerticalMargin)
        )
    }
}
