/* Stand-in for the ad SDK's banner loader interface oms.mmc.adview.ads.AdsProvider (used by AdsmogoSizeView). */
package oms.mmc.adview.ads;

import android.content.Context;
import android.view.ViewGroup;

public interface AdsProvider {
    void loadAds(Context context, ViewGroup container, boolean show);
}
