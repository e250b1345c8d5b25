/*
 * Copies each list passed to setDataList into its own list, so later changes to the caller's list
 * don't reach the rows until setDataList runs again; a null list clears the rows. Each row
 * inflates item_coupon and fills its four text views through format strings taken from resources.
 */
package com.velviria.fengshui.pass.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.bean.CouponListResponse.CouponListData.CouponListItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The Q&A coupons of the user: amount, name, minimum spend and validity, one row each.
 */
public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.CouponHolder> {

    private final List<CouponListItem> dataList = new ArrayList<>();

    public void setDataList(List<CouponListItem> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CouponHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached, as RecyclerView requires.
        return new CouponHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CouponHolder holder, int position) {
        CouponListItem item = dataList.get(position);
        View view = holder.itemView;
        // The amount is inserted into the fslp_coupon_value format string; the minimum spend below
        // uses fslp_coupon_minimum the same way.
        holder.value.setText(view.getContext().getString(R.string.fslp_coupon_value, item.getValue()));
        holder.name.setText(item.getName());
        holder.limit.setText(view.getContext().getString(R.string.fslp_coupon_minimum, item.getMininum()));
        // A new formatter on every bind, with fixed Chinese locale conventions and year-month-day
        // order.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // The begin and end times are treated as seconds and multiplied by 1000L into milliseconds
        // for Date: 86400 becomes 86,400,000. The long literal keeps the product from overflowing
        // even when the getter returns an int.
        holder.time.setText(view.getContext().getString(R.string.fslp_coupon_time,
                format.format(new Date(item.getBegin_time() * 1000L)), format.format(new Date(item.getEnd_time() * 1000L))));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class CouponHolder extends RecyclerView.ViewHolder {
        final TextView value;
        final TextView name;
        final TextView limit;
        final TextView time;

        CouponHolder(View itemView) {
            super(itemView);
            // All four ids must exist in item_coupon; any missing one is null here and fails later
            // when a row is bound.
            value = itemView.findViewById(R.id.coupon_item_value);
            name = itemView.findViewById(R.id.coupon_item_name);
            limit = itemView.findViewById(R.id.coupon_item_limit);
            time = itemView.findViewById(R.id.coupon_item_time);
        }
    }
}
