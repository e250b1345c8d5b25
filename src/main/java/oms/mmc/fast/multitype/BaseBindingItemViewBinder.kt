/*
 * onCreateViewHolder inflates the item layout as a data binding and wraps it in a
 * BindingViewHolder. onBindViewHolder passes that binding to the subclass's three-argument method,
 * then flushes it.
 */
package oms.mmc.fast.multitype

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.drakeet.multitype.ItemViewBinder

/**
 * Item binder for data-binding layouts: inflates getLayoutId() through DataBindingUtil and hands the binding to
 * onBindViewHolder(binding, item, holder), then runs the pending bindings.
 */
abstract class BaseBindingItemViewBinder<T, B : ViewDataBinding> : ItemViewBinder<T, BindingViewHolder<B>>() {

    abstract fun getLayoutId(): Int

    abstract fun onBindViewHolder(binding: B?, item: T, holder: BindingViewHolder<*>)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<B> {
        val binding = DataBindingUtil.inflate<B>(inflater, getLayoutId(), parent, false)
        // If no binding comes back, the layout is inflated plainly and the holder's binding is
        // null.
        val view = binding?.root ?: inflater.inflate(getLayoutId(), parent, false)
        return BindingViewHolder(binding, view)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<B>, item: T) {
        onBindViewHolder(holder.binding, item, holder)
        // Applies the values at once, so the row shows its item before it is drawn rather than a
        // frame later.
        holder.binding?.executePendingBindings()
    }
}
