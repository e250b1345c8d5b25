/*
 * Supplies the layout manager and item decoration for an ad block shown as a single vertical list.
 * Spacing comes from the block's bottom and blockVerticalMargin values in dp, and no column count
 * is needed.
 */
package oms.mmc.bcpage.viewbinder

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import oms.mmc.bcpage.config.PageConfig
import oms.mmc.fast.base.resources.getDp
import oms.mmc.fast.multitype.FastItemDecoration
import oms.mmc.repository.dto.model.AdBlockModel

/**
 * 垂直线性
 */
open class LinearBlockViewBinder(activity: FragmentActivity, config: PageConfig) :
    BaseAdBlockViewBinder(activity, config) {

    override fun setupItemDecoration(item: AdBlockModel): RecyclerView.ItemDecoration {
        // Uses the longer constructor form: three zeros, then item.bottom in dp, then the linear
        // type string and the block margin.
        return FastItemDecoration(
            0,
            0,
            0,
            item.bottom.getDp(),
            "linear_vertical_type",
            item.blockVerticalMargin.getDp()
        )
    }

    override fun setupLayoutManager(): RecyclerView.LayoutManager {
        // LinearLayoutManager with only a context lays items out vertically.
        return LinearLayoutManager(mActivity)
    }

}
