/* Stand-in for the Tencent GDT ad SDK interface com.qq.e.ads.nativ.NativeUnifiedADData: the type of a loaded
   native ad; the stand-in loader never delivers one. */
package com.qq.e.ads.nativ;

import com.qq.e.ads.cfg.VideoOption;

public interface NativeUnifiedADData {
    String getTitle();

    String getDesc();

    String getImgUrl();

    String getIconUrl();

    void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener);
}
