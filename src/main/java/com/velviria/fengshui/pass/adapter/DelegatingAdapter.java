/*
 * Lets a RecyclerView show a list of Integer items while a DelegateList decides everything per
 * row. The adapter only reports the list size. View-type lookup, holder creation and binding are
 * all forwarded, with the whole items list and the row position passed along.
 */
package com.velviria.fengshui.pass.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velviria.fengshui.pass.adapter2.DelegateList;

import java.util.List;

public class DelegatingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private DelegateList<List<Integer>> delegate;
    private List<Integer> items;

    public DelegatingAdapter(DelegateList<List<Integer>> delegate, List<Integer> items) {
        this.delegate = delegate;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // The count follows the list reference given to the constructor. The list is held, not
        // copied, so later changes to it need a notify call on this adapter before rows update.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return delegate.getItemViewType(items, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        delegate.onBindViewHolder(items, position, holder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegate.onCreateViewHolder(parent, viewType);
    }


}
