/*
 * One row binder serves two screens. Whichever constructor is used leaves exactly one of records
 * and orders non-null, and every branch tests records first. Binding reads the note, degree and
 * creation time from the OrderMap tag, builds the info line, and shows the delete button according
 * to the owning screen's edit flag. On the records screen the button calls showDeleteDialog; on
 * the orders screen it calls isOrderPayable.
 */
package com.velviria.compass.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velviria.compass.R;
import com.velviria.compass.utils.DateFormatter;
import com.velviria.fengshui.pass.direction.DirectionUtils;

import oms.mmc.app.adapter.ItemAdapter;
import oms.mmc.order.OrderMap;

/**
 * The rows of FengshuiRecordActivity's records and FslpMyOrder's orders: the note, the time with
 * the direction of the compass reading, and in edit mode the delete button.
 */
class OrderItemCreator implements ItemAdapter.IViewInitializer {
    private final FengshuiRecordActivity records;
    private final FslpMyOrder orders;

    OrderItemCreator(FengshuiRecordActivity activity) {
        records = activity;
        orders = null;
    }

    OrderItemCreator(FslpMyOrder activity) {
        records = null;
        orders = activity;
    }

    @Override
    public View createView(LayoutInflater inflater, Object tag) {
        return inflater.inflate(R.layout.fslp_order_list_item, null);
    }

    @Override
    public void initView(View view, Object tag) {
        final OrderMap order = (OrderMap) tag;
        ((TextView) view.findViewById(R.id.fslp_order_list_name)).setText(order.getString("OrderMap_key_order_note", ""));
        // A record with no stored degree reads as 0 here.
        float degree = order.getFloat("OrderMap_key_order_deg", 0f);
        String[] directions = view.getResources().getStringArray(R.array.fslp_fangxiangs);
        int direction = DirectionUtils.getFangXiang(degree).getValue();
        // getFangXiang's value is used as a 1-based index into fslp_fangxiangs. For example, value
        // 3 with degree 92.6 gives the third name, a space and "93°". A value of 0 or less leaves
        // the direction part empty.
        String where = direction > 0 ? directions[direction - 1] + " " + Math.round(degree) + "°" : "";
        ((TextView) view.findViewById(R.id.fslp_order_list_info)).setText(
                DateFormatter.format(view.getContext(), order.getCreateTime()) + "  " + where);
        View delete = view.findViewById(R.id.fslp_iv_delete);
        // The flag is read at bind time, so the list must be rebound after the edit flag changes
        // for the button to follow it.
        boolean editing = records != null ? records.editMode : orders.editing;
        delete.setVisibility(editing ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (records != null) {
                    records.showDeleteDialog(order);
                } else {
                    orders.isOrderPayable(order);
                }
            }
        });
    }
}
