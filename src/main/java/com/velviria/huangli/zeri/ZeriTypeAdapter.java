/*
 * Inner grid adapter that shows each ZeriType's name in a cell. It registers itself as its own
 * item-click callback, so a tap calls the bridge listener with action code 0, the tapped view and
 * the ZeriType.
 */
package com.velviria.huangli.zeri;

import android.view.View;
import android.widget.TextView;

import com.velviria.huangli.R;
import com.velviria.huangli.bean.ZeriType;

import oms.mmc.adapter.ClickAdapter;
import oms.mmc.holder.BaseViewHolder;
import oms.mmc.listener.ItemClickCallback;
import oms.mmc.listener.OnItemClickListener;

class ZeriTypeAdapter
        extends ClickAdapter<ZeriType, ZeriTypeAdapter.ZeriTypeViewHolder>
        implements ItemClickCallback<ZeriType> {
    ZeriTypeAdapter(OnItemClickListener itemClickListener) {
        super(R.layout.almanac_zeri_yiji_sub_item, itemClickListener);
        // Registers this adapter as the click callback, so onItemClick receives the tapped item
        // and its position.
        setItemClickListener(this);

    }

    @Override
    protected ZeriTypeViewHolder createViewHolder(View itemView) {
        return new ZeriTypeViewHolder(itemView);
    }


    @Override
    public void onItemClick(View view, ZeriType item, int pos) {
        //点击事件
        getPABridgeListener().call(0, view, item);
    }

    class ZeriTypeViewHolder extends BaseViewHolder<ZeriType> {
        private TextView subTitleView;


        ZeriTypeViewHolder(View itemView) {
            super(itemView);
            subTitleView = (TextView) findViewById(R.id.almanac_zeri_tab_item_sub_title);
        }

        @Override
        public void setData(ZeriType zeriType) {
            // The cell text is the type's name field.
            subTitleView.setText(zeriType.name);

        }


    }
}
