/* Stand-in for the Pangle ad SDK interface com.bytedance.sdk.openadsdk.TTFeedAd: the type of a loaded feed ad;
   the stand-in never delivers one. */
package com.bytedance.sdk.openadsdk;

import android.view.View;

import java.util.List;

public interface TTFeedAd {
    int getImageMode();

    List<TTImage> getImageList();

    View getAdView();

    String getTitle();

    String getDescription();
}
