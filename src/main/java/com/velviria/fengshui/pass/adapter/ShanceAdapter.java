/*
 * Displays advertising materials: an image loaded with Glide, the material's title, and a subtitle
 * taken from the "desc" key of its extend_info JSON. Tapping a row opens the material's content
 * through ActionRouter. Exceptions during a bind are caught and logged, so one bad row does not
 * stop the others.
 */
package com.velviria.fengshui.pass.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.lingji.route.ActionRouter;
import com.velviria.fengshui.pass.module.bean.AdBean;

import java.util.List;

import org.json.JSONObject;

import oms.mmc.util.LogUtil;

public class ShanceAdapter extends RecyclerView.Adapter<ShanceAdapter.ShanceViewHolder> {

    private List<AdBean.ListBean.MaterialBean> materials;
    private Context context;

    @Override
    public int getItemCount() {
        // Returns 0 until setListBeans supplies a list.
        return materials == null ? 0 : materials.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ShanceViewHolder holder, int position) {

        try {

            AdBean.ListBean.MaterialBean materialBean = materials.get(position);

            // Uses the context captured in onCreateViewHolder, so the image loads whether or not
            // extend_info is present.
            Glide.with(context).load(materialBean.getImg_url()).into(holder.imageView);

            // Title, subtitle and click handler are set only when extend_info has content;
            // otherwise this bind does not touch them.
            if (materialBean.getExtend_info() != null && !materialBean.getExtend_info().isEmpty()) {

                JSONObject jsonObject = new JSONObject(materialBean.getExtend_info());

                final String title = materialBean.getTitle();
                // optString yields an empty string when "desc" is absent, so a missing key gives a
                // blank subtitle rather than an exception.
                String subtitle = jsonObject.optString("desc");

                holder.titleView.setText(title);
                holder.subtitleView.setText(subtitle);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The material's content value is handed to the router as the address to
                        // open.
                        ActionRouter.getInstance().openUrl(context, materialBean.getContent());
                    }
                });
            }
        }catch (Exception e){
            // Invalid JSON in extend_info lands here after the image request, which has already
            // been made.
            LogUtil.e("errorLog", "reason---------->" + e.getLocalizedMessage());
        }
    }

    @NonNull
    @Override
    public ShanceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        context = parent.getContext();
        return new ShanceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_yqw_shance, parent, false));
    }

    public void setListBeans(List<AdBean.ListBean.MaterialBean> list) {
        // Replaces the list reference and redraws all rows.
        this.materials = list;
        this.notifyDataSetChanged();
    }

    public class ShanceViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private TextView titleView;
        private TextView subtitleView;

        public ShanceViewHolder(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.lnImg);
            subtitleView = itemView.findViewById(R.id.lnShanceSubtitle);
            titleView = itemView.findViewById(R.id.lnShanceTitle);
        }
    }
}
