/* Stand-in for the Tencent GDT ad SDK interface com.qq.e.ads.splash.SplashADListener. */
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    void onNoAD(AdError error);

    void onADDismissed();

    void onADPresent();

    void onADExposure();

    void onADLoaded(long expireTime);

    void onADClicked();

    void onADTick(long millisUntilFinished);
}
