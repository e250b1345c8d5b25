/*
 * Binder whose view holder wraps a view inflated from getLayoutId(); the subclass binds each item.
 */
package oms.mmc.fast.multitype

import android.view.LayoutInflater
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewBinder

/**
 * Item binder whose view is inflated from getLayoutId() and bound through a FastViewHolder.
 */
abstract class FastItemViewBinder<T> : ItemViewBinder<T, FastViewHolder>() {

    abstract fun getLayoutId(): Int

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): FastViewHolder {
        // Not attached to the parent, because the RecyclerView adds it itself.
        return FastViewHolder(inflater.inflate(getLayoutId(), parent, false))
    }
}
