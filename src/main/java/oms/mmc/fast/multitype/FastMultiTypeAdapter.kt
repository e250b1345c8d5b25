/*
 * Adds swapData to MultiType's adapter.
 */
package oms.mmc.fast.multitype

import android.annotation.SuppressLint
import com.drakeet.multitype.MultiTypeAdapter as DrakeetMultiTypeAdapter

/**
 * The multi-type RecyclerView adapter of the fast libraries: registration (register/to/withKotlinClassLinker)
 * comes from MultiType; swapData replaces the items and redraws the list.
 */
open class FastMultiTypeAdapter : DrakeetMultiTypeAdapter() {

    @SuppressLint("NotifyDataSetChanged")
    open fun swapData(list: List<Any>?) {
        // Stores a copy, so later changes to the caller's list do not show until swapData runs
        // again; null clears the list.
        items = list?.toList() ?: emptyList()
        notifyDataSetChanged()
    }
}
