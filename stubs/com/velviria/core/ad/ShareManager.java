/* Stand-in for the maker's older share SDK's ad side, com.velviria.core.ad.ShareManager, as the old home
 * screen (pass/ui/MainActivity.java) calls it: a screen registers its ad slots and a listener, then asks
 * for ad data. The ad platform is not rebuilt, so a data request answers that there is no ad (null). */
package com.velviria.core.ad;

import android.app.Activity;

import com.velviria.core.share.listener.ShareListener;

public class ShareManager {

    /** What a data request hears back: the ad data, or null when there is none. */
    public interface DataCallback {
        void onData(Object data);
    }

    public static ShareManager getInstance() {
        return new ShareManager();
    }

    public void register(Activity activity, int type, boolean enable, boolean show) {
    }

    public void registerListener(Activity activity, int type, boolean show, ShareListener listener) {
    }

    public void requestData(Activity activity, int type, boolean enable, boolean show, DataCallback callback) {
        if (callback != null) callback.onData(null);
    }
}
