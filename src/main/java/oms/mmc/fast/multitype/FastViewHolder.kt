/*
 * getView keeps child views by id in a SparseArray, so each id is searched for only until it is
 * found.
 */
package oms.mmc.fast.multitype

import android.util.SparseArray
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * View holder that looks its child views up by id once and keeps them.
 */
open class FastViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val views = SparseArray<View>()

    @Suppress("UNCHECKED_CAST")
    fun <T : View> getView(id: Int): T {
        var view = views.get(id)
        if (view == null) {
            view = itemView.findViewById(id)
            views.put(id, view)
        }
        // The cast is unchecked, so a wrong T throws where the caller uses the result.
        return view as T
    }
}
