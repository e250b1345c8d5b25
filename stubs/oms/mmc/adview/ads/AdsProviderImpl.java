/* Stand-in for the ad SDK's banner loader oms.mmc.adview.ads.AdsProviderImpl: no ad platform serves a banner
   here, so the container is left empty. */
package oms.mmc.adview.ads;

import android.content.Context;
import android.view.ViewGroup;

public class AdsProviderImpl implements AdsProvider {
    @Override
    public void loadAds(Context context, ViewGroup container, boolean show) {
    }
}
