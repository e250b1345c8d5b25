/* Stand-in for the vivo ad SDK interface com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener. */
package com.vivo.mobilead.unified.reward;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoRewardVideoAdListener {
    void onAdReady();

    void onAdFailed(VivoAdError error);

    void onAdClick();

    void onAdShow();

    void onAdClose();
}
