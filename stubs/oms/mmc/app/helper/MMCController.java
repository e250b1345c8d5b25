/* Stand-in for the maker's UI SDK class oms.mmc.app.helper.MMCController: builds the container that
 * the base activities and fragments wrap their content in (top bar, content frame, ad banner,
 * bottom bar) and keeps the show/hide requests for each part. */
package oms.mmc.app.helper;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import oms.mmc.R;
import oms.mmc.widget.MMCAdView;
import oms.mmc.widget.MMCBottomBarView;
import oms.mmc.widget.MMCTopBarView;

public class MMCController {

    private Activity activity;
    private FrameLayout baseContainer;
    private LinearLayout column;
    private FrameLayout contentFrame;
    private LinearLayout bottomLayout;
    private MMCTopBarView topBarView;
    private MMCBottomBarView bottomBarView;
    private MMCAdView adView;

    private boolean showTopView = true;
    private boolean showBottomView = false;
    private boolean showAds = true;
    private boolean showAdsSize = true;
    private boolean floatTopView = false;
    private boolean firstActivity = false;

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        this.activity = activity;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        activity = null;
    }

    /** Wraps the content view in the container; the bars are made on the first call. */
    public void initContentView(View content) {
        android.content.Context context = activity != null ? activity : content.getContext();
        if (baseContainer == null) {
            baseContainer = new FrameLayout(context);
            column = new LinearLayout(context);
            column.setOrientation(LinearLayout.VERTICAL);
            topBarView = new MMCTopBarView(context);
            contentFrame = new FrameLayout(context);
            contentFrame.setId(R.id.oms_mmc_base_layout);
            adView = new MMCAdView(context);
            bottomLayout = new LinearLayout(context);
            bottomLayout.setId(R.id.oms_mmc_bottom_layout);
            bottomLayout.setOrientation(LinearLayout.VERTICAL);
            bottomBarView = new MMCBottomBarView(context);
            bottomLayout.addView(bottomBarView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            column.addView(contentFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            column.addView(adView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            column.addView(bottomLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            baseContainer.addView(column, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        contentFrame.removeAllViews();
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        contentFrame.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        placeTopBar();
        applyVisibility();
    }

    /** A floating top bar lies over the content; otherwise it stands above it. */
    private void placeTopBar() {
        if (topBarView.getParent() != null) {
            ((ViewGroup) topBarView.getParent()).removeView(topBarView);
        }
        if (floatTopView) {
            baseContainer.addView(topBarView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            column.addView(topBarView, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void applyVisibility() {
        if (baseContainer == null) {
            return;
        }
        topBarView.setVisibility(showTopView ? View.VISIBLE : View.GONE);
        bottomLayout.setVisibility(showBottomView ? View.VISIBLE : View.GONE);
        // The ad banner is a stand-in that never loads an ad, so it stays hidden either way.
        adView.setVisibility(View.GONE);
    }

    public View getBaseContainerView() {
        return baseContainer;
    }

    public MMCTopBarView getTopBarView() {
        return topBarView;
    }

    public MMCBottomBarView getBottomBarView() {
        return bottomBarView;
    }

    public MMCAdView getAdView() {
        return adView;
    }

    public ViewGroup getBottomLayout() {
        return bottomLayout;
    }

    public boolean isShowTopView() {
        return showTopView;
    }

    public void requestTopView(boolean enable) {
        showTopView = enable;
        applyVisibility();
    }

    public boolean isShowBottomView() {
        return showBottomView;
    }

    public void requestBottomView(boolean enable) {
        showBottomView = enable;
        applyVisibility();
    }

    public boolean isShowAdsView() {
        return showAds;
    }

    public void requestAds(boolean enable) {
        showAds = enable;
        applyVisibility();
    }

    public boolean isShowAdsSizeView() {
        return showAdsSize;
    }

    public void requestAdsSize(boolean enable) {
        showAdsSize = enable;
    }

    public void requestFloatTopView(boolean enable) {
        if (floatTopView != enable) {
            floatTopView = enable;
            if (baseContainer != null) {
                placeTopBar();
            }
        }
    }

    public boolean isFirstActivity() {
        return firstActivity;
    }

    public void setFirstActivity(boolean first) {
        firstActivity = first;
    }

    /** Shows the title in the top bar; false when there is no top bar to take it. */
    public boolean setTitle(CharSequence title) {
        if (topBarView == null || !showTopView) {
            return false;
        }
        topBarView.setTitle(title);
        return true;
    }

    public boolean setTitle(int titleId) {
        if (topBarView == null || !showTopView) {
            return false;
        }
        topBarView.setTitle(titleId);
        return true;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return baseContainer == null ? null : (T) baseContainer.findViewById(id);
    }
}
