/* Stand-in for the maker's SDK class oms.mmc.app.adapter.ListItemAdapter: a BaseListAdapter whose
 * rows come from a ListItemCreator; a reused row is released from its old item first. */
package oms.mmc.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ListItemAdapter<T> extends BaseListAdapter<T> {

    private static final int TAG_ITEM = 0x7f0a5201;

    private final LayoutInflater inflater;
    private final ListItemCreator<T> creator;

    public ListItemAdapter(LayoutInflater inflater, ListItemCreator<T> creator) {
        this.inflater = inflater;
        this.creator = creator;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = getItem(position);
        int viewType = getItemViewType(position);
        View view = convertView;
        if (view == null) {
            view = creator.onCreateView(inflater, viewType, item);
        } else {
            creator.onReleaseView(view, (T) view.getTag(TAG_ITEM));
        }
        view.setTag(TAG_ITEM, item);
        creator.onUpdateView(view, viewType, item);
        return view;
    }
}
