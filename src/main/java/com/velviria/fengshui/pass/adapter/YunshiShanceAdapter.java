/*
 * Shows fortune groups, each with a title, a "more" button and a vertical box of entries built by
 * hand for every item in the group. Data arrives through setShanceBeans. The context comes from
 * the first created holder's parent, and that step also reads a stored index from shared
 * preferences. Clicks record a statistics event with the group type and open a URL through
 * ActionRouter.
 */
package com.velviria.fengshui.pass.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.utils.CommonUtils;
import com.velviria.fengshui.lib_base.utils.DensityUtils;
import com.velviria.fengshui.pass.lingji.route.ActionRouter;
import com.velviria.fengshui.pass.module.bean.YunshiShanceBean;

import java.util.List;

import oms.mmc.util.LogUtil;

public class YunshiShanceAdapter extends RecyclerView.Adapter<YunshiShanceAdapter.ShanceViewHolder> {

    private List<YunshiShanceBean> shanceBeans;
    private Context context;
    /**
     * Read from the "masterInfo" preferences under "masterYunshi", defaulting to 0 when the key is
     * absent.
     */
    private int masterIndex;

    /**
     * 初始化大师信息
     */
    public void changeMasterIndex() {
        //获取大师信息
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("masterInfo", Context.MODE_PRIVATE);
            masterIndex = sharedPreferences.getInt("masterYunshi", 0);
        } catch (Exception e) {
            LogUtil.e("errorLog", "reason=========>" + e.getLocalizedMessage());
        }
    }

    @Override
    public int getItemCount() {
        // Zero rows until setShanceBeans supplies a non-null list.
        return shanceBeans == null ? 0 : shanceBeans.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ShanceViewHolder holder, final int i) {
        holder.titleName.setText(shanceBeans.get(i).getType());
        holder.moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads shanceBeans at click time, so the type and URL come from whatever list is
                // current at index i. The more button uses the first entry's moreUrl, so a group
                // with no entries throws on click.
                CommonUtils.addTongji(context, "jr_shance_gengduo", shanceBeans.get(i).getType());
                ActionRouter.getInstance().openUrl(context, shanceBeans.get(i).getYunshiContents().get(0).getMoreUrl());
            }
        });
        // Holders are recycled, so old entry views are removed first; otherwise a rebound row
        // would keep the entries of its previous group as well.
        holder.itemBox.removeAllViews();
        for (int j = 0; j < shanceBeans.get(i).getYunshiContents().size(); j++) {
            // Inflating with a null parent drops the layout parameters of the root element, which
            // is why fixed parameters are set a few lines below.
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_yqw_shance, null);
            ImageView lnImg = (ImageView) inflate.findViewById(R.id.lnImg);
            Glide.with(context).load(shanceBeans.get(i).getYunshiContents().get(j).getImgUrl()).into(lnImg);
            TextView lnShanceTitle = (TextView) inflate.findViewById(R.id.lnShanceTitle);
            lnShanceTitle.setText(shanceBeans.get(i).getYunshiContents().get(j).getTitle());
            TextView lnShanceSubtitle = (TextView) inflate.findViewById(R.id.lnShanceSubtitle);
            lnShanceSubtitle.setText(shanceBeans.get(i).getYunshiContents().get(j).getDesc());

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 80 dp converted to pixels for the current density, so each entry keeps the same
            // physical height; width fills the box.
            layoutParams.height = DensityUtils.dip2px(context.getApplicationContext(), 80);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            inflate.setLayoutParams(layoutParams);

            // Captured per entry, so each entry opens its own URL while its statistics label is
            // still read at click time.
            String url = shanceBeans.get(i).getYunshiContents().get(j).getUrl();

            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtils.addTongji(context, "jr_shance", shanceBeans.get(i).getType());
                    ActionRouter.getInstance().openUrl(context, url);
                }
            });
            holder.itemBox.addView(inflate);
        }
    }

    @NonNull
    @Override
    public YunshiShanceAdapter.ShanceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each holder creation refreshes the context and re-reads the stored index.
        this.context = parent.getContext();
        changeMasterIndex();
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_yunshi_group, parent, false);
        return new ShanceViewHolder(inflate);
    }

    /**
     * Keeps the given reference and refreshes the whole list.
     */
    public void setShanceBeans(List<YunshiShanceBean> shanceBeans) {
        this.shanceBeans = shanceBeans;
        notifyDataSetChanged();
    }

    public class ShanceViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout itemBox;
        private TextView titleName;
        private TextView moreBtn;

        public ShanceViewHolder(@NonNull View itemView) {
            super(itemView);
            itemBox = itemView.findViewById(R.id.itemBox);
            titleName = itemView.findViewById(R.id.titleName);
            moreBtn = itemView.findViewById(R.id.moreBtn);
        }
    }
}
