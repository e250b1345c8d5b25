/* Stand-in for the maker's SDK class oms.mmc.app.adapter.BaseListAdapter: a ListView adapter over a
 * list of items that subclasses turn into rows. */
package oms.mmc.app.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

    private final List<T> data = new ArrayList<>();

    public void addData(Collection<? extends T> items) {
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setData(Collection<? extends T> items) {
        data.clear();
        addData(items);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
