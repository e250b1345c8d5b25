/*
 * A list adapter over one row layout. getView inflates a row only when there is no recycled one,
 * stores a ViewHolder in the row's tag and rebinds it through the subclass's convert. The
 * ViewHolder finds each child view by id once and caches it for later binds of the same row.
 */
package oms.mmc.app.baziyunshi.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * A list adapter over one item layout: each row is bound by convert through a ViewHolder that finds and caches its views.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    private final Context context;
    private final List<T> items;
    private final int layoutId;

    public CommonAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
    }

    public abstract void convert(ViewHolder holder, T item);

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getItem is never called on it.
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing the parent with attach set to false gives the row the layout params from the
            // XML without adding it to the list.
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            holder = new ViewHolder(convertView);
            // The tag carries the holder, so a recycled row skips both inflation and its view
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // This is set on every bind, because a recycled holder may last have shown another row.
        holder.position = position;
        convert(holder, getItem(position));
        return convertView;
    }

    public static class ViewHolder {
        private final View itemView;
        /**
         * Child views cached by their id, one map for each row view.
         */
        private final SparseArray<View> views = new SparseArray<>();
        private int position;

        ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            View view = views.get(id);
            if (view == null) {
                // Looked up once for each id; later calls on the same row read the cache.
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            // The cast is unchecked, so a view of the wrong type fails with ClassCastException
            // where the caller assigns it. setText needs a TextView id.
            return (V) view;
        }

        public ViewHolder setText(int id, CharSequence text) {
            TextView view = getView(id);
            view.setText(text);
            return this;
        }

        public int getPosition() {
            return position;
        }
    }
}
