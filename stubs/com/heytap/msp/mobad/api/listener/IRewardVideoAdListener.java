/* Stand-in for the OPPO (Heytap) ad SDK interface com.heytap.msp.mobad.api.listener.IRewardVideoAdListener. */
package com.heytap.msp.mobad.api.listener;

public interface IRewardVideoAdListener {
    void onAdSuccess();

    void onAdFailed(String message);

    void onAdFailed(int code, String message);

    void onAdClick(long position);

    void onVideoPlayStart();

    void onVideoPlayComplete();

    void onVideoPlayError(String message);

    void onVideoPlayClose(long playPercent);

    void onLandingPageOpen();

    void onLandingPageClose();

    void onReward(Object... objects);
}
