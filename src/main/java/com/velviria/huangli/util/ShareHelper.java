/*
 * Opens ShareManager's share dialog after initializing its SDK with the given activity. One
 * overload passes a listener whose callbacks do nothing, so its callers get no notice of start,
 * completion, error or cancel. The other overload hands the caller's listener straight through.
 */
package com.velviria.huangli.util;

import android.app.Activity;
import android.content.Context;

import cn.sharesdk.framework.Platform;
import com.velviria.core.share.ShareManager;
import com.velviria.core.share.callback.ShareListener;
import com.velviria.core.share.model.ShareParams;

public class ShareHelper {
    public static void share(Activity activity, ShareParams shareParams) {
        // init runs before every dialog, so callers never need to initialize the SDK themselves
        // before calling either overload.
        init(activity);

        ShareManager.getInstance().showShareDialog(activity, shareParams, new ShareListener() {
                    @Override
                    public void onStartShare(Platform platform) {

                    }

                    @Override
                    public void onComplete(Platform platform) {

                    }

                    @Override
                    public void onError(Platform platform, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(Platform platform) {

                    }
                }
        );

    }

    public static void share(Activity activity, ShareParams shareParams , ShareListener shareListener) {
        init(activity);

        ShareManager.getInstance().showShareDialog(activity, shareParams, shareListener);
    }

    public static void init(Context context) {
        ShareManager.initSDK(context);
    }
}
