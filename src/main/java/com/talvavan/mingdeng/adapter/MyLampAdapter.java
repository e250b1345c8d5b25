/*
 * Binds the user's lit lamps, looking up each lamp's name and image in the shared lamp catalogue
 * by lamp id. Days left until the end time decide the status text and whether the lamp is drawn
 * lit or grey. A lit lamp gets back-light animations and floating dots. The add-days button opens
 * the lamp detail screen with both the catalogue lamp and the user's lamp.
 */
package com.talvavan.mingdeng.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvavan.mingdeng.R;
import com.talvavan.mingdeng.activity.LampDetailActivity;
import com.talvavan.mingdeng.model.LampModel;
import com.talvavan.mingdeng.model.MyLampModel;
import com.talvavan.mingdeng.view.DotParticle;
import com.talvavan.mingdeng.view.Particle;
import com.talvavan.mingdeng.view.ShapeFlowView;

import java.util.ArrayList;
import java.util.List;

import mmc.image.ImageLoader2;

public class MyLampAdapter extends BaseQuickAdapter<MyLampModel, BaseViewHolder> {


    private Activity activity;
    /**
     * Both animations are loaded once, and the same instances are started on every lit row.
     */
    private Animation backLightAnim1;
    private Animation backLightAnim2;
    /**
     * Lamp catalogue, searched linearly by lamp id on each bind and on each click.
     */
    private List<LampModel> lamps;

    public MyLampAdapter(Activity activity, @Nullable List<MyLampModel> data, List<LampModel> lamps) {
        super(R.layout.qfmd_my_lamp_item, data);
        this.activity = activity;
        this.lamps = lamps;
        initAnimations();
    }

    private void initAnimations() {
        backLightAnim1 = AnimationUtils.loadAnimation(activity, R.anim.qfmd_zhuguang_back2);
        backLightAnim2 = AnimationUtils.loadAnimation(activity, R.anim.qfmd_zhuguang_back4);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MyLampModel item) {
        helper.setText(R.id.qfmdMyLampItemYuanZhu, activity.getString(R.string.md_yuanzhu) + item.getWish_bless());
        //处理灯还有多久过期
        long ts = Long.parseLong(item.getEnd_time()) * 1000 - System.currentTimeMillis();
        // end_time is in epoch seconds, so it is scaled to milliseconds. The difference is cut to
        // whole days by integer division, which truncates toward zero. Example: 3.5 days left
        // gives 3, and ten hours past the end gives -0.42, which becomes 0 and still counts as not
        // expired.
        ts = ts / 1000 / 60 / 60 / 24;

        String lampName = "";
        String lampImage = "";

        // If no catalogue lamp matches, the name and image stay empty strings.
        for (int i = 0; i < lamps.size(); i++) {
            if (lamps.get(i).getLamp_id().equals(item.getLamp_id())) {
                lampName = lamps.get(i).getName();
                lampImage = lamps.get(i).getImage();
                break;
            }
        }

        helper.setText(R.id.qfmdMyLampItemLampName, lampName);

        ImageView lampImageView = (ImageView) helper.getView(R.id.qfmdMyLampItemLampView);
        ImageView backLightImg1 = (ImageView) helper.getView(R.id.qfmdMyLampBackLight1);
        ImageView backLightImg2 = (ImageView) helper.getView(R.id.qfmdMyLampBackLight2);
        ImageView xin = (ImageView) helper.getView(R.id.qfmdMyLampXin);
        ImageView frontLightView = (ImageView) helper.getView(R.id.qfmdMyLampFrontLight);


        // More than seven days left shows the full countdown. Zero to seven days shows the warning
        // text with the day count, and negative values show the expired text.
        if (ts > 7) {
            //还剩多少天
            String leftText = activity.getString(R.string.qfmd_my_lamp_item_tip2, ts);
            int valueColor = activity.getResources().getColor(R.color.my_lamp_item_status1);
            int simpleColor = mContext.getResources().getColor(R.color.my_lamp_item_text);
            SpannableString spannableString = new SpannableString(leftText);
            // The first two characters and the last one get the plain colour and everything
            // between gets the status colour, so the formatted string is expected to put the
            // number between a two-character prefix and a one-character suffix.
            spannableString.setSpan(new ForegroundColorSpan(simpleColor), 0, 2, SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(valueColor), 2, leftText.length() - 1, SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(simpleColor), leftText.length() - 1, leftText.length(), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
            helper.setText(R.id.qfmdMyLampItemLampStatus, spannableString);
        } else {
            //即将过期或已过期
            int leftTextId = R.id.qfmdMyLampItemLampStatus;
            String leftText = "";
            if (ts >= 0) {
                leftText = activity.getString(R.string.qfmd_my_lamp_item_tip3, ts);
            } else {
                leftText = activity.getString(R.string.qfmd_my_lamp_item_tip4);
            }
            helper.setText(leftTextId, leftText);
            helper.setTextColor(leftTextId, activity.getResources().getColor(R.color.my_lamp_item_status1));
        }

        ShapeFlowView shapeFlowView = (ShapeFlowView) helper.getView(R.id.qfmdMyLampLiZi);
        // A lit lamp restarts its animations and gets seven fresh dot particles on each bind. The
        // first DotParticle argument is random in [0, 13).
        if (ts >= 0) {
            //没到期
            ImageLoader2.getInstance().loadUrlImage(activity, lampImage, lampImageView, R.drawable.qifu_lamp_default);
            backLightImg1.startAnimation(backLightAnim1);
            backLightImg2.startAnimation(backLightAnim2);
            backLightImg1.setVisibility(View.VISIBLE);
            backLightImg2.setVisibility(View.VISIBLE);
            xin.setVisibility(View.VISIBLE);
            frontLightView.setVisibility(View.VISIBLE);

            List<Particle> shapeEntities = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                shapeEntities.add(new DotParticle(Math.random() * 13, .5f, shapeFlowView));
            }
            shapeFlowView.setShapeEntity(shapeEntities);
            shapeFlowView.start();
            shapeFlowView.setVisibility(View.VISIBLE);
        } else {
            // Expired lamps load an empty url so only the grey placeholder shows, and every light
            // and particle view is removed from the layout.
            frontLightView.setVisibility(View.GONE);
            //换了一个无色的图片
            ImageLoader2.getInstance().loadUrlImage(activity, "", lampImageView, R.drawable.qifu_lamp_hui_default);
            backLightImg1.setVisibility(View.GONE);
            backLightImg2.setVisibility(View.GONE);
            shapeFlowView.setVisibility(View.GONE);
            xin.setVisibility(View.GONE);
        }

        helper.getView(R.id.qfmdMyLampItemAddLampDay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // rst stays null when no catalogue lamp matches. In that case the detail screen
                // gets a null "lamp" extra next to the user's lamp under "myLamp".
                LampModel rst = null;
                for (int i = 0; i < lamps.size(); i++) {
                    if (lamps.get(i).getLamp_id().equals(item.getLamp_id())) {
                        rst = lamps.get(i);
                        break;
                    }
                }
                Intent intent = new Intent(activity, LampDetailActivity.class);
                intent.putExtra("lamp", rst);
                intent.putExtra("myLamp", item);
                activity.startActivity(intent);
            }
        });
    }
}
