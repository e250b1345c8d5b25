/*
 * Routes the three RecyclerView adapter steps to registered delegates. getItemViewType asks each
 * delegate in order of addition whether it takes the position and returns that delegate's type.
 * That type then sends creation and binding back to the same delegate. So where two delegates
 * accept one position, the one added earlier wins.
 */
package com.velviria.fengshui.pass.adapter2;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The row kinds of a list: each position goes to the first delegate that claims it, and each view
 * type to the delegate that declares it.
 */
public class DelegateList<T> {
    private final List<ViewTypeDelegate<T>> delegates = new ArrayList<>();

    public void addDelegate(ViewTypeDelegate<T> delegate) {
        delegates.add(delegate);
    }

    /**
     * Throws when no delegate accepts the position, so a missing row kind fails at layout time
     * instead of showing a blank row.
     */
    public int getItemViewType(@NonNull T items, int position) {
        for (ViewTypeDelegate<T> delegate : delegates) {
            if (delegate.isForViewType(items, position)) {
                return delegate.getItemViewType();
            }
        }
        throw new IllegalStateException("No delegate for position " + position);
    }

    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegateOf(viewType).onCreateViewHolder(parent);
    }

    public void onBindViewHolder(@NonNull T items, int position, @NonNull RecyclerView.ViewHolder holder) {
        // The holder's own view type picks the delegate, so binding goes to the delegate that
        // created the holder.
        delegateOf(holder.getItemViewType()).onBindViewHolder(items, position, holder);
    }

    /**
     * If two delegates declare the same type, the one added first always gets it.
     */
    private ViewTypeDelegate<T> delegateOf(int viewType) {
        for (ViewTypeDelegate<T> delegate : delegates) {
            if (delegate.getItemViewType() == viewType) {
                return delegate;
            }
        }
        throw new IllegalStateException("No delegate for view type " + viewType);
    }
}
