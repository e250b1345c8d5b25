/*
 * Click-aware adapter for SimpleItem rows: it builds SimpleViewHolder from a layout id or a given
 * view and adds no extra binding.
 */
package oms.mmc.adapter;

import android.view.View;

import androidx.annotation.LayoutRes;

import oms.mmc.holder.SimpleViewHolder;
import oms.mmc.model.SimpleItem;

public class SimpleAdapter extends ClickAdapter<SimpleItem, SimpleViewHolder> {

    public SimpleAdapter(@LayoutRes int layoutId) {
        super(layoutId);
    }

    public SimpleAdapter(View itemView) {
        super(itemView);
    }

    @Override
    protected SimpleViewHolder createViewHolder(View itemView) {
        return new SimpleViewHolder(itemView);
    }
}
