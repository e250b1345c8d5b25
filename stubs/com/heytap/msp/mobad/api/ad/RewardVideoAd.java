/* Stand-in for the OPPO (Heytap) ad SDK class com.heytap.msp.mobad.api.ad.RewardVideoAd: serves no video; loadAd
   reports onAdFailed on the main thread, so no reward is ever granted. */
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;

public class RewardVideoAd {
    public static final int NO_AD = 1;

    private IRewardVideoAdListener listener;

    public RewardVideoAd(Context context, String posId, IRewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(RewardVideoAdParams params) {
        final IRewardVideoAdListener target = listener;
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(() ->
                    target.onAdFailed(NO_AD, "no ad: the ad SDK is a stand-in that serves none"));
        }
    }

    /**
     * Always false here, even after loadAd; the SDK's returns true once an ad has loaded.
     */
    public boolean isReady() {
        return false;
    }

    public void showAd() {
    }

    public void destroyAd() {
        listener = null;
    }
}
