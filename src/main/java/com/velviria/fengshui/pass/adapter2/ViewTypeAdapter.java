/*
 * Base for one row type of a multi-type RecyclerView adapter: it fixes the view type at
 * construction and reports it, while subclasses decide which items they handle and create and bind
 * their holders.
 */
package com.velviria.fengshui.pass.adapter2;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ViewTypeAdapter<T> implements ViewTypeDelegate<T> {
    /**
     * viewholder 的item type
     */
    protected int viewType;
    /**
     * Stays null when the one-argument constructor is used.
     */
    protected Activity activity;

    public ViewTypeAdapter(int viewType) {
        this.viewType = viewType;
    }

    public ViewTypeAdapter(Activity activity, int viewType) {
        this.viewType = viewType;
        this.activity = activity;
    }

    @Override
    public int getItemViewType() {
        return viewType;
    }


    @Override
    public abstract boolean isForViewType(@NonNull T item, int position);

    @NonNull
    @Override
    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    @Override
    public abstract void onBindViewHolder(@NonNull T item, int position, @NonNull RecyclerView.ViewHolder holder);
}
