/* Stand-in for the maker's SDK class oms.mmc.app.adapter.ItemAdapter: a list adapter whose rows an
 * IViewInitializer makes and fills; each row's tag is its item. */
package oms.mmc.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collection;

public class ItemAdapter<T> extends BaseListAdapter<T> {

    /** Makes a row for an item and fills it. */
    public interface IViewInitializer {
        View createView(LayoutInflater inflater, Object tag);

        void initView(View view, Object tag);
    }

    private final LayoutInflater inflater;
    private final IViewInitializer initializer;

    public ItemAdapter(LayoutInflater inflater, IViewInitializer initializer) {
        this.inflater = inflater;
        this.initializer = initializer;
    }

    public void setItems(Collection<? extends T> items) {
        setData(items);
    }

    public void setList(Collection<? extends T> items) {
        setData(items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = getItem(position);
        View view = convertView != null ? convertView : initializer.createView(inflater, item);
        view.setTag(item);
        initializer.initView(view, item);
        return view;
    }
}
