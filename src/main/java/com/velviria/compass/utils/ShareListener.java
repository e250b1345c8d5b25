/*
 * Each of the four share callbacks writes one debug line under the tag ShareListener. The Platform
 * argument is never read, so every platform logs the same way.
 */
package com.velviria.compass.utils;

import cn.sharesdk.framework.Platform;

/** The home screen's share listener: it only logs how a share went, the screen itself shows nothing for it. */
public class ShareListener implements com.velviria.core.share.listener.ShareListener {
    private static final String TAG = "ShareListener";

    @Override
    public void onStartShare(Platform platform) {
        android.util.Log.d(TAG, "start");
    }

    @Override
    public void onComplete(Platform platform) {
        android.util.Log.d(TAG, "complete");
    }

    @Override
    public void onError(Platform platform, Throwable throwable) {
        // The throwable is handed to Log.d, so its stack trace is printed with the line.
        android.util.Log.d(TAG, "error", throwable);
    }

    @Override
    public void onCancel(Platform platform) {
        android.util.Log.d(TAG, "cancel");
    }
}
