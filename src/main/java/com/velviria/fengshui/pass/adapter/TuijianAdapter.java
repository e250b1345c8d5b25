/*
 * Serves one of two row kinds, chosen by the type given to the constructor. GONGWEI inflates word
 * cells from a list of comma strings; any other value inflates recommendation cards from a
 * TuijianBean. Whichever source is non-null first, the word list before the bean, decides the row
 * count. Word taps report the cell's second field to a FwClickListener. Card taps open the item's
 * action URL in a web activity and log the banggongzhuo_tuijian event. Holder creation stores the
 * Context that binding casts to Activity.
 */
package com.velviria.fengshui.pass.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.utils.CommonUtils;
import com.velviria.fengshui.lib_base.utils.DensityUtils;
import com.velviria.fengshui.lib_base.utils.WebIntentHelper;
import com.velviria.fengshui.pass.module.bean.TuijianBean;

import java.util.List;

import mmc.image.ImageLoader2;

public class TuijianAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Read in onCreateViewHolder for every holder. getItemViewType is not overridden, so all rows
     * of one adapter use the same holder class.
     */
    public int type;
    public static final int TUIJIAN = 0;
    public static final int GONGWEI = 1;
    private FwClickListener clickListener;
    private List<String> contentWords;
    private TuijianBean tuijianBean;

    public TuijianAdapter(int type) {
        this.type = type;
    }

    public interface FwClickListener {
        void fwClickListener(String fangwei);
    }

    public void setFwClickListen(FwClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setContentWord(List<String> words) {
        this.contentWords = words;
        notifyDataSetChanged();
    }

    public void setTuijianBeans(TuijianBean tuijianBean) {
        this.tuijianBean = tuijianBean;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With both sources set, the word list size wins; the bean's data list counts only when no
        // word list has been set.
        if (contentWords != null)
            return contentWords.size();
        else {
            if (tuijianBean != null)
                return tuijianBean.getData().size();
            else
                return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof WordViewHolder) {
            WordViewHolder wordViewHolder = (WordViewHolder) holder;
            // A non-empty entry has the form "resId,fangwei". For example, "123,abc" parses 123 as
            // a drawable resource id and reports abc on tap. An empty string marks a blank cell.
            if (!contentWords.get(position).equals("")) {
                // Filled cells get a semi-transparent ARGB fill with alpha AA; blank cells get
                // #00000000, which is fully transparent.
                wordViewHolder.wordView.setBackgroundColor(Color.parseColor("#AABD5C45"));
                wordViewHolder.wordImgView.setImageResource(Integer.parseInt(contentWords.get(position).split(",")[0]));
            } else {
                wordViewHolder.wordView.setBackgroundColor(Color.parseColor("#00000000"));
            }

            // When no listener is set, this bind attaches no click handler.
            if (clickListener == null)
                return;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Blank cells do nothing on tap; the entry at the bound position is reread
                    // when the tap happens.
                    if (!contentWords.get(position).equals("")) {
                        clickListener.fwClickListener(contentWords.get(position).split(",")[1]);
                    }
                }
            });
        } else {
            TuijianViewHolder viewHolder = (TuijianViewHolder) holder;
            // Only the second card (index 1) gets a fixed 150dp square image, raised by a -15dp
            // top margin; the dp values go through DensityUtils.dip2px.
            if (position == 1) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.height = DensityUtils.dip2px(context, 150.0F);
                layoutParams.width = DensityUtils.dip2px(context, 150.0F);
                layoutParams.setMargins(0, DensityUtils.dip2px(context, -15.0F), 0, 0);
                viewHolder.imgView.setLayoutParams(layoutParams);
            }
            ImageLoader2.getInstance().loadUrlImage((Activity) context, tuijianBean.getData().get(position).getImgUrl(), viewHolder.imgView, R.drawable.fslp_loadimage_error);
            viewHolder.titleView.setText(tuijianBean.getData().get(position).getTitle());
            viewHolder.titleContentView.setText(tuijianBean.getData().get(position).getTitleContent());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Looks up the action URL at tap time for the bound position, then records the
                    // stats event after opening the page.
                    WebIntentHelper.openBaseWebActivity((Activity) context, tuijianBean.getData().get(position).getActionUrl());
                    CommonUtils.addTongji(context, "banggongzhuo_tuijian");
                }
            });

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Saves the parent's Context for later casts in binding; the layout depends only on type,
        // not on viewType.
        context = viewGroup.getContext();
        if (type == GONGWEI)
            return new WordViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_gongwei_content, viewGroup, false));
        else {
            TuijianViewHolder viewHolder = new TuijianViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_gongwei_tuijian, viewGroup, false));
            return viewHolder;
        }
    }

    public class WordViewHolder extends RecyclerView.ViewHolder {
        private TextView wordView;
        private ImageView wordImgView;

        public WordViewHolder(@NonNull View itemView) {
            super(itemView);
            wordView = (TextView) itemView.findViewById(R.id.gongwei_word);
            wordImgView = (ImageView) itemView.findViewById(R.id.gongwei_word_img);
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
