/*
 * Shows a no-data row whose whole item view is clickable. A tap is forwarded to the bridge
 * listener as action code 1 with a null item. ZeriTypeAdapter uses code 0 for a type tap, so the
 * listener can tell the two apart.
 */
package com.velviria.huangli.zeri;

import android.view.View;

import androidx.annotation.NonNull;

import com.velviria.huangli.R;

import oms.mmc.adapter.ClickAdapter;
import oms.mmc.holder.BaseViewHolder;
import oms.mmc.listener.OnItemClickListener;

public class ZeriNoDataAdapter extends ClickAdapter<ZeriNoDataAdapter.NoDataBean, ZeriNoDataAdapter.NoDataViewHolder> {

    public ZeriNoDataAdapter(@NonNull int layoutResId, @NonNull OnItemClickListener listener) {
        super(R.layout.almanac_zeri_nodata_item, listener);
    }

    @Override
    protected NoDataViewHolder createViewHolder(View view) {
        return new NoDataViewHolder(view);
    }

    @Override
    protected void onBindExtra(NoDataViewHolder holder, NoDataBean item, int position) {
        super.onBindExtra(holder, item, position);
        // Attaches the click to the row's root view, so a tap anywhere on the row counts.
        setOnClickListener(holder.itemView, holder);
    }

    @Override
    public void onClick(View v, NoDataViewHolder holder) {
        super.onClick(v, holder);
        // Without a bridge listener, the tap does nothing beyond the base handling.
        if (getPABridgeListener() != null) {
            getPABridgeListener().call(1, v, null);
        }
    }

    public static class NoDataBean {

    }

    class NoDataViewHolder extends BaseViewHolder<NoDataBean> {
        public NoDataViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(NoDataBean noDataBean) {

        }
    }
}
