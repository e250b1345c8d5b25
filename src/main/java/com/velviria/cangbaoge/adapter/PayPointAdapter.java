/*
 * Renders purchase packages (ShengPinPayPoint) as selectable tiles. Each tile shows the day count,
 * the price, a discount badge, an optional prize title that can be dismissed, and a VIP price.
 * setClickData must supply the list before layout, because getItemCount calls size on it
 * unchecked. Row taps go through the adapter's onClick, which reads the package from the row tag,
 * notifies the listener and redraws. In GM mode, labels and VIP prices come instead from a package
 * list in AppConfig, matched on expire_day.
 */
package com.velviria.cangbaoge.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.cangbaoge.R;
import com.velviria.cangbaoge.helper.AppConfig;
import com.velviria.cangbaoge.model.bean.ShengPinPayPoint;
import com.velviria.cangbaoge.model.order.PayUtils;

import java.util.List;

/**
 * 支付套餐选择列表的适配器
 */
public class PayPointAdapter extends RecyclerView.Adapter<PayPointAdapter.PayPointViewHolder> implements View.OnClickListener {

    private Context context;
    /**
     * 点击事件listener
     */
    private PayPointClickListener<ShengPinPayPoint> itemClickListener;
    /**
     * Shared with the caller; selection and prize-title changes are written straight into these
     * objects.
     */
    private List<ShengPinPayPoint> points;

    public PayPointAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return points.size();
    }


    public void notifyData() {
        notifyDataSetChanged();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(PayPointViewHolder holder, final int position) {
        ShengPinPayPoint payPoint = points.get(position);
        holder.itemView.setTag(payPoint);
        int point_day = payPoint.getExpire_day();
        String point_price = payPoint.getPay_price();
        // Drops the fraction part, so "68.00" becomes "68"; a price without a dot is left as it
        // is.
        if (point_price.contains(".")) {
            point_price = point_price.substring(0, point_price.indexOf("."));
        }
        String point_tag = payPoint.getPoint_tag();
        // The badge shows only when the tag equals "折扣" exactly; a null tag hides it.
        if (point_tag != null && point_tag.equals("折扣")) {
            holder.discountText.setVisibility(View.VISIBLE);
        } else {
            holder.discountText.setVisibility(View.GONE);
        }
        if (payPoint.isSelected) {
            holder.rootLayout.setBackgroundResource(R.drawable.cbg_taocan_choose_bg_pressed);
            holder.itemText.setTextColor(context.getResources().getColor(R.color.oms_mmc_white));
            holder.discountText.setTextColor(context.getResources().getColor(R.color.cbg_dialog_price_red));
        } else {
            holder.rootLayout.setBackgroundResource(R.drawable.cbg_taocan_choose_bg_normal);
            holder.itemText.setTextColor(context.getResources().getColor(R.color.cbg_buy_taocan_tv_bg_normal));
            holder.discountText.setTextColor(context.getResources().getColor(R.color.cbg_top_layout_title));
        }
        // The tint is the reverse of the badge text colour: a selected tile gets price-red text on
        // a cbg_top_layout_title tint, and an unselected tile the other way round.
        ColorStateList colorStateList = context.getResources().getColorStateList(payPoint.isSelected ? R.color.cbg_top_layout_title : R.color.cbg_dialog_price_red);
        Drawable wrappedDrawable = DrawableCompat.wrap(context.getResources().getDrawable(R.drawable.cbg_taocan_discount_tag));
        DrawableCompat.setTintList(wrappedDrawable, colorStateList);
        holder.discountText.setBackground(wrappedDrawable);

        // An empty title hides the banner; a title clicked earlier has been set to "", so it stays
        // hidden after rebinds.
        if (TextUtils.isEmpty(payPoint.getPrizeTitle())) {
            holder.titleText.setVisibility(View.GONE);
        } else {
            holder.titleText.setText(payPoint.getPrizeTitle());
            holder.titleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.titleText.setVisibility(View.GONE);
                    // Uses the position captured at bind time to clear the prize title in the
                    // model, so later binds keep it hidden.
                    ShengPinPayPoint payPoint = points.get(position);
                    payPoint.setPrizeTitle("");
                    notifyDataSetChanged();
                }
            });
            holder.titleText.setVisibility(View.VISIBLE);
        }
        if(!AppConfig.getInstance(context).isHideVip()){
            holder.vipPriceText.setVisibility(View.VISIBLE);
            // Only 30, 90 and 365 days map to product ids 0, 1 and 2. Other day counts leave the
            // view visible with whatever text a recycled row had.
            if (point_day == 30) {
                holder.vipPriceText.setText("￥" + PayUtils.getVipPrice(context, PayUtils.PRODUCTID[0]));
            } else if (point_day == 90) {
                holder.vipPriceText.setText("￥" + PayUtils.getVipPrice(context, PayUtils.PRODUCTID[1]));
            } else if (point_day == 365) {
                holder.vipPriceText.setText("￥" + PayUtils.getVipPrice(context, PayUtils.PRODUCTID[2]));
            }
        }else{
            holder.vipPriceText.setVisibility(View.GONE);
        }
        // The GM path below can override the VIP visibility set above.
        if (AppConfig.getInstance(context.getApplicationContext()).isGm()) {
            List<ShengPinPayPoint> mShengPinPayPointList = AppConfig.getInstance(context.getApplicationContext()).getmShengPinPayPointList();
            if (mShengPinPayPointList != null && mShengPinPayPointList.size() > 0) {
                for (ShengPinPayPoint model : mShengPinPayPointList) {
                    int expire_day = model.getExpire_day();
                    // Only a package with the same day count changes the label, shown without "元",
                    // for example "90天 (price)". If none match, itemText keeps its old text.
                    if (expire_day == point_day) {
                        point_price = model.getPay_price();
                        if (!TextUtils.isEmpty(point_price)) {
                            String buyVipText = point_day + "天 (" + point_price + ")";
                            holder.itemText.setText(buyVipText);
                        }
                        if(!TextUtils.isEmpty(model.getVipPrice())){
                            holder.vipPriceText.setVisibility(View.VISIBLE);
                            holder.vipPriceText.setText(model.getVipPrice());
                        }else{
                            holder.vipPriceText.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                // With no GM package list, only the day count is shown and the VIP price is
                // hidden.
                String buyVipText = point_day + "天";
                holder.itemText.setText(buyVipText);
                holder.vipPriceText.setVisibility(View.GONE);
            }
        } else {
            // For example, 30 days at "68.00" becomes "30天 (68元)".
            String buyVipText = point_day + "天 (" + point_price + "元)";
            holder.itemText.setText(buyVipText);
        }
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            ShengPinPayPoint payPoint = (ShengPinPayPoint) v.getTag();
            // The second argument is the package id, even though the interface names it position.
            itemClickListener.onItemClick(v, payPoint.getId(), payPoint);
        }
        notifyDataSetChanged();
    }

    @Override
    public PayPointViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cbg_buy_taocan_select_item_layout, parent, false);
        view.setOnClickListener(this);
        return new PayPointViewHolder(view);
    }

    /**
     * set data
     */
    public void setClickData(List<ShengPinPayPoint> data) {
        points = data;
        notifyDataSetChanged();
    }

    /**
     * 设置item的点击事件
     */
    public void setOnItemClickListener(final PayPointClickListener<ShengPinPayPoint> listener) {
        this.itemClickListener = listener;
    }

    /**
     * 指定选中项
     */
    public void setSeleted(int selectPostion) {
        // A position at or past the size is ignored; the listener gets a null view because no row
        // was tapped.
        if (points != null && selectPostion < points.size()) {
            ShengPinPayPoint point = points.get(selectPostion);
            point.setSelected(true);
            if (itemClickListener != null) {
                itemClickListener.onItemClick(null, point.getId(), point);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * viewholder
     */
    public class PayPointViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleText;
        private final TextView discountText;
        private final TextView vipPriceText;

        private final TextView itemText;
        private final LinearLayout rootLayout;

        public PayPointViewHolder(final View paramView) {
            super(paramView);
            rootLayout = (LinearLayout) paramView.findViewById(R.id.cbg_taocan_chose_root_layout);
            itemText = (TextView) paramView.findViewById(R.id.cbg_buy_item);
            titleText = (TextView) paramView.findViewById(R.id.tv_text);
            vipPriceText = (TextView) paramView.findViewById(R.id.tv_vipPrice);
            discountText = (TextView) paramView.findViewById(R.id.cbg_buy_discount_tv);
        }
    }

    /**
     * item点击监听
     */
    public static interface PayPointClickListener<Model> {
        public void onItemClick(View paramView, int position, Model model);
    }
}
