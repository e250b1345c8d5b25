/*
 * Lists shop goods as cards that show an image, a bracketed name, a subtitle and a price. A tap on
 * the card or on its buy button is forwarded to a GoodsClickListener and a stat event is recorded.
 * The goods list is either the one handed to a constructor or a fresh one after clearData, and
 * setData appends to whichever is current.
 */
package com.velviria.fengshui.pass.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.utils.CommonUtils;
import com.velviria.fengshui.pass.module.bean.KaiYunBaiJianBean;

import java.util.ArrayList;
import java.util.List;

import mmc.image.ImageLoader2;

public class KaiYunBaiJianAdapter extends RecyclerView.Adapter<KaiYunBaiJianAdapter.GoodsViewHolder> {
    /**
     * The constructors replace this with the caller's list, so setData writes into that list until
     * clearData swaps in a new one.
     */
    private List<KaiYunBaiJianBean.DataBean.GoodsBean> goods = new ArrayList<>();
    private GoodsClickListener listener;
    private Activity activity;

    public void clearData() {
        // Swaps in a new list instead of clearing, so a list passed to a constructor keeps its
        // items.
        goods = new ArrayList<>();
        notifyDataSetChanged();
    }

    public void setData(List<KaiYunBaiJianBean.DataBean.GoodsBean> data) {

        // Appends to the current items instead of replacing them, then refreshes every row.
        goods.addAll(data);
        notifyDataSetChanged();
    }

    public KaiYunBaiJianAdapter(List<KaiYunBaiJianBean.DataBean.GoodsBean> gs) {
        this.goods = gs;
    }

    public KaiYunBaiJianAdapter(List<KaiYunBaiJianBean.DataBean.GoodsBean> gs,
                                GoodsClickListener listener, Activity activity) {
        this.goods = gs;

        this.listener = listener;
        this.activity = activity;


    }

    @Override
    public int getItemCount() {
        return goods.size();
    }


    @Override
    public void onBindViewHolder(@NonNull GoodsViewHolder holder, int position) {

        // Loads the image through the activity field, showing the error placeholder if loading
        // fails.
        ImageLoader2.getInstance().loadUrlImage(activity,
                goods.get(position).getImg(),
                holder.goodsImage,
                R.drawable.fslp_loadimage_error);
        // A name such as X is shown as 【X】.
        holder.goodsName.setText("【" + goods.get(position).getName() + "】");
        holder.goodsInfo.setText(goods.get(position).getSub_title());
        holder.goodsValue.setText(goods.get(position).getPrice());
        // Clicks need a non-null listener. The title is read through the clicked view's context.
        // The activity can be set only through the three-argument constructor.
        holder.buyNowText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the item's URL as the first argument, which the listener names saleCode,
                // with the title string, then records the "V381_fengshuibuju_qinggou" stat event.
                listener.itenContentClickListen(goods.get(position).getUrl(),view.getContext().getResources().getString(R.string.fslp_kybj_title));
                CommonUtils.addTongji(activity, "V381_fengshuibuju_qinggou");
            }
        });
        // A tap anywhere on the card behaves exactly like a tap on the buy button.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.itenContentClickListen(goods.get(position).getUrl(),view.getContext().getResources().getString(R.string.fslp_kybj_title));
                CommonUtils.addTongji(activity, "V381_fengshuibuju_qinggou");
            }
        });

    }

    @NonNull
    @Override
    public GoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GoodsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_kybj_content, parent, false));
    }

    /**
     * Replaces any listener given to the constructor.
     */
    public void setItemContentClickListen(GoodsClickListener listener) {
        this.listener = listener;
    }

    public class GoodsViewHolder extends RecyclerView.ViewHolder {
        private ImageView goodsImage;
        private TextView goodsName;
        private TextView goodsInfo;
        private TextView goodsValue;
        private TextView buyNowText;

        public GoodsViewHolder(@NonNull View itemView) {
            super(itemView);
            goodsImage = itemView.findViewById(R.id.fslp_kybj_img);
            goodsName = itemView.findViewById(R.id.fslp_kybj_name);
            goodsInfo = itemView.findViewById(R.id.fslp_kybj_info);
            goodsValue = itemView.findViewById(R.id.fslp_kybj_value);
            buyNowText = itemView.findViewById(R.id.fslp_kybj_buynow);
        }
    }

    public interface GoodsClickListener {
        void itenContentClickListen(String saleCode,String title);
    }
}
