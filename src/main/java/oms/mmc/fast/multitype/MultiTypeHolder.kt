/*
 * A view holder that only adds its item view's context as a property.
 */
package oms.mmc.fast.multitype

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Plain view holder for adapters that build their item views in code.
 */
open class MultiTypeHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val context: Context
        get() = itemView.context
}
