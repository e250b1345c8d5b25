/*
 * Holds what a screen binds: a view model, an optional list adapter and decoration, and extra
 * variables keyed by binding id.
 */
package oms.mmc.fast.databinding

import android.util.SparseArray
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView

/**
 * What a fast activity or fragment binds to its data-binding layout: the view model (BindingIds.vm), an optional
 * adapter and item decoration, and any further variables by binding id.
 */
open class DataBindingConfig(val viewModel: ViewModel?) {
    var adapter: RecyclerView.Adapter<*>? = null
    var itemDecoration: RecyclerView.ItemDecoration? = null
    val bindingParams = SparseArray<Any>()

    /**
     * Returns this for chaining, and putting the same id again replaces the earlier value.
     */
    fun addBindingParam(variableId: Int, value: Any): DataBindingConfig {
        bindingParams.put(variableId, value)
        return this
    }
}
