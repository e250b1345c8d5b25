/*
 * Quick-adapter for ResultData.Item rows that hands all row binding to a ZeriItemBinder, passing
 * the row view, its layout position and the item.
 */
package com.velviria.huangli.adapter;

import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velviria.huangli.bean.ResultData;
import com.velviria.huangli.util.ZeriItemBinder;

public class ResultItemAdapter extends BaseQuickAdapter<ResultData.Item, BaseViewHolder> {
    ZeriItemBinder itemUpdater;

    public ResultItemAdapter(@LayoutRes int layoutResId, ZeriItemBinder updater) {
        super(layoutResId);
        itemUpdater = updater;
    }

    @Override
    protected void convert(BaseViewHolder helper, ResultData.Item item) {
        // When the binder reports a deletion at a position, that row is rebound through
        // notifyItemChanged, which calls convert again for it.
        itemUpdater.updateItemView(helper.itemView, helper.getLayoutPosition(), item,
                new ZeriItemBinder.CollectionDeleteListener() {
                    @Override
                    public void delCollection(int position) {
                        notifyItemChanged(position);
                    }
                }, true);
    }
}
