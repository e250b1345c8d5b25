/*
 * Supplies the layout manager and item decoration for an ad block shown as a four-column grid.
 * Spacing comes from the block's bottom and blockVerticalMargin values in dp. The 4 passed to the
 * decoration matches the grid's column count, so the two must change together.
 */
package oms.mmc.bcpage.viewbinder

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import oms.mmc.bcpage.config.PageConfig
import oms.mmc.fast.base.resources.getDp
import oms.mmc.fast.multitype.FastItemDecoration
import oms.mmc.repository.dto.model.AdBlockModel

/**
 * 四列显示
 */
open class FourColumnGridViewBinder(activity: FragmentActivity, config: PageConfig) :
    BaseAdBlockViewBinder(activity, config) {

    /**
     * Same argument layout as the two-column binder; only the number after the type string
     * differs, 4 here against 2 there.
     */
    override fun setupItemDecoration(item: AdBlockModel): RecyclerView.ItemDecoration {
        return FastItemDecoration(
            0,
            item.bottom.getDp(),
            "grid_vertical_type",
            4,
            item.blockVerticalMargin.getDp()
        )
    }

    override fun setupLayoutManager(): RecyclerView.LayoutManager {
        // mActivity is inherited from BaseAdBlockViewBinder.
        return GridLayoutManager(mActivity, 4)
    }

}
