/* Stand-in for the Kuaiyou (AdView) ad SDK class com.kuaiyou.loader.AdViewNativeManager: serves no native ad;
   requestAd reports onNativeAdReceiveFailed on the main thread. */
package com.kuaiyou.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.kuaiyou.loader.loaderInterface.AdViewNativeListener;

public class AdViewNativeManager {
    private AdViewNativeListener listener;

    public AdViewNativeManager(Context context, String appKey, String posId, AdViewNativeListener listener) {
        this.listener = listener;
    }

    public void setAdSize(int width, int height) {
    }

    public void requestAd() {
        final AdViewNativeListener target = listener;
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(() ->
                    target.onNativeAdReceiveFailed("no ad: the ad SDK is a stand-in that serves none"));
        }
    }

    public void reportImpression(String adId) {
    }

    public void reportClick(String adId) {
    }

    public void destroyNativeAd() {
        listener = null;
    }
}
