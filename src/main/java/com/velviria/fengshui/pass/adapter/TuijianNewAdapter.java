/*
 * Shows either a grid of word cells or a list of recommendation cards, picked by the constructor's
 * type. Word entries carry a third field that selects a good or bad badge. Recommendations come
 * from a list of TuiJianNewBean whose image value is an integer resource id loaded with Glide.
 * Both kinds report taps through one FwClickListener along with the position. Card taps pass null
 * as the direction, which is how a listener can tell the two kinds apart.
 */
package com.velviria.fengshui.pass.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.module.bean.TuiJianNewBean;

import java.util.List;

public class TuijianNewAdapter extends RecyclerView.Adapter {
    private Context context;
    public int type;
    public static final int TUIJIAN = 0;
    public static final int GONGWEI = 1;
    private FwClickListener clickListener;
    private List<String> contentWords;
    private List<TuiJianNewBean> tuijianNewBeans;

    public TuijianNewAdapter(int type) {
        this.type = type;
    }

    public interface FwClickListener {
        /**
         * fangwei is the second field of a word entry, or null for a recommendation card; position
         * is the position at bind time.
         */
        void fwClickListener(String fangwei, int position);
    }

    public void setFwClickListen(FwClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setContentWord(List<String> words) {
        this.contentWords = words;
        notifyDataSetChanged();
    }

    public void setTuijianBeans(List<TuiJianNewBean> tuijianNewBeans) {
        this.tuijianNewBeans = tuijianNewBeans;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The word list takes precedence; the bean list is counted only while no word list has
        // been set.
        if (contentWords != null)
            return contentWords.size();
        else {
            if (tuijianNewBeans != null)
                return tuijianNewBeans.size();
            else
                return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof WordViewHolder) {
            WordViewHolder wordViewHolder = (WordViewHolder) holder;
            // Non-empty entries need three fields, "resId,fangwei,flag". For example,
            // "123,abc,good" shows resource 123 with the good badge; any flag other than good
            // shows the bad badge.
            if (!contentWords.get(position).equals("")) {
                wordViewHolder.wordView.setBackgroundColor(Color.parseColor("#AABD5C45"));
                wordViewHolder.wordImgView.setImageResource(Integer.parseInt(contentWords.get(position).split(",")[0]));
                wordViewHolder.goodOrBadView.setVisibility(View.VISIBLE);
                boolean isGood = contentWords.get(position).split(",")[2].equals("good");
                wordViewHolder.goodOrBadView.setImageResource(isGood ? R.drawable.gongwei_good : R.drawable.gongwei_bad);
            } else {
                // Hiding the badge for blank cells keeps a recycled holder from showing the
                // previous cell's badge.
                wordViewHolder.goodOrBadView.setVisibility(View.GONE);
                wordViewHolder.wordView.setBackgroundColor(Color.parseColor("#00000000"));
            }

            // A handler is attached on every bind, and the listener is looked up when the tap
            // happens. A listener set after binding therefore still receives taps on rows already
            // shown.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener == null)
                        return;
                    if (!contentWords.get(position).equals("")) {
                        clickListener.fwClickListener(contentWords.get(position).split(",")[1], position);
                    }
                }
            });
        } else {
            TuijianViewHolder viewHolder = (TuijianViewHolder) holder;
            viewHolder.titleView.setText(tuijianNewBeans.get(position).getTitle());
            viewHolder.titleContentView.setText(tuijianNewBeans.get(position).getSubTitle());
            // getImg is parsed with Integer.valueOf and handed to Glide as a resource id; a
            // non-numeric value throws NumberFormatException during binding.
            Glide.with(context).load(Integer.valueOf(tuijianNewBeans.get(position).getImg())).into(viewHolder.imgView);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener == null)
                        return;
                    // Passes null instead of a direction, so the listener identifies the card only
                    // by its position.
                    clickListener.fwClickListener(null, position);
                }
            });

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Stores the parent's Context for Glide during binding; GONGWEI selects word cells and any
        // other type selects recommendation cards.
        context = viewGroup.getContext();
        if (type == GONGWEI)
            return new WordViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_gongwei_new_content, viewGroup, false));
        else {
            TuijianViewHolder viewHolder = new TuijianViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_gongwei_new_tuijian, viewGroup, false));
            return viewHolder;
        }
    }

    public class WordViewHolder extends RecyclerView.ViewHolder {
        private TextView wordView;
        private ImageView wordImgView;
        private ImageView goodOrBadView;

        public WordViewHolder(@NonNull View itemView) {
            super(itemView);
            wordView = (TextView) itemView.findViewById(R.id.gongwei_word);
            wordImgView = (ImageView) itemView.findViewById(R.id.gongwei_word_img);
            goodOrBadView = (ImageView) itemView.findViewById(R.id.gongweiGoodOrBadImg);
        }
    }

    public class TuijianViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgView;
        private TextView titleView;
        private TextView titleContentView;

        public TuijianViewHolder(@NonNull View itemView) {
            super(itemView);
            imgView = (ImageView) itemView.findViewById(R.id.gongwei_tuijian_img);
            titleView = (TextView) itemView.findViewById(R.id.gongwei_tuijian_title);
            titleContentView = (TextView) itemView.findViewById(R.id.gongwei_tuijian_titlecontent);
        }
    }
}
