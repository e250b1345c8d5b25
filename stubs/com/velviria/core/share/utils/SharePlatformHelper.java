/* Stand-in for the share SDK class com.velviria.core.share.utils.SharePlatformHelper: shares to one
 * platform through ShareSDK. No share platform is reachable here, so the share is reported as
 * cancelled (action 9, ShareSDK's share action) and no platform is returned. */
package com.velviria.core.share.utils;

import android.app.Activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.velviria.core.share.data.PlatformShareParams;
import com.velviria.core.share.model.ShareParams;

public class SharePlatformHelper {
    public Platform handleSharePlatformOnClick(Activity activity, PlatformShareParams platformShareParams, String imagePath,
                                               ShareParams shareParams, PlatformActionListener listener) {
        listener.onCancel(null, 9);
        return null;
    }
}
