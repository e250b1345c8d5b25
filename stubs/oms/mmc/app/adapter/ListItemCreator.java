/* Stand-in for the maker's SDK interface oms.mmc.app.adapter.ListItemCreator: makes, fills and
 * releases the rows of a ListItemAdapter, by view type. */
package oms.mmc.app.adapter;

import android.view.LayoutInflater;
import android.view.View;

public interface ListItemCreator<T> {

    View onCreateView(LayoutInflater inflater, int viewType, T data);

    void onUpdateView(View convertView, int viewType, T data);

    void onReleaseView(View convertView, T data);
}
