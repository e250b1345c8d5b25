/*
 * Adds temporary overlay views to a caller's container and removes them again: a refresh prompt
 * whose click target gets the caller's listener, and a spinning loading image. Each show/start
 * method returns the view it added. The caller keeps that view and later passes it, with the same
 * container, to the matching stop method.
 */
package com.velviria.lib.jieyizhuanqu.tabs;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velviria.lib.jieyizhuanqu.R;
import com.velviria.lib.jieyizhuanqu.model.JieYiManager;

import oms.mmc.util.AppPropertyUtils;

public class LoadingViews {

    public static View showRefreshView(Context inputContext, ViewGroup contentView, int marginTop, View.OnClickListener onClickListener) {
        Context mContext = inputContext;
        // A null context falls back to JieYiManager's context; the two-argument startLoadingAnim
        // does the same, but the three-argument one does not.
        if (inputContext == null) {
            mContext = JieYiManager.getInstant().getContext();
        }
        // Inflated with no parent, so the layout's root params are dropped and the centred
        // wrap-content params below are applied on addView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.jieyi_refresh_layout, null);
        view.setBackgroundColor(Color.TRANSPARENT);
        view.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        contentView.addView(view, layoutParams);
        // The layout must contain this id; otherwise findViewById returns null and setting the
        // listener throws.
        View viewById = view.findViewById(R.id.bazi_jieyi_refresh_click);
        viewById.setOnClickListener(onClickListener);
        return view;
    }

    public static View startLoadingAnim(Context context1, ViewGroup content) {
        Context context = context1;
        if (context1 == null) {
            context = JieYiManager.getInstant().getContext();
        }
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.jieyi_loading_pic);
        Animation rotation = AnimationUtils.loadAnimation(context, R.anim.jieyi_loading_anim);
        // A linear interpolator gives a constant rotation speed and replaces whatever interpolator
        // the animation resource sets.
        rotation.setInterpolator(new LinearInterpolator());
        imageView.startAnimation(rotation); // Start
        // A 45dp square, converted to pixels for the screen density and centred in the container.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(AppPropertyUtils.dipTopx(context, 45),
                AppPropertyUtils.dipTopx(context, 45));
        lp.gravity = Gravity.CENTER;
        content.addView(imageView, lp);
        return imageView;
    }

    public static View startLoadingAnim(Context context, ViewGroup content, int marginTop) {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.jieyi_loading_pic);
        Animation rotation = AnimationUtils.loadAnimation(context, R.anim.jieyi_loading_anim);
        rotation.setInterpolator(new LinearInterpolator());
        imageView.startAnimation(rotation); // Start
        // This overload uses a 50dp square and shifts it down by marginTop pixels.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(AppPropertyUtils.dipTopx(context, 50), AppPropertyUtils.dipTopx(context, 50));
        lp.gravity = Gravity.CENTER;
        lp.topMargin = marginTop;
        content.addView(imageView, lp);
        return imageView;
    }

    public static void stopLoadingAnim(ViewGroup content, View targetView) {
        if (targetView == null) {
            return;
        }
        // The animation is cleared before removal so the detached view stops animating.
        targetView.clearAnimation();
        content.removeView(targetView);
    }

    public static void stopRefreshView(ViewGroup mContentView, View mRefreshView) {
        mContentView.removeView(mRefreshView);
    }
}
