/*
 * Binds rows that each show two grouped lamps side by side, filling names and thumbnails from a
 * GroupLampList. In both slots the image and the commit button do the same thing. Each opens the
 * group lamp detail screen for that slot's lamp and records a statistics event labelled with its
 * name.
 */
package com.talvavan.mingdeng.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvavan.mingdeng.R;
import com.talvavan.mingdeng.activity.GroupLampDetailActivity;
import com.talvavan.mingdeng.model.GroupLampList;
import com.talvavan.mingdeng.model.GroupLampModel;

import java.util.List;

import mmc.image.ImageLoader2;
import oms.mmc.statistics.StatisticsHelper;

public class GroupLampAdapter extends BaseQuickAdapter<GroupLampList, BaseViewHolder> {


    /**
     * The hosting activity, used both to load images and to start the detail screen.
     */
    private Activity activity;

    public GroupLampAdapter(Activity activity, @Nullable List<GroupLampList> data) {
        super(R.layout.qfmd_buy_lamp_item_group2, data);
        this.activity = activity;
    }

    /**
     * The model travels as the "lamp" extra, which is where the detail screen finds it.
     */
    private void openDetail(GroupLampModel lampModel) {
        Intent detailIntent = new Intent(activity, GroupLampDetailActivity.class);
        detailIntent.putExtra("lamp", lampModel);
        activity.startActivity(detailIntent);
    }

    @Override
    protected void convert(BaseViewHolder helper, final GroupLampList item) {
        // An exception while binding, such as a missing second lamp, stops binding for this row at
        // that point. Views after it keep whatever the recycled holder showed before.
        try {
            helper.setText(R.id.qfmdBuyLampName1, item.getGroupLamp1().getName());
            helper.setText(R.id.qfmdBuyLampName2, item.getGroupLamp2().getName());
            ImageLoader2.getInstance().loadUrlImage(activity, item.getGroupLamp1().getLampThumbUrl(), (ImageView) helper.getView(R.id.qfmdBuyLampImage1), 0);
            ImageLoader2.getInstance().loadUrlImage(activity, item.getGroupLamp2().getLampThumbUrl(), (ImageView) helper.getView(R.id.qfmdBuyLampImage2), 0);
            // The commit button and the image of a slot get identical listeners, so both targets
            // behave the same.
            helper.getView(R.id.qfmdBuyLampCommit1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDetail(item.getGroupLamp1());
                    // Every slot uses the same event id, and the lamp name in the label tells the
                    // lamps apart.
                    StatisticsHelper.onEvent(activity, "qfmd_qingdengge_diandeng_click", item.getGroupLamp1().getName());
                }
            });

            helper.getView(R.id.qfmdBuyLampImage1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDetail(item.getGroupLamp1());
                    StatisticsHelper.onEvent(activity, "qfmd_qingdengge_diandeng_click", item.getGroupLamp1().getName());
                }
            });

            helper.getView(R.id.qfmdBuyLampCommit2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Second-slot listeners read getGroupLamp2 when clicked, so they always act on
                    // this row's item.
                    openDetail(item.getGroupLamp2());
                    StatisticsHelper.onEvent(activity, "qfmd_qingdengge_diandeng_click", item.getGroupLamp2().getName());
                }
            });

            helper.getView(R.id.qfmdBuyLampImage2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDetail(item.getGroupLamp2());
                    StatisticsHelper.onEvent(activity, "qfmd_qingdengge_diandeng_click", item.getGroupLamp2().getName());
                }
            });
        } catch (Exception e) {

        }

    }
}
