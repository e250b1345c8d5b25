/* Stand-in for the maker's SDK class oms.mmc.app.adapter.ProviderListAdapter: a BaseListAdapter
 * whose rows are made and filled by an ItemViewProvider (rows are reused). */
package oms.mmc.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ProviderListAdapter<T> extends BaseListAdapter<T> {

    private final LayoutInflater inflater;
    private final ItemViewProvider<T> provider;

    public ProviderListAdapter(LayoutInflater inflater, ItemViewProvider<T> provider) {
        this.inflater = inflater;
        this.provider = provider;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = getItem(position);
        View view = convertView != null ? convertView : provider.onCreateView(inflater, position, item);
        provider.onUpdateView(view, position, item);
        return view;
    }
}
