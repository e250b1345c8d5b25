/*
 * Binds FslpOrderBean.ListBean rows into the shared order row, writing subject, pay time and order
 * id and reporting the clicked bean to the listener. Each text is written only when it is
 * non-empty.
 */
package com.velviria.fengshui.pass.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.velviria.fengshui.pass.module.bean.FslpOrderBean;

public class FslpOrderAdapter extends BaseListAdapter<FslpOrderBean.ListBean> {

    @Override
    public void onBindViewHolder(@NonNull BaseItemViewHolder holder, final int position) {
        final FslpOrderBean.ListBean item = getItemData(position);
        String subject = item.getSubject();
        String pay_time = item.getPay_time();
        String order_id = item.getOrder_id();

        // An empty field skips setText, so the view keeps whatever text it already had, including
        // text from a recycled row.
        if(isNotEmpty(subject)){
            holder.title.setText(subject);
        }

        if(isNotEmpty(pay_time)){
            holder.date.setText(pay_time);
        }

        if(isNotEmpty(order_id)) {
            holder.sn.setText(order_id);
        }

        // The listener is read at click time, so a listener set after binding still receives
        // clicks.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onItemClick(item);
                }
            }
        });
    }
}
