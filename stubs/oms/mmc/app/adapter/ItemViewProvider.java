/* Stand-in for the maker's SDK class oms.mmc.app.adapter.ItemViewProvider: makes a list row for an
 * item and fills it again for each item shown in it. */
package oms.mmc.app.adapter;

import android.view.LayoutInflater;
import android.view.View;

public abstract class ItemViewProvider<T> {

    public abstract View onCreateView(LayoutInflater inflater, int position, T data);

    public void onUpdateView(View convertView, int position, T data) {
    }
}
