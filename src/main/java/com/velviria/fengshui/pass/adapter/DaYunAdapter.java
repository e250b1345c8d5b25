/*
 * Displays a list of DaYun entries in a RecyclerView, one row each: the start year, the age with a
 * fixed suffix, and the tgdz text in a cell whose background depends on getLiuNianIndex(). The
 * adapter keeps the caller's list reference and reads its size and items on every call, so the
 * caller must notify the adapter after changing that list. onCreateViewHolder inflates a row and
 * DaYunViewHolder looks up its views once; onBindViewHolder then fills those views for each
 * position.
 */
package com.velviria.fengshui.pass.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.module.bean.DaYun;

import java.util.List;

public class DaYunAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private List<DaYun> dayunList;

    public DaYunAdapter(Activity activity, List<DaYun> dayunList) {

        this.activity = activity;
        this.dayunList = dayunList;
    }

    @Override
    public int getItemCount() {
        return dayunList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates DaYunViewHolder.
        DaYunViewHolder dayunviewHolder= (DaYunViewHolder)holder;
        DaYun daYun= dayunList.get(position);
        // Appending an empty string converts the start year to text before it is passed to
        // setText.
        dayunviewHolder.startYearText.setText(daYun.getStartYear()+"");
        dayunviewHolder.ageText.setText(daYun.getAge()+"岁");
        // Any index other than -1 gives the ganzhi cell the highlight colour. When the index is
        // -1, the background from the layout is restored.
        if(daYun.getLiuNianIndex()!=-1){
            dayunviewHolder.ganzhiBgLayout.setBackgroundColor(activity.getResources().getColor(R.color.fslp_table_dayun_item_click_color));
        }else{
            dayunviewHolder.ganzhiBgLayout.setBackground(dayunviewHolder.defaultGanzhiBg);
        }
        dayunviewHolder.ganzhiText.setText(daYun.getTgdz());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fslp_qidayun_item_layout, parent, false);

        return new DaYunViewHolder(rootView);
    }

    public static class DaYunViewHolder extends RecyclerView.ViewHolder {

        private TextView startYearText;
        private TextView ageText;
        private LinearLayout ganzhiBgLayout;
        private TextView ganzhiText;
        /**
         * Background from the inflated layout, kept so a recycled row that was highlighted earlier
         * can be put back to it.
         */
        private Drawable defaultGanzhiBg;
        public DaYunViewHolder(View rootView) {
            super(rootView);
            startYearText=(TextView)rootView.findViewById(R.id.fslp_qidanyun_year_tv);
            ageText=(TextView)rootView.findViewById(R.id.fslp_qidanyun_age_tv);
            ganzhiBgLayout=(LinearLayout)rootView.findViewById(R.id.fslp_qidayun_ganzhi_bg_layout);
            // Read right after inflation, before any bind, so it holds the layout's own background
            // and not a highlight colour from an earlier bind.
            defaultGanzhiBg=ganzhiBgLayout.getBackground();
            ganzhiText=(TextView)rootView.findViewById(R.id.fslp_qidayun_ganzhi_tv);
        }
    }
}
