/*
 * Shows recommended items (ShengPinTuiJian) as a title plus a thumbnail. A tap on either view
 * passes that item to the registered TuiJianClickListener and records a tracking event with the
 * row's position. Data comes only through setShengPinTuiJianData, and a null list shows no rows.
 */
package com.velviria.cangbaoge.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velviria.cangbaoge.R;
import com.velviria.cangbaoge.helper.EventTracker;
import com.velviria.cangbaoge.model.bean.ShengPinTuiJian;

import java.util.List;

import mmc.image.ImageLoader2;

/**
 * 推荐的产品
 */
public class TuiJianAdapter extends RecyclerView.Adapter<TuiJianAdapter.TuiJianViewHolder> {

    private List<ShengPinTuiJian> tuiJianList;
    private Activity activity;
    /**
     * Public and also set through the setter; while it is null, taps do nothing and record no
     * event.
     */
    public  TuiJianClickListener mOnTuiJianItemClickListener;


    public TuiJianAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return tuiJianList == null ? 0 : tuiJianList.size();
    }

    @Override
    public void onBindViewHolder(TuiJianViewHolder holder, final int position) {
        final ShengPinTuiJian model = tuiJianList.get(position);
        holder.titleText.setText(model.getGoods_name());
        ImageLoader2.getInstance().loadUrlImage(activity, model.getGoods_thump_pic(), holder.picImage, R.drawable.cbg_sp_detail_default);
        // The title and the image get separate but identical handlers, each holding the item and
        // the position from this bind.
        bindClickListener(holder.titleText,model,position);
        bindClickListener(holder.picImage,model,position);
    }

    private void bindClickListener(View view, final ShengPinTuiJian model, final int position){

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnTuiJianItemClickListener!=null){
                    mOnTuiJianItemClickListener.onItemClick(model);
                    // Recorded only when a listener exists, and after the callback has run.
                    EventTracker.tuijianWeiClickEvent(activity, position);
                }
            }
        });
    }


    @Override
    public TuiJianViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cbg_tuijian_item_layout, parent, false);
        return new TuiJianViewHolder(view);
    }

    public void setOnTuiJianItemClickListener(TuiJianClickListener listener){
        this.mOnTuiJianItemClickListener = listener;
    }

    public class TuiJianViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        ImageView picImage;

        public TuiJianViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.cbg_tuijian_title_tv);
            picImage = (ImageView) itemView.findViewById(R.id.cbg_tuijian_sp_img);
        }
    }

    /**
     * 推荐商品的点击事件
     */
    public static interface TuiJianClickListener {
        void onItemClick(ShengPinTuiJian shengPinTuiJian);
    }


    /**
     * 设置推荐商品的元件信息
     */
    public void setShengPinTuiJianData(List<ShengPinTuiJian> mShengPinTuiJianList) {
        // The caller's list is kept as given; null is allowed and means an empty list.
        this.tuiJianList = mShengPinTuiJianList;
        notifyDataSetChanged();
    }
}
