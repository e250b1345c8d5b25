/* Stand-in for the vivo ad SDK class com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd: serves no video;
   loadAd reports onAdFailed on the main thread, so no reward is ever granted. */
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class UnifiedVivoRewardVideoAd {
    public static final int NO_AD = 1;

    private final UnifiedVivoRewardVideoAdListener listener;

    public UnifiedVivoRewardVideoAd(Activity activity, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
    }

    /**
     * Always fails here by posting onAdFailed, while the vivo SDK requests an ad and calls
     * onAdReady once one has loaded.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onAdFailed(new VivoAdError(NO_AD, "no ad: the ad SDK is a stand-in that serves none")));
    }

    public void showAd(Activity activity) {
    }
}
