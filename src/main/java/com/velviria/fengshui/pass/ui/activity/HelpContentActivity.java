/*
 * Shows a help guide chosen by the int extra extra_tag, which defaults to 1. Values 1 and 2 step
 * through two-image sequences; 3 and 4 show one image whose confirm button closes the screen. For
 * sequences, showGuideImages tracks the position in guideIndex. Once the last image is reached, it
 * swaps the button listener for one that calls finish.
 */
package com.velviria.fengshui.pass.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velviria.fengshui.R;

import oms.mmc.util.ViewFinder;

public class HelpContentActivity extends FslpBaseTitleActivity {

    /**
     * Position in the current image sequence; only the step listener in showGuideImages advances
     * it.
     */
    private int guideIndex = 0;
    private ImageView guideImage;
    private View guideTipsView;
    private TextView guideButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestAds(false);
        setContentView(R.layout.activity_helpcontent);
        guideImage = ViewFinder.findView(this, R.id.fslp_guide_image);
        guideTipsView = ViewFinder.findView(this, R.id.fslp_guide_tips_text);
        guideButton = ViewFinder.findView(this, R.id.fslp_guide_button);
        ViewFinder.findView(this, R.id.fslp_guide_tips_checkbox).setVisibility(View.GONE);

        // 取出Intent中的引导图类型
        guideTipsView.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        // A missing extra falls back to 1, the main-screen guide. Values outside 1 to 4 set no
        // image and no button listener.
        int res = intent.getIntExtra("extra_tag", 1);
        if (res == 1) {
            // 主界面引导图
            showGuideImages(new int[] {R.drawable.shijing_guide0, R.drawable.shijing_guide1});
        } else if (res == 2) {
            // 通用界面引导图
            showGuideImages(new int[] {R.drawable.shijing_guide0, R.drawable.liunian_guide});
        } else if (res == 3) {
            // 吉利方位图
            guideImage.setImageResource(R.drawable.fslp_guide_fangwei);
            guideButton.setText(R.string.fslp_guide_confirm);
            guideButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else if (res == 4) {
            // 罗盘引导图
            guideImage.setImageResource(R.drawable.fslp_guide_luopan);
            guideButton.setText(R.string.fslp_guide_confirm);
            guideButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * 依次显示引导图，最后一张时点击按钮关闭页面
     */
    private void showGuideImages(final int[] images) {
        // Begins at guideIndex 0, and the image is scaled to 80 percent on both axes for the whole
        // sequence.
        guideImage.setImageResource(images[guideIndex]);
        guideImage.setScaleX(0.8f);
        guideImage.setScaleY(0.8f);
        guideTipsView.setVisibility(View.VISIBLE);
        guideButton.setVisibility(View.VISIBLE);
        guideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With two images, the first press moves guideIndex to 1 and shows the second
                // image. Since length - 1 equals 1, it also installs the finish listener, so the
                // next press closes the screen.
                guideIndex++;
                guideImage.setImageResource(images[guideIndex]);
                guideButton.setText(R.string.fslp_guide_confirm);
                if (images.length - 1 == guideIndex) {
                    guideButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void styleTitleText(TextView titleBarView) {
        super.styleTitleText(titleBarView);
        titleBarView.setText("使用说明");
    }

}
