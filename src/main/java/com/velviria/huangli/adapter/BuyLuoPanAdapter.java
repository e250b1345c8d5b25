/*
 * Binds LuoPanItem rows to a layout with an image, title, detail and button. The button at
 * position 2 is relabelled and opens the compass page directly. Every other row's button logs an
 * event and calls the PayListener. The Context used by the click handlers is taken from the parent
 * in onCreateViewHolder. setLuoPanBuyBenas replaces the list and redraws every row.
 */
package com.velviria.huangli.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.huangli.R;
import com.velviria.huangli.activity.LuoFeiActivity;
import com.velviria.huangli.bean.LuoPanItem;
import com.velviria.huangli.util.TongjiUtils;

import java.util.List;

public class BuyLuoPanAdapter extends RecyclerView.Adapter<BuyLuoPanAdapter.LuoPanViewHolder> {

    private List<LuoPanItem> items;
    /**
     * Null until the first holder is created; the click handlers read it when clicked.
     */
    private Context context;
    private PayListener payListener;

    public BuyLuoPanAdapter(PayListener payListener) {
        this.payListener = payListener;
    }

    @Override
    public int getItemCount() {
        // Before setLuoPanBuyBenas is called the list is null, and the adapter shows zero rows.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull LuoPanViewHolder holder, int position) {
        LuoPanItem item = items.get(position);

        holder.leftImage.setImageResource(item.getImage());
        holder.titleView.setText(item.getTitle());
        holder.detailView.setText(item.getDetail());
        // The third entry opens the compass directly, the others start a purchase
        if (position == 2) {
            holder.buyButton.setText("使用");
            // Both branches assign a fresh listener, so a recycled holder never keeps the other
            // branch's click action.
            holder.buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, LuoFeiActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    context.startActivity(intent);
                    TongjiUtils.addTongji(context, "caiwei_use_btn_click");
                }
            });
        } else {
            holder.buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener the button does nothing and no event is logged.
                    if (payListener != null) {
                        TongjiUtils.addTongji(context, "caiewi_buy_btn_click");
                        payListener.goToPay();
                    }
                }
            });
        }

    }


    @NonNull
    @Override
    public LuoPanViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Refreshed each time a holder is created.
        context = parent.getContext();
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new LuoPanViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.luopan_item_rec_buy, parent, false));
    }

    public class LuoPanViewHolder extends RecyclerView.ViewHolder {
        private ImageView leftImage;
        private TextView titleView;
        private TextView detailView;
        private Button buyButton;


        public LuoPanViewHolder(@NonNull View itemView) {
            super(itemView);
            leftImage = itemView.findViewById(R.id.luopan_left_title);
            titleView = itemView.findViewById(R.id.luopan_center_title);
            detailView = itemView.findViewById(R.id.luopan_center_detail);
            buyButton = itemView.findViewById(R.id.luopan_buy_btn);
        }
    }

    /**
     * Stores the caller's list reference; notifyDataSetChanged rebinds every visible row.
     */
    public void setLuoPanBuyBenas(List<LuoPanItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public interface PayListener {
        void goToPay();
    }
}
