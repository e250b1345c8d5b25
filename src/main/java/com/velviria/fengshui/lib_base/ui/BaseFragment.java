/*
 * An abstract base for the library's fragments on top of BaseMMCFragment. It captures the Context
 * in onAttach, with a getContext fallback in onCreate. It offers findView wrappers over ViewFinder
 * for an activity or a root view, with an optional click listener, and statistics and toast
 * helpers routed through CommonUtils with the MMC application. It restyles the inherited top bar.
 * onInitView and onInitData are empty hooks that subclasses such as LazyFragment call.
 */
package com.velviria.fengshui.lib_base.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.velviria.fengshui.lib_base.R;
import com.velviria.fengshui.lib_base.utils.CommonUtils;
import com.velviria.fengshui.lib_base.utils.DensityUtils;

import oms.mmc.app.fragment.BaseMMCFragment;
import oms.mmc.util.ViewFinder;

public abstract class BaseFragment extends BaseMMCFragment {

    /**
     * This is null until onAttach runs; onCreate fills it from getContext if it is still unset.
     */
    protected Context mContext;

    /**
     * An empty hook. LazyFragment calls it once, right after inflating its view for the first
     * time.
     */
    protected void onInitView(View fragmentView) {

    }

    protected void addTongji(String... path) {
        CommonUtils.addTongji(getMMCApplication(), path);
    }


    public <T extends View> T findView(Activity parentActivity, @IdRes int id) {
        return ViewFinder.findView(parentActivity, id);
    }

    public <T extends View> T findView(Activity parentActivity, @IdRes int id, View.OnClickListener listener) {
        return ViewFinder.findViewAndClick(parentActivity, id, listener);
    }

    public <T extends View> T findView(View rootView, @IdRes int id) {
        return ViewFinder.findView(rootView, id);
    }

    public <T extends View> T findView(View rootView, @IdRes int id, View.OnClickListener listener) {
        return ViewFinder.findViewAndClick(rootView, id, listener);
    }

    /**
     * An empty hook for loading data. LazyFragment calls it when its view is ready and the
     * fragment is visible.
     */
    protected void onInitData() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This only overwrites mContext when onAttach left it null, and only with a non-null
        // context.
        if (mContext == null) {
            if (getContext() != null) {
                mContext = getContext();
            }
        }
    }

    @Override
    protected void setupTopLeftBottom(Button topLeftBottom) {
        super.setupTopLeftBottom(topLeftBottom);
        // The cast requires the left button's parent to be a LinearLayout; any other parent throws
        // ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topLeftBottom.getLayoutParams();
        // The left margin is 5dp, converted to pixels for the current screen density.
        layoutParams.leftMargin = DensityUtils.dip2px(getContext(), 5.0f);
        topLeftBottom.setLayoutParams(layoutParams);
    }

    @Override
    protected void setupTopRightBottom(Button topRightBottom) {
        super.setupTopRightBottom(topRightBottom);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topRightBottom.getLayoutParams();
        // The right button is forced to wrap its content, and its container gets a 15dp right
        // margin below.
        layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        topRightBottom.setLayoutParams(layoutParams);
        // The container's parent must be a RelativeLayout, or the cast on the next line throws.
        LinearLayout topRightLayout = (LinearLayout) findViewById(R.id.oms_mmc_top_right_layout);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topRightLayout.getLayoutParams();
        params.rightMargin = DensityUtils.dip2px(getContext().getApplicationContext(), 15.0f);
        topRightLayout.setLayoutParams(params);

    }

    @Override
    protected void setupTopTitle(TextView topTitleTextView) {
        super.setupTopTitle(topTitleTextView);
        // TextView.setTextSize without a unit uses scaled pixels, so the title is 19sp.
        topTitleTextView.setTextSize(19);
    }

    /**
     * Both toast overloads show for Toast.LENGTH_SHORT through the MMC application context.
     */
    public void toast(String success) {
        CommonUtils.fslpToast(getMMCApplication(), success, Toast.LENGTH_SHORT);
    }

    public void toast(@StringRes int res) {
        CommonUtils.fslpToast(getMMCApplication(), res, Toast.LENGTH_SHORT);
    }
}
