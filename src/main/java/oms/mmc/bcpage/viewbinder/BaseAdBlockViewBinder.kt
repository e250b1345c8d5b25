/*
 * Binds one ad block into a row that holds a nested list, after the superclass has bound the title
 * part. Each bind sets the list's side margins from the block, adds a spacing decoration if there
 * is none yet, and sets a layout manager. It then attaches a fresh multi-type adapter and fills it
 * with the block's ads. Subclasses choose the arrangement by supplying the layout manager and
 * decoration, and can change the content type passed to each ad's binder.
 */
package oms.mmc.bcpage.viewbinder

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import android.widget.LinearLayout
import oms.mmc.bcpage.R
import oms.mmc.bcpage.config.PageConfig
import oms.mmc.fast.base.resources.getDp
import oms.mmc.fast.multitype.FastMultiTypeAdapter
import oms.mmc.fast.multitype.FastViewHolder
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel

abstract class BaseAdBlockViewBinder(
    activity: FragmentActivity,
    config: PageConfig
) : BaseAdBlockTitleViewBinder(activity, config) {

    override fun getLayoutId(): Int =
        R.layout.item_ad_block

    /**
     * Passed to every AdBlockContentViewBinder this class creates; -1 unless a subclass overrides
     * it.
     */
    protected open fun getContentType(): Int = -1


    override fun onBindViewHolder(
        holder: FastViewHolder,
        item: AdBlockModel
    ) {
        super.onBindViewHolder(holder, item)

        val recyclerView = holder.getView<RecyclerView>(R.id.vAdBlockRv)

        // 要根据块级配置动态的设置左右Margin
        val layoutParams = recyclerView.layoutParams
        // Margins are only applied when the list sits in a LinearLayout; other parent types keep
        // their existing margins.
        if (layoutParams is LinearLayout.LayoutParams) {
            layoutParams.leftMargin = getDp(item.left)
            layoutParams.rightMargin = getDp(item.right)
        }

        // Rows are recycled, so this check stops decorations from stacking on rebinding; a reused
        // row therefore keeps the spacing built from the first block it showed.
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(setupItemDecoration(item))
        }
        recyclerView.layoutManager = setupLayoutManager()


        // A new adapter on each bind lets the content binder capture this particular block.
        val adapter = FastMultiTypeAdapter()
        registerContentBinder(adapter, item)
        recyclerView.adapter = adapter

        // With a null ad list the new adapter stays attached but empty, so stale ads from a
        // recycled row are not shown.
        val dataList = item.adList ?: return

        adapter.swapData(dataList)
    }

    /**
     * Registers one binder for AdContentModel that holds the current block and the content type.
     */
    protected open fun registerContentBinder(
        adapter: FastMultiTypeAdapter,
        item: AdBlockModel
    ) {
        adapter.register(
            AdContentModel::class.java,
            AdBlockContentViewBinder(
                mActivity, config, item, getContentType()
            )
        )
    }

    abstract fun setupLayoutManager(): RecyclerView.LayoutManager
    abstract fun setupItemDecoration(item: AdBlockModel): RecyclerView.ItemDecoration
}
