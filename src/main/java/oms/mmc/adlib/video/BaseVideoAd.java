/*
 * Besides the identity from BaseAdInfo, a platform subclass implements requestAd, showVideo and
 * cancelVideo. onGetVideoReward is the callback that reports the reward separately from
 * onClickClose. onDestroy drops mCallback, so a subclass must check it for null before reporting
 * any answer that arrives later.
 */
package oms.mmc.adlib.video;

import oms.mmc.adlib.BaseAdInfo;

/**
 * One reward video ad of one platform. The caller sets mCallback and calls requestAd(); the platform's
 * answers come back through the callback: loaded, shown, clicked, reward earned, closed or failed.
 */
public abstract class BaseVideoAd implements BaseAdInfo {

    public VideoAdCallback mCallback;

    public abstract void requestAd();

    public abstract void showVideo();

    public abstract void cancelVideo();

    public void onDestroy() {
        mCallback = null;
    }

    public interface VideoAdCallback {
        void onLoadSuccess(BaseVideoAd ad);

        void onAdShow(BaseVideoAd ad);

        void onAdClick(BaseVideoAd ad);

        void onGetVideoReward(BaseVideoAd ad);

        void onClickClose(BaseVideoAd ad);

        void onAdLoadFailed(BaseVideoAd ad, int type, int code, String message);
    }
}
