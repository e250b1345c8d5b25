/* Stand-in for the maker's SDK class oms.mmc.listener.ItemClickListener: hears a click on a list item. */
package oms.mmc.listener;

import android.view.View;

public interface ItemClickListener<T> {

    void onItemClick(View view, T item, int position);
}
