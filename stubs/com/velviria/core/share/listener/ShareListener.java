/* Stand-in for the share SDK interface com.velviria.core.share.listener.ShareListener: hears how a
 * share went. */
package com.velviria.core.share.listener;

import cn.sharesdk.framework.Platform;

public interface ShareListener {
    void onStartShare(Platform platform);

    void onComplete(Platform platform);

    void onError(Platform platform, Throwable throwable);

    void onCancel(Platform platform);
}
