/* Stand-in for the Kuaiyou (AdView) ad SDK interface com.kuaiyou.loader.loaderInterface.AdViewNativeListener. */
package com.kuaiyou.loader.loaderInterface;

import android.view.View;

import java.util.List;

public interface AdViewNativeListener {
    void onNativeAdReceived(List nativeAdBeans);

    void onNativeAdReceiveFailed(String error);

    void onNativeAdDisplayed(View view);

    void onNativeAdClicked(View view);

    void onNativeAdClosed(View view);

    void onNativeAdRendered(View view);

    void onNativeAdRenderFailed(String error);

    void onDownloadStatusChange(int status);
}
