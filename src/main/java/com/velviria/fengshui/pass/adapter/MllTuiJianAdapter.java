/*
 * Shows a list of MllTuiJianBean items as images, each opening a destination when tapped. The bean
 * is supplied through setDataBean, which refreshes the list; with no bean or no data the list is
 * empty. onCreateViewHolder stores the parent's context, and binding and clicks later use it,
 * which works because RecyclerView creates a holder before binding it. The click handler picks the
 * destination from the item's type and then records a statistics event.
 */
package com.velviria.fengshui.pass.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.constants.AppConstants;
import com.velviria.fengshui.lib_base.utils.CommonUtils;
import com.velviria.fengshui.pass.Constants;
import com.velviria.fengshui.pass.lingji.route.ActionRouter;
import com.velviria.fengshui.pass.module.bean.MllTuiJianBean;
import com.velviria.fengshui.pass.ui.activity.QueryMasterActivity;
import com.velviria.fengshui.pass.ui.activity.WebBrowserActivity;
import com.velviria.fengshui.pass.view.ResizableImageView;

import mmc.image.ImageLoader2;
import oms.mmc.web.WebIntentParams;

public class MllTuiJianAdapter extends RecyclerView.Adapter {

    /**
     * Set from the parent in onCreateViewHolder; the image load casts it to Activity, so the list
     * must sit inside an Activity's view hierarchy.
     */
    private Context context;
    private MllTuiJianBean dataBean;

    @Override
    public int getItemCount() {
        if(dataBean == null){
            return 0;
        }
        if(dataBean.getData() == null){
            return 0;
        }
        return dataBean.getData().size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        MllTuiJianViewHolder holder1 = (MllTuiJianViewHolder) holder;

        MllTuiJianBean.DataBean item = dataBean.getData().get(position);

        // Loads the item's image URL into the row, passing a bundled banner resource as the
        // default image.
        ImageLoader2.getInstance().loadUrlImage((Activity) context, item.getImgUrl(), holder1.imageView, R.mipmap.fslp_mll_desc_banner);

        holder1.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // type 0: web page, 1: module action, 2: master query screen
                if(item.getType() == 0){
                    Bundle mBundle = new Bundle();
                    // Builds web intent params from the action URL with a fixed title and opens
                    // them in the in-app browser.
                    WebIntentParams intentParams = Constants.getUpWebIntentParams(item.getActionUrl(), "风水罗盘", true);
                    mBundle.putParcelable("com_velviria_web_intent_params", intentParams);
                    intentParams.setTitle("风水罗盘");
                    WebBrowserActivity.goBrowser(context, intentParams);
                } else if(item .getType() == 1){
                    ActionRouter.getInstance().openModule(context, AppConstants.ACTION_WX, item.getActionUrl());

                }else if(item .getType() == 2){
                    Intent intent  = new Intent(context, QueryMasterActivity.class);
                    // SINGLE_TOP stops a second copy of the master query screen from starting when
                    // one is already on top.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    context.startActivity(intent);
                }

                // Runs on every tap, for types 0 to 2 and for any other type that opens nothing.
                CommonUtils.addTongji(context, "liunian_mll_kaiyun_tuijian_click");

            }
        });


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new MllTuiJianViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mll_tuijian, parent, false));
    }


    public void setDataBean(MllTuiJianBean dataBean) {
        this.dataBean = dataBean;
        notifyDataSetChanged();
    }

    private class MllTuiJianViewHolder extends RecyclerView.ViewHolder {

        private ResizableImageView imageView;

        public MllTuiJianViewHolder(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.fslp_mll_tuijian);
        }
    }
}
