/*
 * start asks pickSplashAd for an ad, registers itself as the ad's callback and requests it. Every
 * ending path (finish, skip, load failure, return after a click, or no ad) leads to goMain, which
 * mDone lets run only once. The host activity must forward onResume and onDestroy for the click
 * and teardown paths to work.
 */
package oms.mmc.adlib.splash;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The launcher's splash ad: shows a BaseSplashAd and calls the listener's goMain when the ad has
 * finished, was skipped or failed to load. pickSplashAd picks no platform, so start() goes straight
 * on to goMain.
 */
public class SplashAdView extends FrameLayout implements BaseSplashAd.SplashAdCallback {

    public interface SplashListener {
        void goWeb(String url);

        void goMain();
    }

    private SplashListener mListener;
    private BaseSplashAd mSplashAd;
    private boolean mClicked;
    /**
     * Makes listener.goMain fire at most once, even when, say, onAdFinish and a post-click
     * onResume both arrive.
     */
    private boolean mDone;

    public SplashAdView(Context context) {
        super(context);
    }

    public SplashAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSplashViewListener(SplashListener listener) {
        mListener = listener;
    }

    public void start() {
        start(true);
    }

    /**
     * @param requestAd false skips the ad and goes on at once.
     */
    public void start(boolean requestAd) {
        mSplashAd = requestAd ? pickSplashAd() : null;
        if (mSplashAd == null) {
            goMain();
            return;
        }
        // The callback is set before requestAd, so an answer given during the request is still
        // heard.
        mSplashAd.mCallback = this;
        mSplashAd.requestAd();
    }

    /**
     * The splash platform to ask: none is picked, so there is no ad.
     */
    private BaseSplashAd pickSplashAd() {
        return null;
    }

    /**
     * Coming back from the page an ad click opened goes on to the main screen.
     */
    public void onResume() {
        // mClicked is set by onAdClick, so returning from the clicked page goes on without waiting
        // for the ad to finish.
        if (mClicked) {
            goMain();
        }
    }

    public void onDestroy() {
        if (mSplashAd != null) {
            // Clearing the ad's callback stops late answers from reaching this view after
            // teardown.
            mSplashAd.onDestroy();
            mSplashAd = null;
        }
    }

    private void goMain() {
        if (mDone) {
            return;
        }
        mDone = true;
        if (mListener != null) {
            mListener.goMain();
        }
    }

    @Override
    public void onLoadSuccess(BaseSplashAd ad) {
    }

    @Override
    public void onAdShow(BaseSplashAd ad) {
    }

    @Override
    public void onAdClick(BaseSplashAd ad) {
        mClicked = true;
    }

    @Override
    public void onAdFinish(BaseSplashAd ad, boolean skipped) {
        // Skipped and finished ads end the same way.
        goMain();
    }

    @Override
    public void onAdLoadFailed(BaseSplashAd ad, int type, int code, String message) {
        goMain();
    }

    @Override
    public void onLoadAdView(BaseSplashAd ad, View adView) {
        // Replaces any earlier ad view, so only one view fills the frame.
        removeAllViews();
        addView(adView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
