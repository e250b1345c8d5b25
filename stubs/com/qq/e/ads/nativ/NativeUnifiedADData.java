/* Stand-in for the Tencent GDT ad SDK interface com.qq.e.ads.nativ.NativeUnifiedADData: the type of a loaded
   native ad; the stand-in loader never delivers one. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

public interface NativeUnifiedADData {
    String getTitle();

    String getDesc();

    String getImgUrl();

    String getIconUrl();

    int getAdPatternType();

    boolean isAppAd();

    int getAppStatus();

    void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams,
                      List<View> clickableViews, List<View> customClickableViews);

    void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener);

    void setNativeAdEventListener(NativeADEventListener listener);

    void resume();

    void destroy();
}
