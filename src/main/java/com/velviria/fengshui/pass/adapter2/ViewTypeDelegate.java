package com.velviria.fengshui.pass.adapter2;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 多item-type Adapter 中单个 item 类型的代理
 * 就是将viewholder的实现交给单独的类
 * 配合{@link ViewTypeAdapter}使用
 *
 */
public interface ViewTypeDelegate<T> {
    /**
     * Returns the view type of the ViewHolder as a convenience method for {@link RecyclerView.Adapter#getItemViewType(int)}.
     *
     * @return The view type of the ViewHolder.
     */
    int getItemViewType();

    /**
     * Returns true if this{@link ViewTypeDelegate} is responsible to handle the item at the given position
     * in the data set.
     *
     * @param item     obj in RV data set.
     * @param position int, position in RV data set.
     * @return true if this {@link ViewTypeDelegate} can handle the item.
     */
    boolean isForViewType(@NonNull T item, int position);

    /**
     * Creates a new ViewHolder for this view type.
     *
     * @return A new RecyclerView.ViewHolder that holds the View for the given view type.
     */
    @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    /**
     * Called by RecyclerView to display the item at the specified position.
     *
     * @param item     obj in RV data set.
     * @param position int, position in RV data set.
     * @param viewHolder RecyclerView.ViewHolder
     */
    void onBindViewHolder(@NonNull T item, int position, @NonNull RecyclerView.ViewHolder viewHolder);

}
