/*
 * Shows a list of GongweiDesc entries as detail cards, one item_gongwei_xiangjie_new layout per
 * entry. setGongweiResultBeans can swap the list and redraws every row. onCreateViewHolder stores
 * the parent's Context, and onBindViewHolder later casts it to Activity for the image loader.
 * Binding therefore depends on a holder having been created first and on the RecyclerView sitting
 * inside an Activity.
 */
package com.velviria.fengshui.pass.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.module.bean.GongweiDesc;

import java.util.List;

import mmc.image.ImageLoader2;

public class GongweiDetailAdapter extends RecyclerView.Adapter<GongweiDetailAdapter.DetailViewHolder> {

    private List<GongweiDesc> gongweiDescs;
    /**
     * Captured from the parent in onCreateViewHolder; it stays null until the first holder is
     * created.
     */
    private Context context;

    public GongweiDetailAdapter(List<GongweiDesc> gongweiResultBeans) {
        this.gongweiDescs = gongweiResultBeans;
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged, so every visible row rebinds.
     * Passing null empties the view, because getItemCount then returns 0.
     */
    public void setGongweiResultBeans(List<GongweiDesc> gongweiResultBeans) {
        this.gongweiDescs = gongweiResultBeans;
        notifyDataSetChanged();
    }

    public List<GongweiDesc> getGongweiResultBeans() {
        return gongweiDescs;
    }

    @Override
    public int getItemCount() {
        if (gongweiDescs != null)
            return gongweiDescs.size();
        else
            return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull DetailViewHolder holder, int position) {
        // Position is always below getItemCount, so the list is non-null whenever this runs.
        GongweiDesc _fengshui = gongweiDescs.get(position);
        holder.titleView.setText(_fengshui.getTitle());
        holder.titleContentView.setText(_fengshui.getTitleContent());
        holder.subtitleView.setText(_fengshui.getSubTitle());
        holder.subtitleContentView.setText(_fengshui.getSubContent());
        holder.yiView.setText(_fengshui.getYi());
        holder.jiView.setText(_fengshui.getJi());
        // Jixiong and Fangwei are parsed as HTML, so markup in them shows styled; the other fields
        // are set as plain text.
        holder.yunView.setText(Html.fromHtml(_fengshui.getJixiong()));
        holder.fangweiView.setText(Html.fromHtml(_fengshui.getFangwei()));
        holder.imgTitleView.setText(_fengshui.getImgTitle());
        holder.imgSubtitleView.setText(_fengshui.getImgSubtitle());

        // Loads the entry's image URL into imgView and falls back to fslp_loadimage_error when
        // loading fails; the cast needs the stored context to be an Activity.
        ImageLoader2.getInstance().loadUrlImage((Activity) context, _fengshui.getImgUrl(), holder.imgView, R.drawable.fslp_loadimage_error);
    }

    @NonNull
    @Override
    public DetailViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        return new DetailViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_gongwei_xiangjie_new, viewGroup, false));
    }

    /**
     * Resolves each child view once at creation, so binding makes no findViewById calls on
     * recycled rows.
     */
    public class DetailViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView titleContentView;
        private TextView subtitleView;
        private TextView subtitleContentView;
        private TextView yiView;
        private TextView jiView;
        private TextView yunView;
        private TextView fangweiView;
        private ConstraintLayout infoLayout;
        private ImageView imgView;
        private TextView imgTitleView;
        private TextView imgSubtitleView;

        public DetailViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.gognwei_title);
            titleContentView = (TextView) itemView.findViewById(R.id.gongwei_title_content);
            subtitleView = (TextView) itemView.findViewById(R.id.gongwei_subtitle);
            subtitleContentView = (TextView) itemView.findViewById(R.id.gongwei_subtitle_content);
            yunView = (TextView) itemView.findViewById(R.id.gongwei_gongwei_yun);
            fangweiView = (TextView) itemView.findViewById(R.id.gongwei_fx);
            yiView = (TextView) itemView.findViewById(R.id.gongwei_yi);
            jiView = (TextView) itemView.findViewById(R.id.gongwei_ji);
            infoLayout = (ConstraintLayout) itemView.findViewById(R.id.gongwei_info);
            imgView = (ImageView) itemView.findViewById(R.id.gongwei_img);
            imgTitleView = (TextView) itemView.findViewById(R.id.gongwei_title);
            imgSubtitleView = (TextView) itemView.findViewById(R.id.gongwei_imgsubtitle);
        }
    }
}
