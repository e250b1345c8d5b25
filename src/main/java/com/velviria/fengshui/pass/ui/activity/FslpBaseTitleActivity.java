/*
 * Base activity with a styled top bar. onCreate requests a top view and no bottom view before the
 * parent builds the layout, and the style hooks resize, recolor and blank the bar's buttons. One
 * shared click listener sends clicks on the left button or its layout to onTopLeftClick, and
 * clicks on the right button to onTopRightClick. Back presses also go to onTopLeftClick, which
 * finishes the activity unless a subclass overrides it.
 */
package com.velviria.fengshui.pass.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.utils.DensityUtils;

import oms.mmc.widget.MMCTopBarView;

/**
 * 带顶部标题栏的基础界面
 */
public class FslpBaseTitleActivity extends FslpBaseActivity {


    /**
     * 左边返回
     * 右边分享
     */
    protected void onTopLeftClick(View v) {
        // Also reached from onBackPressed with a null view, so overrides must not depend on v.
        finish();
    }

    /**
     * Empty by default; FslpBaseShareActivity overrides it to start sharing.
     */
    protected void onTopRightClick(View v) {
    }

    @Override
    public void onBackPressed() {
        onTopLeftClick(null);
    }

    /**
     * Attached in styleLeftButton and styleRightButton to the buttons and their parent views, and
     * it dispatches on view id. A clicked view whose id matches none of the three checked ids is
     * ignored.
     */
    private View.OnClickListener topClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.oms_mmc_top_left_btn || v.getId() == R.id.oms_mmc_top_left_layout) {
                onTopLeftClick(v);
            } else if (v.getId() == R.id.oms_mmc_top_right_btn) {
                onTopRightClick(v);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the parent sees these requests when it builds the view.
        requestTopView(true);
        requestBottomView(false);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void styleTopBar(MMCTopBarView topBarView) {
        super.styleTopBar(topBarView);
        // The left button becomes a 24x24 dp back icon with a 10 dp left margin and no text; the
        // right button is blanked and sized to its content.
        topBarView.getLeftButton().setBackgroundResource(R.drawable.fslp_top_back2);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = DensityUtils.dip2px(this, 10);
        layoutParams.height = DensityUtils.dip2px(this, 24);
        layoutParams.width = DensityUtils.dip2px(this, 24);
        topBarView.getLeftButton().setLayoutParams(layoutParams);
        topBarView.getLeftButton().setText("");
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1.rightMargin = DensityUtils.dip2px(this, 8);
        layoutParams1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams1.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        topBarView.getRightButton().setLayoutParams(layoutParams1);
        topBarView.getRightButton().setText("");
        topBarView.getTopTextView().setTextColor(getResources().getColor(R.color.fslp_top_button_text));
        topBarView.getRightButton().setTextColor(getResources().getColor(R.color.fslp_top_button_text));
    }

    @Override
    protected void styleLeftButton(Button leftButton) {
        leftButton.setOnClickListener(topClickListener);
        // The cast assumes the button sits inside a LinearLayout, and throws ClassCastException
        // otherwise.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) leftButton.getLayoutParams();
        layoutParams.leftMargin = DensityUtils.dip2px(getApplicationContext(), 5);
        leftButton.setLayoutParams(layoutParams);
        ((View) leftButton.getParent()).setOnClickListener(topClickListener);
    }

    @Override
    protected void styleRightButton(Button rightButton) {
        rightButton.setOnClickListener(topClickListener);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rightButton.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        rightButton.setPadding(0, DensityUtils.dip2px(getApplicationContext(), 5), 0, DensityUtils.dip2px(getApplicationContext(), 5));
        rightButton.setLayoutParams(layoutParams);
        ((View) rightButton.getParent()).setOnClickListener(topClickListener);
        // The right button's container is found by id and must sit in a RelativeLayout for the
        // cast below; it gets a 15 dp right margin.
        LinearLayout layout = findViewById(R.id.oms_mmc_top_right_layout);
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        layoutParams1.rightMargin = DensityUtils.dip2px(getApplicationContext(), 15);
        layout.setLayoutParams(layoutParams1);
        ((View) rightButton.getParent()).setOnClickListener(topClickListener);
    }

    @Override
    protected void styleTitleText(TextView textView) {
        super.styleTitleText(textView);
        // setTextSize(float) uses sp units, so this is 19 sp.
        textView.setTextSize(19);
        textView.setTextColor(Color.parseColor("#333333"));
    }
}
