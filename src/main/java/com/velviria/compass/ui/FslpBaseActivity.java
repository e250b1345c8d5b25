package com.velviria.compass.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.velviria.compass.CommonData;
import com.velviria.compass.FslpApplication;
import com.velviria.compass.module.base.ModuleProvider;
import com.velviria.fengshui.pass.utils.ViewPagerActivity;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import oms.mmc.app.fragment.BaseMMCFragmentActivity;
import oms.mmc.order.OrderManager;
import oms.mmc.order.OrderMap;
import oms.mmc.widget.MMCBottomBarView;

public class FslpBaseActivity extends BaseMMCFragmentActivity implements CommonData {
    private FslpApplication fslpApplication = null;
    private final ModuleProvider moduleProvider = new ModuleProvider();

    private boolean payable = true;
    private boolean shadowVisible = true;
    private boolean showRightButton = true;
    private boolean showLeftButton = true;

    protected Activity getActivityContext() {
        return this;
    }

    /** Off: the status bar stays opaque; on: the window draws under a translucent status bar. */
    protected void setStatusBarEnabled(boolean enabled) {
        if (enabled) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /** Full screen hides the status bar. */
    protected void setFullScreenMode(boolean fullScreen) {
        if (fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** The SDK's title bar above the content. */
    protected void setTopBarEnabled(boolean enabled) {
        requestTopView(enabled);
    }

    /** The SDK's bottom bar below the content; setupBottomBar fills it. */
    protected void setBottomBarEnabled(boolean enabled) {
        requestBottomView(enabled);
    }

    /** The SDK's ad banner. */
    protected void setBannerEnabled(boolean enabled) {
        requestAds(enabled);
    }

    @Override
    protected void setupBottomBarView(MMCBottomBarView bar) {
        setupBottomBar(bar);
    }

    /** Fills the bottom bar; screens override it to set their own layout. */
    protected void setupBottomBar(MMCBottomBarView bar) {
        super.setupBottomBarView(bar);
    }

    protected GuideHelper getGuideHelper() {
        return new GuideHelper();
    }

    /** The first-run guide pages. */
    public static class GuideHelper {
        public Intent createGuideIntent(Context context) {
            return new Intent(context, ViewPagerActivity.class);
        }
    }

    /** This base has no slide-back gesture, so the back swipe stays off whatever is asked. */
    protected void setSlideBackEnabled(boolean enabled) {
    }

    protected ModuleProvider getModuleProvider() {
        return moduleProvider;
    }

    protected FslpApplication getFslpApplication() {
        return this.fslpApplication;
    }

    /** Off: the window has no title feature; asked before the content is set. */
    protected void setWindowTitleEnabled(boolean enabled) {
        if (!enabled) {
            requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        }
    }

    /** Off: the window opens and closes without its animation. */
    protected void setWindowAnimEnabled(boolean enabled) {
        if (!enabled) {
            getWindow().setWindowAnimations(0);
        }
    }

    /** The shadow under the title bar; asked before the content is set, it shows once the bar is made. */
    protected void setShadowVisible(boolean visible) {
        shadowVisible = visible;
    }

    @Override
    protected void setupTopBarView(oms.mmc.widget.MMCTopBarView topBar) {
        super.setupTopBarView(topBar);
        topBar.setElevation(shadowVisible ? 4 * getResources().getDisplayMetrics().density : 0);
        topBar.getRightButton().setVisibility(showRightButton ? android.view.View.VISIBLE : android.view.View.GONE);
        topBar.getLeftButton().setVisibility(showLeftButton ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    protected void setViewText(int id, String text) {
        ((android.widget.TextView) findViewById(id)).setText(text);
    }

    /** The title bar's right button, which the screens use as their menu and share button; shown once the bar is made. */
    protected void setShowMenuButton(boolean show) {
        showRightButton = show;
    }

    protected void setShowShareButton(boolean show) {
        setShowMenuButton(show);
    }

    /** The title bar's back button; shown once the bar is made. */
    protected void setShowBackButton(boolean show) {
        showLeftButton = show;
    }

    /**
     * Each call creates a new Timer, whose task hands the runnable to the UI thread.
     */
    protected void postDelayed2(Runnable r, long delay) {
        Timer t = new Timer();
        TimerTask tt = new DelayedTask(this, r);
        t.schedule(tt, delay);
    }

    // any stored order that is still payable switches both options off
    protected void checkOrders() {

        List<OrderMap> orders = OrderManager.getAllOrders(this);
        for (OrderMap order : orders) {
            if (order.getBoolean("OrderMap_key_order_payable")) {
                // payable starts true and nothing in this class sets it back to true.
                payable = false;
                break;
            }
        }

        requestAds(payable);
        requestAdsSize(payable);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        fslpApplication = (FslpApplication) getApplication();
        // Runs before super.onCreate so the ads and promotion requests are set before the base
        // class creates its views.
        checkOrders();
        super.onCreate(savedInstanceState);
    }
}
