/*
 * Binds PayOrderModel rows into the shared order row, showing subject, paid time and order id and
 * reporting the clicked model to the listener.
 */
package com.velviria.fengshui.pass.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.talvavan.pay.model.PayOrderModel;

public class PayOrderAdapter extends BaseListAdapter<PayOrderModel> {

    @Override
    public void onBindViewHolder(@NonNull BaseItemViewHolder holder, final int position) {
        final PayOrderModel item = getItemData(position);
        String subject = item.getSubject();
        String paidAt = item.getPaidAt();
        String orderId = item.getOrderId();

        // Only non-empty values are written; an empty field clears the view's current text.
        if(isNotEmpty(subject)){
            holder.title.setText(subject);
        } else {
            holder.title.setText("");
        }

        if(isNotEmpty(paidAt)){
            holder.date.setText(paidAt);
        } else {
            holder.date.setText("");
        }

        if(isNotEmpty(orderId)) {
            holder.sn.setText(orderId);
        } else {
            holder.sn.setText("");
        }

        // Captures the bound model, so a click reports the row it was bound with; with no listener
        // the click does nothing.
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
