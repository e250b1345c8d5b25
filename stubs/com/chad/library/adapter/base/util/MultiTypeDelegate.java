/* Stand-in for BaseRecyclerViewAdapterHelper 2.x's com.chad.library.adapter.base.util.MultiTypeDelegate:
   maps each item to a view type (getItemType) and each view type to the layout registered for it. */
package com.chad.library.adapter.base.util;

import android.util.SparseIntArray;

public abstract class MultiTypeDelegate<T> {

    private final SparseIntArray layouts = new SparseIntArray();

    protected abstract int getItemType(T item);

    public final int getDefItemViewType(T item) {
        return getItemType(item);
    }

    public MultiTypeDelegate<T> registerItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
        return this;
    }

    /** The layout registered for the type; a type nothing registered has no layout. */
    public final int getLayoutId(int viewType) {
        int layout = layouts.get(viewType, 0);
        if (layout == 0) {
            throw new IllegalArgumentException("no layout registered for view type " + viewType);
        }
        return layout;
    }
}
