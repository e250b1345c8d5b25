/*
 * Wraps each screen's content in a container built by an ActionBarDelegate, and forwards lifecycle
 * calls, bar and ad visibility requests and title changes to that delegate. Every setContentView
 * overload ends in the three-argument one. It hands the view to the delegate, installs the
 * delegate's container as the real content view, then calls bindBarViews. bindBarViews passes the
 * top bar, bottom bar, title text and both top-bar buttons to overridable hooks. Subclasses
 * customise the bars only through those hooks. The default left-button hook closes the activity.
 */
package com.velviria.huangli.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.velviria.huangli.R;

import oms.mmc.app.BaseActionBarActivity;
import oms.mmc.app.delegate.ActionBarDelegate;
import oms.mmc.widget.MMCAdView;
import oms.mmc.widget.MMCBottomBarView;
import oms.mmc.widget.MMCTopBarView;

public class AlcBaseActionBarActivity extends BaseActionBarActivity {
    /**
     * Created in the constructor so the delegate already exists when onCreate and the request
     * methods forward to it; it owns the container and bar views.
     */
    ActionBarDelegate actionBarDelegate;

    public AlcBaseActionBarActivity() {
        actionBarDelegate = new ActionBarDelegate();
    }

    /**
     * Reads the bars from the delegate, so it only works after initContentView has built the
     * container; the top bar is dereferenced directly, so the delegate must supply one. Hooks run
     * in a fixed order: top bar, bottom bar, then the title view, left and right buttons taken
     * from the top bar.
     */
    private void bindBarViews() {
        MMCTopBarView topBarView = actionBarDelegate.getTopBarView();
        MMCBottomBarView bottomBarView = actionBarDelegate.getBottomBarView();
        onTopBarReady(topBarView);
        onBottomBarReady(bottomBarView);
        onTitleViewReady(topBarView.getTopTextView());
        onLeftButtonReady(topBarView.getLeftButton());
        onRightButtonReady(topBarView.getRightButton());
    }

    protected void onBottomBarReady(MMCBottomBarView bottomBarView) {

    }


    protected void onTopBarReady(MMCTopBarView topBarView) {

    }


    protected void onTitleViewReady(TextView titleView) {

    }

    protected void onRightButtonReady(Button rightButton) {

    }

    /**
     * A subclass that overrides this without calling super loses the close-on-click behaviour of
     * the left button.
     */
    protected void onLeftButtonReady(Button leftButton) {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    public MMCAdView getAdView() {
        return actionBarDelegate.getAdView();
    }

    public MMCBottomBarView getBottomBarView() {
        return actionBarDelegate.getBottomBarView();
    }

    public ViewGroup getBottomLayout() {
        return (ViewGroup) findViewById(R.id.oms_mmc_bottom_layout);
    }


    public MMCTopBarView getTopBarView() {
        return actionBarDelegate.getTopBarView();
    }


    public boolean isFirstActivity() {
        return actionBarDelegate.isFirstActivity();
    }

    public boolean isShowAdsSizeView() {
        return actionBarDelegate.isShowAdsSizeView();
    }


    public boolean isShowAdsView() {
        return actionBarDelegate.isShowAdsView();
    }


    public boolean isShowBottomView() {
        return actionBarDelegate.isShowBottomView();
    }


    public boolean isShowTopView() {
        return actionBarDelegate.isShowTopView();
    }

    /**
     * Reads the same delegate flag as isShowAdsView, so both methods always agree.
     */
    public boolean isShowingAdsView() {
        return actionBarDelegate.isShowAdsView();
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        actionBarDelegate.onCreate(this, bundle);
    }

    protected void onDestroy() {
        super.onDestroy();
        actionBarDelegate.onDestroy();
    }

    protected void onPause() {
        super.onPause();
        actionBarDelegate.onPause();
    }

    protected void onResume() {
        super.onResume();
        actionBarDelegate.onResume();
    }

    public void requestAds(boolean z) {
        actionBarDelegate.requestAds(z);
    }

    public void requestAdsSize(boolean z) {
        actionBarDelegate.requestAdsSize(z);
    }

    public void requestBottomView(boolean z) {
        actionBarDelegate.requestBottomView(z);
    }

    public void requestFloatTopView(boolean z) {
        actionBarDelegate.requestFloatTopView(z);
    }

    public void requestTopView(boolean z) {
        actionBarDelegate.requestTopView(z);
    }

    /**
     * Inflating with a null parent drops the root's layout_ attributes; the one-view overload then
     * supplies MATCH_PARENT for both width and height instead.
     */
    public void setContentView(int i) {
        setContentView(getLayoutInflater().inflate(i, null));
    }

    public void setContentView(View view) {
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Order matters: the delegate must wrap the view before its container goes to the framework,
     * and the hooks can only find bars once the container is installed. Calling any setContentView
     * again rebuilds and re-runs every hook.
     */
    public void setContentView(View view, ViewGroup.LayoutParams layoutparams) {
        actionBarDelegate.initContentView(view);
        super.setContentView(actionBarDelegate.getBaseContainerView(), layoutparams);
        bindBarViews();
    }

    public void setFirstActivity(boolean flag) {
        actionBarDelegate.setFirstActivity(flag);
    }

    public void setTitle(int i) {
        // When the delegate's setTitle returns false, the title goes to the platform's own
        // setTitle instead.
        if (!actionBarDelegate.setTitle(i)) {
            super.setTitle(i);
        }

    }

    public void setTitle(CharSequence charsequence) {
        // Same fallback as the resource-id overload.
        if (!actionBarDelegate.setTitle(charsequence)) {
            super.setTitle(charsequence);
        }

    }

}
