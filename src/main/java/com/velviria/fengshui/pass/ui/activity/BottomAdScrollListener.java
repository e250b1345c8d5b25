/*
 * Hides the bottom ad image once the detail list is scrolled back up, and rebinds it when the list
 * comes to rest at its end. Hiding clears the activity's adVisible flag, so an ad that scrolling
 * has hidden is never bound again.
 */
package com.velviria.fengshui.pass.ui.activity;

import android.view.View;
import android.widget.ImageView;

import com.velviria.fengshui.pass.utils.AdViewBinder;

class BottomAdScrollListener extends FslpBaseDetailActivity.ScrollVisibilityListener {
    final FslpBaseDetailActivity activity;
    final ImageView view;

    BottomAdScrollListener(FslpBaseDetailActivity activity, ImageView view) {
        activity.super();
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onHide() {
        if (view.isShown()) {
            activity.adVisible = false;
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onShow() {
        if (activity.adVisible) {
            AdViewBinder.setBaZhaiBottomAd(activity,view);
        }
    }
}
