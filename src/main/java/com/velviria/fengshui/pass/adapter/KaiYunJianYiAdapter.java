/*
 * Shows a list of advice cards, each with an image loaded by URL, a title and the first
 * description entry rendered as HTML. A click on a card passes that card's URL to the registered
 * listener.
 */
package com.velviria.fengshui.pass.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.module.bean.KaiYunJianYi;

import java.util.List;

import mmc.image.ImageLoader2;

public class KaiYunJianYiAdapter extends RecyclerView.Adapter {


    /**
     * Holds the caller's list reference as given, so the row count follows that list; a null list
     * makes getItemCount throw.
     */
    private List<KaiYunJianYi> items;
    private Activity activity;
    private OnItemClickListener listener;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final KaiYunJianYi jianYi = items.get(position);

        final JianYiViewHolder jianYiHolder = (JianYiViewHolder) holder;


        ImageLoader2.getInstance().loadUrlImage(activity, jianYi.getImgUrl(), jianYiHolder.image, 0);
        jianYiHolder.titleView.setText(jianYi.getTitle());
        // Only entry 0 of getDec is shown, so each item needs at least one description entry or
        // binding throws.
        jianYiHolder.contentView.setText(Html.fromHtml(jianYi.getDec().get(0)));
        // Captures the bound item, so a click reports the URL of the card it was bound with; with
        // no listener the click does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onItemClick(jianYi.getUrl());
                }

            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fslp_fenshuijianyi_item_layout, parent, false);

        return new JianYiViewHolder(view);
    }


    public static class JianYiViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView titleView;
        TextView contentView;

        public JianYiViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.fslp_fengshuijiainyi_img);
            titleView = (TextView) view.findViewById(R.id.fslp_fengshuijianyi_item_title);
            contentView = (TextView) view.findViewById(R.id.fslp_fengshuijianyi_item_content);
        }
    }



    /**
     * The activity is kept as the context for the image loads.
     */
    public KaiYunJianYiAdapter(Activity activity, List<KaiYunJianYi> items) {
        this.activity = activity;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }
    public interface OnItemClickListener{
        void onItemClick(String url);
    }
}
