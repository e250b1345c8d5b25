/* Stand-in for the share/launch SDK class com.velviria.core.share.data.ShareDataLoader: loads the
 * launch guides from the SDK's server. That server is not reachable, so no guide is ever loaded:
 * reqData reports "failed or empty" and getData finds none. */
package com.velviria.core.share.data;

import android.app.Activity;

import com.velviria.core.share.LaunchManager;

public class ShareDataLoader {

    public static void reqData(Activity activity, int type, boolean checkRepeat, LaunchManager.DownloadCallback callback) {
        if (callback != null) {
            callback.downloadFailOrNull();
        }
    }

    public static ShareGuideData getData(Activity activity, int type) {
        return null;
    }

    public static void cancel() {
    }
}
