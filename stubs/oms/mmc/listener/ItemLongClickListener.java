/* Stand-in for the maker's SDK class oms.mmc.listener.ItemLongClickListener: hears a long click on a list item. */
package oms.mmc.listener;

import android.view.View;

public interface ItemLongClickListener<T> {

    void onItemLongClick(View view, T item, int position);
}
