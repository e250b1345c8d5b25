/*
 * Uses the same row layout as ZeriCategoryAdapter but binds ZeriTabInfo, which already holds
 * ZeriType items. The inner grid has three columns and gets the list without conversion. Grid taps
 * pass through ZeriTypeAdapter to this adapter's bridge listener.
 */
package com.velviria.huangli.zeri;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.huangli.R;
import com.velviria.huangli.bean.ZeriTabInfo;
import com.velviria.huangli.bean.ZeriType;

import java.util.ArrayList;

import oms.mmc.adapter.MultiTypeAdapter;
import oms.mmc.adapter.ClickAdapter;
import oms.mmc.holder.BaseViewHolder;
import oms.mmc.listener.OnItemClickListener;

/**
 * 择日分类item
 */
public class ZeriTabInfoAdapter extends ClickAdapter<ZeriTabInfo, ZeriTabInfoAdapter.ZeriTabInfoViewHolder> {

    public ZeriTabInfoAdapter(OnItemClickListener listener) {
        super(R.layout.almanac_zeri_yiji_item, listener);
    }

    @Override
    protected ZeriTabInfoViewHolder createViewHolder(View itemView) {
        return new ZeriTabInfoViewHolder(itemView);
    }

    class ZeriTabInfoViewHolder extends BaseViewHolder<ZeriTabInfo> {
        private TextView titleView;
        private RecyclerView recyclerView;
        private MultiTypeAdapter<ZeriType> itemAdapter;

        ZeriTabInfoViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) findViewById(R.id.almanac_zeri_tab_item_title);
            recyclerView = (RecyclerView) findViewById(R.id.almanac_zeri_tab_item_recycler);
            // Three cells per grid row; seven items, for example, fill three rows, the last with
            // one cell.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            itemAdapter = new MultiTypeAdapter<>(new ArrayList<ZeriType>());
            // The bridge listener is read once per holder, when it is constructed.
            itemAdapter.register(ZeriType.class, new ZeriTypeAdapter(ZeriTabInfoAdapter.this.getPABridgeListener()));
            recyclerView.setAdapter(itemAdapter);
        }

        @Override
        public void setData(ZeriTabInfo tabInfo) {
            // The title is always set. With a null or empty list the grid is cleared.
            titleView.setText(tabInfo.getName());
            if (tabInfo.getZeriTypeList() != null && tabInfo.getZeriTypeList().size() > 0) {
                itemAdapter.refresh(tabInfo.getZeriTypeList());
            } else {
                // A fresh empty list clears cells a recycled holder kept from its previous tab.
                itemAdapter.refresh(new ArrayList<ZeriType>());
            }
        }

    }
}
