/*
 * Binds rows of three lamps for the lamp grid, where each row is a list of LampModel. Each slot
 * shows a name, an image and a ribbon label, and both the image and the commit view open the lamp
 * detail screen. A slot whose model has no lamp id is a filler. Its views are made invisible so a
 * short last row keeps its layout, and clicks on it do nothing.
 */
package com.talvavan.mingdeng.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvavan.mingdeng.R;
import com.talvavan.mingdeng.activity.LampDetailActivity;
import com.talvavan.mingdeng.model.LampModel;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import mmc.image.ImageLoader2;

public class LampGridAdapter extends BaseQuickAdapter<List<LampModel>, BaseViewHolder> {
    private Activity activity;

    public LampGridAdapter(Activity activity, @Nullable List<List<LampModel>> data) {
        super(R.layout.qfmd_buy_lamp_item_new, data);
        this.activity = activity;
    }

    /**
     * The lamp id check makes filler slots ignore clicks even though a listener is attached. Real
     * lamps log an analytics event named after the lamp and open the detail screen with the model
     * as "lamp".
     */
    private void bindDetailClick(final View commitView, final LampModel model) {
        commitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model.getLamp_id() != null) {
                    MobclickAgent.onEvent(commitView.getContext(), "qfmd_qingdengge_diandeng_click", model.getName());
                    Intent detailIntent = new Intent(activity, LampDetailActivity.class);
                    detailIntent.putExtra("lamp", model);
                    activity.startActivity(detailIntent);
                }
            }
        });
    }

    /**
     * A nonzero flag gives a red ribbon with white text, and flags 1, 2 and 3 each pick their own
     * label. With flag 0, only lamp id "22" gets a light yellow ribbon with dark text; every other
     * lamp hides the ribbon.
     */
    private void bindFlagMask(LampModel lampModel, TextView maskTextView) {
        if (lampModel.getFlag() != 0) {
            maskTextView.setVisibility(View.VISIBLE);
            maskTextView.setBackgroundColor(Color.parseColor("#c82e1f"));
            maskTextView.setTextColor(Color.parseColor("#ffffff"));
            if (lampModel.getFlag() == 1) {
                maskTextView.setText(R.string.qfmd_buy_lamp_item_mask1);
            } else if (lampModel.getFlag() == 2) {
                maskTextView.setText(R.string.qfmd_buy_lamp_item_mask2);
            } else if (lampModel.getFlag() == 3) {
                maskTextView.setText(R.string.qfmd_buy_lamp_item_mask3);
            }
        } else {
            if ("22".equals(lampModel.getLamp_id())) {
                maskTextView.setVisibility(View.VISIBLE);
                maskTextView.setBackgroundColor(Color.parseColor("#f8cf7e"));
                maskTextView.setText("公益");
                maskTextView.setTextColor(Color.parseColor("#333333"));
            } else {
                maskTextView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, List<LampModel> item) {
        // The row is read from getData at the holder's layout position rather than from item. The
        // empty-data check returns before that lookup.
        if (getData().size() == 0) {
            return;
        }
        List<LampModel> lampModels = getData().get(helper.getLayoutPosition());
        if (lampModels == null) {
            return;
        }
        // Each row list must hold at least three models, with fillers that have a null lamp id
        // padding it out.
        final LampModel model1 = lampModels.get(0);
        final LampModel model2 = lampModels.get(1);
        final LampModel model3 = lampModels.get(2);

        helper.setText(R.id.qfmdBuyLampName1, model1.getName());
        helper.setText(R.id.qfmdBuyLampName2, model2.getName());
        helper.setText(R.id.qfmdBuyLampName3, model3.getName());

        ImageLoader2.getInstance().loadUrlImage(activity, model1.getImage(), (ImageView) helper.getView(R.id.qfmdBuyLampImage1), R.drawable.qifu_lamp_default);
        ImageLoader2.getInstance().loadUrlImage(activity, model2.getImage(), (ImageView) helper.getView(R.id.qfmdBuyLampImage2), R.drawable.qifu_lamp_default);
        ImageLoader2.getInstance().loadUrlImage(activity, model3.getImage(), (ImageView) helper.getView(R.id.qfmdBuyLampImage3), R.drawable.qifu_lamp_default);

        // Ribbons are set before the visibility pass below, so that pass can still hide the ribbon
        // of a filler slot.
        bindFlagMask(model1, (TextView) helper.getView(R.id.qfmdBuyLampMask1));
        bindFlagMask(model2, (TextView) helper.getView(R.id.qfmdBuyLampMask2));
        bindFlagMask(model3, (TextView) helper.getView(R.id.qfmdBuyLampMask3));

        bindDetailClick(helper.getView(R.id.qfmdBuyLampCommit1), model1);
        bindDetailClick(helper.getView(R.id.qfmdBuyLampCommit2), model2);
        bindDetailClick(helper.getView(R.id.qfmdBuyLampCommit3), model3);

        bindDetailClick(helper.getView(R.id.qfmdBuyLampImage1), model1);
        bindDetailClick(helper.getView(R.id.qfmdBuyLampImage2), model2);
        bindDetailClick(helper.getView(R.id.qfmdBuyLampImage3), model3);

        // A filler hides all four views with INVISIBLE rather than GONE, so the other slots keep
        // their positions. The else branch restores three of them because the recycled holder may
        // have shown a filler before. For real lamps, ribbon visibility is left to bindFlagMask.
        if (model1.getLamp_id() == null) {
            helper.getView(R.id.qfmdBuyLampCommit1).setVisibility(View.INVISIBLE);
            helper.getView(R.id.qfmdBuyLampImage1).setVisibility(View.INVISIBLE);
            helper.getView(R.id.qfmdBuyLampName1).setVisibility(View.INVISIBLE);
            helper.getView(R.id.qfmdBuyLampMask1).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.qfmdBuyLampCommit1).setVisibility(View.VISIBLE);
            helper.getView(R.id.qfmdBuyLampImage1).setVisibility(View.VISIBLE);
            helper.getView(R.id.qfmdBuyLampName1).setVisibility(View.VISIBLE);
        }

        // Second slot, same rule as the first.
        if (model2.getLamp_id() == null) {
            helper.getView(R.id.qfmdBuyLampCommit2).setVisibility(View.INVISIBLE);
            helper.getView(R.id.qfmdBuyLampImage2).setVisibility(View.INVISIBLE);
            helper.getView(R.id.qfmdBuyLampName2).setVisibility(View.INVISIBLE);
            helper.getView(R.id.qfmdBuyLampMask2).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.qfmdBuyLampCommit2).setVisibility(View.VISIBLE);
            helper.getView(R.id.qfmdBuyLampImage2).setVisibility(View.VISIBLE);
            helper.getView(R.id.qfmdBuyLampName2).setVisibility(View.VISIBLE);
        }

        // Third slot, same rule. Example: a last row of one lamp plus two fillers shows only the
        // first slot.
        if (model3.getLamp_id() == null) {
            helper.getView(R.id.qfmdBuyLampCommit3).setVisibility(View.INVISIBLE);
            helper.getView(R.id.qfmdBuyLampImage3).setVisibility(View.INVISIBLE);
            helper.getView(R.id.qfmdBuyLampName3).setVisibility(View.INVISIBLE);
            helper.getView(R.id.qfmdBuyLampMask3).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.qfmdBuyLampCommit3).setVisibility(View.VISIBLE);
            helper.getView(R.id.qfmdBuyLampImage3).setVisibility(View.VISIBLE);
            helper.getView(R.id.qfmdBuyLampName3).setVisibility(View.VISIBLE);
        }
    }
}
