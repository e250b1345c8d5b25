/* Stand-in for the maker's SDK class oms.mmc.app.adapter.PagerItemAdapter: a pager adapter whose
 * pages a ListItemCreator makes and fills, one per item. */
package oms.mmc.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PagerItemAdapter<T> extends PagerAdapter {

    private final LayoutInflater inflater;
    private final ListItemCreator<T> creator;
    private final List<T> data = new ArrayList<>();

    public PagerItemAdapter(LayoutInflater inflater, ListItemCreator<T> creator) {
        this.inflater = inflater;
        this.creator = creator;
    }

    public void setData(Collection<? extends T> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        T item = data.get(position);
        View view = creator.onCreateView(inflater, position, item);
        creator.onUpdateView(view, position, item);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        creator.onReleaseView((View) object, data.get(position));
    }
}
