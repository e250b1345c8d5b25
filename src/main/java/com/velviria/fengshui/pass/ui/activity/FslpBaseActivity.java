/*
 * Base activity that decides whether ads are allowed by checking saved orders, keeps a reference
 * to the application object, and sets a light status bar unless a subclass opts out. It also
 * offers a delayed post to the UI thread.
 */
package com.velviria.fengshui.pass.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.velviria.fengshui.lib_base.ui.FslpLibBaseActivity;
import com.velviria.fengshui.pass.FslpApplication;

import java.util.Timer;
import java.util.TimerTask;

import oms.mmc.app.AppConfig;
import oms.mmc.order.OrderMap;
import oms.mmc.order.OrderManager;

public class FslpBaseActivity extends FslpLibBaseActivity implements AppConfig {
    /**
     * Set in onCreate, so getApplicationF returns null before that.
     */
    private FslpApplication fslpApplication = null;
    private boolean adsEnabled = true; // 默认允许请求广告位

    /**
     * Each call starts its own Timer, whose task runs on the timer's thread. The runnable is
     * skipped if the activity is finishing by then, otherwise it is posted to the UI thread.
     */
    protected void postDelayedOnUiThread(final Runnable runnable, long delayMillis) {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    runOnUiThread(runnable);
                }
            }
        }, delayMillis);
    }

    /**
     * Any single order flagged payable turns ads off. The same flag drives both the ad and ad-size
     * requests, and once false it stays false for this instance.
     */
    protected void checkOrdersAndRequestAds() {
        for (OrderMap orderMap : OrderManager.getAllOrderMaps(getApplicationContext())) {
            if (orderMap.getBoolean("OrderMap_key_order_payable")) {
                // 不允许 ► 不显示任何广告位
                adsEnabled = false;
                break;
            }
        }
        requestAds(adsEnabled);
        requestAdsSize(adsEnabled);
    }

    public FslpApplication getApplicationF() {
        return fslpApplication;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The application reference and the ad decision are set before super.onCreate, so the base
        // setup already sees them.
        fslpApplication = ((FslpApplication) getApplication());
        checkOrdersAndRequestAds();
        super.onCreate(savedInstanceState);
        requestFloatTopView(false);
        // The light status bar flag gives dark status bar icons; subclasses keep the system style
        // by returning true from useDefaultStatusBar.
        if (!useDefaultStatusBar()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * true：不修改状态栏样式
     * false：使用浅色状态栏（深色字体）
     *
     * @return 默认false，覆写该方法实现自己的状态栏设置
     */
    protected boolean useDefaultStatusBar() {
        return false;
    }

}
