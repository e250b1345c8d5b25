/*
 * Subclasses supply the code id, platform and type number and implement requestAd. They report
 * only through mCallback. onDestroy sets it to null, so any answer after that must be guarded by a
 * null check in the subclass.
 */
package oms.mmc.adlib.splash;

import android.view.View;

import oms.mmc.adlib.type.PlatformType;

/**
 * One splash ad of one platform. SplashAdView sets mCallback, calls requestAd() and hears back
 * through the callback: the ad's view to show, then its finish (or its failure).
 */
public abstract class BaseSplashAd {

    public SplashAdCallback mCallback;

    public abstract String getAdCodeId();

    public abstract PlatformType getCurrentPlatform();

    public abstract int getCurrentType();

    public abstract void requestAd();

    public void onDestroy() {
        mCallback = null;
    }

    public interface SplashAdCallback {
        void onLoadSuccess(BaseSplashAd ad);

        void onAdShow(BaseSplashAd ad);

        void onAdClick(BaseSplashAd ad);

        void onAdFinish(BaseSplashAd ad, boolean skipped);

        void onAdLoadFailed(BaseSplashAd ad, int type, int code, String message);

        /**
         * Hands over the view the host should show; SplashAdView adds it at full size.
         */
        void onLoadAdView(BaseSplashAd ad, View adView);
    }
}
