package oms.mmc.fast.multitype

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * View holder of a data-binding item: the binding and its root view.
 */
open class BindingViewHolder<B : ViewDataBinding>(val binding: B?, itemView: View) : RecyclerView.ViewHolder(itemView)
