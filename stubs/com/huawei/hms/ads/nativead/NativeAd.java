/* Stand-in for the Huawei ad SDK class com.huawei.hms.ads.nativead.NativeAd: the type of a loaded native ad;
   the stand-in never delivers one. */
package com.huawei.hms.ads.nativead;

public abstract class NativeAd {
    public abstract String getTitle();

    public abstract MediaContent getMediaContent();

    public abstract String getAdSource();

    public abstract String getCallToAction();
}
