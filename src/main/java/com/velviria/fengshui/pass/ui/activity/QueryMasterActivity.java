/*
 * Shows three selectable master portraits, a banner of two images, and contact views that hand a
 * configured WeChat code to FslpUtils. Tapping a portrait enlarges it to scaleBig and shrinks the
 * others back to scaleNormal. The same tap swaps the detail panel's background, title and
 * description. The query button and copy view pass the code, or a fallback, to copyToSystem and
 * then open WeChat. onCreate must run initView first, since listener, animator and banner setup
 * all use the views it finds, and wechatCode must be read before any click uses it.
 */
package com.velviria.fengshui.pass.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.utils.CommonUtils;
import com.velviria.fengshui.pass.utils.FslpUtils;
import com.youth.banner.Banner;
import com.youth.banner.transformer.DepthPageTransformer;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.bcpage.adapter.BCPageAdapter;
import oms.mmc.online.ConfigManager;

public class QueryMasterActivity extends FslpBaseActivity implements View.OnClickListener {
    private ImageView masterTwoImage;
    private ImageView masterOneImage;
    private ImageView masterThreeImage;
    /**
     * Target scales: 1.1 marks the selected portrait and 1.0 the others; onClick compares against
     * 1 to tell them apart.
     */
    private float scaleBig = 1.1f, scaleNormal = 1.0f;
    private ObjectAnimator masterTwoScaleX;
    private ObjectAnimator masterOneScaleX;
    private ObjectAnimator masterThreeScaleX;
    private ObjectAnimator masterTwoScaleY;
    private ObjectAnimator masterOneScaleY;
    private ObjectAnimator masterThreeScaleY;
    /**
     * One set per portrait, each playing its X and Y scale animators together, so both axes grow
     * or shrink as one.
     */
    private AnimatorSet masterTwoSet;
    private AnimatorSet masterOneSet;
    private AnimatorSet masterThreeSet;
    private LinearLayout detailLayout;
    private TextView detailText;
    private TextView titleText;
    private Button queryButton;
    private LinearLayout coverLayout;
    private LinearLayout queryBoxLayout;
    private LinearLayout copyLayout;
    /**
     * 老师微信号
     */
    private String wechatCode;
    private TextView wechatCodeText;
    private Banner<Integer, BCPageAdapter<Integer>> banner;
    private TextView wechatCodeOneText;

    private void initAnimators() {
        masterTwoSet = new AnimatorSet();
        masterOneSet = new AnimatorSet();
        masterThreeSet = new AnimatorSet();
        // Single-value animators take their start from the view's current scale, so each later
        // start animates from wherever the portrait is to the end value set in onClick.
        masterTwoScaleX = ObjectAnimator.ofFloat(masterTwoImage, "scaleX", scaleBig);
        masterTwoScaleY = ObjectAnimator.ofFloat(masterTwoImage, "scaleY", scaleBig);
        // 150 ms with deceleration, the same for all three sets.
        masterTwoSet.setDuration(150);
        masterTwoSet.setInterpolator(new DecelerateInterpolator());
        masterTwoSet.play(masterTwoScaleX).with(masterTwoScaleY);
        // Only the second portrait's set runs here, so that portrait starts enlarged and counts as
        // the first selection.
        masterTwoSet.start();
        masterOneScaleX = ObjectAnimator.ofFloat(masterOneImage, "scaleX", scaleBig);
        masterOneScaleY = ObjectAnimator.ofFloat(masterOneImage, "scaleY", scaleBig);
        masterOneSet.setDuration(150);
        masterOneSet.setInterpolator(new DecelerateInterpolator());
        masterOneSet.play(masterOneScaleX).with(masterOneScaleY);
        masterThreeScaleX = ObjectAnimator.ofFloat(masterThreeImage, "scaleX", scaleBig);
        masterThreeScaleY = ObjectAnimator.ofFloat(masterThreeImage, "scaleY", scaleBig);
        masterThreeSet.setDuration(150);
        masterThreeSet.setInterpolator(new DecelerateInterpolator());
        masterThreeSet.play(masterThreeScaleX).with(masterThreeScaleY);
    }

    private void bindClickListeners() {
        masterTwoImage.setOnClickListener(this);
        masterOneImage.setOnClickListener(this);
        masterThreeImage.setOnClickListener(this);
        queryButton.setOnClickListener(this);
        coverLayout.setOnClickListener(this);
        copyLayout.setOnClickListener(this);
    }

    private void initBanner() {
        List<Integer> mPicPaths = new ArrayList<>();
        // Two drawable resource ids, shown by BCPageAdapter with a depth page transition.
        mPicPaths.add(R.drawable.query_limingjun);
        mPicPaths.add(R.drawable.query_chashang);
        // Registers the banner as an observer of this activity's lifecycle before starting it.
        banner.addBannerLifecycleObserver(this);
        banner.setAdapter(new BCPageAdapter<>(mPicPaths));
        banner.addPageTransformer(new DepthPageTransformer());
        banner.start();
    }

    private void initView() {
        masterTwoImage = findViewById(R.id.fslp_master_group_master_two);
        masterOneImage = findViewById(R.id.fslp_master_group_master_one);
        masterThreeImage = findViewById(R.id.fslp_master_group_master_three);
        queryButton = findViewById(R.id.fslp_query);
        detailLayout = findViewById(R.id.fslp_master_detail);
        detailText = findViewById(R.id.fslp_master_detail_text);
        titleText = findViewById(R.id.fslp_master_title);
        copyLayout = findViewById(R.id.query_copy);
        wechatCodeText = findViewById(R.id.query_wecode);
        banner = findViewById(R.id.query_lunbotu);
        coverLayout = findViewById(R.id.fslp_cover);
        queryBoxLayout = findViewById(R.id.fslp_query_box);
        wechatCodeOneText = findViewById(R.id.query_wecode_one);
    }

    @Override
    public void onBackPressed() {
        // While the cover is showing, back closes it and the query box instead of leaving the
        // screen.
        if (coverLayout.getVisibility() == View.VISIBLE) {
            coverLayout.setVisibility(View.GONE);
            queryBoxLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == masterTwoImage) {
            // An animated scale above 1 means this portrait is already selected, so the tap is
            // ignored and no animation restarts.
            if ((Float) masterTwoScaleX.getAnimatedValue() > 1) {
                return;
            }
            // Retargets all six animators, then starts all three sets; e.g. with portrait one at
            // 1.1, tapping portrait two moves one 1.1→1.0, two 1.0→1.1 and three 1.0→1.0.
            masterTwoScaleX.setFloatValues(scaleBig);
            masterTwoScaleY.setFloatValues(scaleBig);
            masterOneScaleX.setFloatValues(scaleNormal);
            masterOneScaleY.setFloatValues(scaleNormal);
            masterThreeScaleX.setFloatValues(scaleNormal);
            masterThreeScaleY.setFloatValues(scaleNormal);
            masterTwoSet.start();
            masterOneSet.start();
            masterThreeSet.start();
            // The panel background swaps to the variant matching this portrait, with the matching
            // title and description.
            detailLayout.setBackgroundResource(R.drawable.fslp_master_group_text_bg);
            titleText.setText(getResources().getString(R.string.master_fengshui_title));
            detailText.setText(getResources().getString(R.string.master_fengshui_desc));
        } else if (v == masterOneImage) {
            // Checks the Y animator where the first branch checks X; both axes run in the same
            // set, so either one reflects the selection.
            if ((Float) masterOneScaleY.getAnimatedValue() > 1) {
                return;
            }
            masterOneScaleX.setFloatValues(scaleBig);
            masterOneScaleY.setFloatValues(scaleBig);
            masterTwoScaleX.setFloatValues(scaleNormal);
            masterTwoScaleY.setFloatValues(scaleNormal);
            masterThreeScaleX.setFloatValues(scaleNormal);
            masterThreeScaleY.setFloatValues(scaleNormal);
            masterTwoSet.start();
            masterOneSet.start();
            masterThreeSet.start();
            detailLayout.setBackgroundResource(R.drawable.fslp_master_group_text_bg_center);
            titleText.setText(getResources().getString(R.string.master_limingjun_title));
            detailText.setText(getResources().getString(R.string.master_limingjun_desc));
        } else if (v == masterThreeImage) {
            if ((Float) masterThreeScaleY.getAnimatedValue() > 1) {
                return;
            }
            masterThreeScaleX.setFloatValues(scaleBig);
            masterThreeScaleY.setFloatValues(scaleBig);
            masterOneScaleX.setFloatValues(scaleNormal);
            masterOneScaleY.setFloatValues(scaleNormal);
            masterTwoScaleX.setFloatValues(scaleNormal);
            masterTwoScaleY.setFloatValues(scaleNormal);
            masterTwoSet.start();
            masterOneSet.start();
            masterThreeSet.start();
            detailLayout.setBackgroundResource(R.drawable.fslp_master_group_text_bg_right);
            titleText.setText(getResources().getString(R.string.master_liyiling_title));
            detailText.setText(getResources().getString(R.string.master_liyiling_desc));
        } else if (v == queryButton) {
            // An empty configured code falls back to the fixed SERVICE001 value; the chosen text
            // goes to copyToSystem before WeChat is opened.
            if (wechatCode.isEmpty()) {
                FslpUtils.copyToSystem(this, "SERVICE001");
            } else {
                FslpUtils.copyToSystem(this, wechatCode);
            }
            FslpUtils.getInstance().openWX(this);
            // Logs two events for this button, where the copy view below logs only the first.
            CommonUtils.addTongji(this, "query_master_start_query_click");
            addTongji("query_master_query_now_click");
        } else if (coverLayout == v) {
            coverLayout.setVisibility(View.GONE);
            queryBoxLayout.setVisibility(View.GONE);
        } else if (v == copyLayout) {
            if (wechatCode.isEmpty()) {
                FslpUtils.copyToSystem(this, "SERVICE001");
            } else {
                FslpUtils.copyToSystem(this, wechatCode);
            }
            FslpUtils.getInstance().openWX(this);
            CommonUtils.addTongji(this, "query_master_start_query_click");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_master);

        initView();
        bindClickListeners();
        initAnimators();
        initBanner();
        // Read after the views are bound; the empty default leaves both code texts as the layout
        // has them.
        wechatCode = ConfigManager.getInstance().getKey(this, "wechat_code", "");
        if (!wechatCode.isEmpty()) {
            wechatCodeText.setText("（老师微信）\n" + wechatCode);
            wechatCodeOneText.setText(wechatCode);
        }
    }

    @Override
    protected void styleTitleText(TextView titleTv) {
        super.styleTitleText(titleTv);
        titleTv.setText("风水改运");
    }
}
