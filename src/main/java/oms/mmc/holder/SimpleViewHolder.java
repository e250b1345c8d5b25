/*
 * Holder for SimpleItem rows whose setData does nothing with the item.
 */
package oms.mmc.holder;

import android.view.View;

import oms.mmc.model.SimpleItem;

public class SimpleViewHolder extends BaseViewHolder<SimpleItem> {

    public SimpleViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(SimpleItem data) {
    }
}
