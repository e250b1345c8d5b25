/*
 * register appends a class and its ViewHolderAdapter at the same index, and that index is the view
 * type. getItemViewType finds the first registered class the item is an instance of, and
 * onCreateViewHolder and onBindViewHolder pick the adapter by that number. items is the caller's
 * own list, changed in place by refresh.
 */
package oms.mmc.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.holder.BaseViewHolder;

/**
 * A list of items of several classes: each class is registered with the ViewHolderAdapter that
 * makes and binds its rows, and an item's class picks its row type.
 */
public class MultiTypeAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    private final List<T> items;
    /**
     * Parallel to adapters, and the order matters: if Object is registered before String, String
     * items get type 0 and never reach the String adapter.
     */
    private final List<Class<?>> classes = new ArrayList<>();
    private final List<ViewHolderAdapter> adapters = new ArrayList<>();

    public MultiTypeAdapter(List<T> items) {
        this.items = items;
    }

    public void register(Class<?> itemClass, ViewHolderAdapter adapter) {
        classes.add(itemClass);
        adapters.add(adapter);
        // Gives each ViewHolderAdapter a reference to the list adapter it serves.
        adapter.setAdapter(this);
    }

    /** Shows these items in place of the current ones. */
    public void refresh(List<? extends T> newItems) {
        // Passing the adapter's own list would clear it before copying and lose every item, so
        // identical lists are only re-notified.
        if (newItems != items) {
            items.clear();
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        for (int i = 0; i < classes.size(); i++) {
            if (classes.get(i).isInstance(item)) {
                return i;
            }
        }
        // Every item class must be registered before the list is shown, or layout fails here.
        throw new IllegalStateException("No adapter registered for " + item.getClass().getName());
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return adapters.get(viewType).onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // The type is worked out again from the item, and the adapter of that type binds the row.
        adapters.get(getItemViewType(position)).onBindViewHolder(holder, items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
