/*
 * Entry point for sharing. initSDK sets up the sharing SDK and clears the share cache through
 * ShareUtils. Each share2 method records the caller's listener and starts a ShareLauncher aimed at
 * one fixed platform, passing this object as the listener; showShareDialog passes a null platform
 * instead, which opens the chooser dialog. Every ShareListener event is reposted through a
 * main-looper Handler before it reaches the caller's listener, so callers always get callbacks on
 * the UI thread.
 */
package com.velviria.core.share;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;

import com.mob.MobSDK;
import com.velviria.core.share.constant.MMCShareConstant;
import com.velviria.core.share.listener.ShareListener;
import com.velviria.core.share.model.ShareParams;
import com.velviria.core.share.utils.ShareUtils;

public class ShareManager implements ShareListener {

    /**
     * Only the listener from the most recent share call on this object receives events.
     */
    private ShareListener listener;
    private Handler handler = new Handler(Looper.getMainLooper());

    private ShareLauncher shareExecutor = new ShareLauncher();

    /**
     * Returns a new object on each call, so separate shares do not share listener state.
     */
    public static ShareManager getInstance() {
        return new ShareManager();
    }

    /**
     * Must run with a context before any share method is used.
     */
    public static void initSDK(Context applicationContext) {
        MobSDK.init(applicationContext, "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET");
        ShareUtils.clearShareCache(applicationContext);
    }

    @Override
    public void onCancel(final Platform platform) {
        // The null check happens inside the runnable, so the listener is read when the event is
        // delivered rather than when it is posted.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onCancel(platform);
                }
            }
        });
    }

    @Override
    public void onComplete(final Platform platform) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(platform);
                }
            }
        });
    }

    @Override
    public void onError(final Platform platform, final Throwable throwable) {
        final String carshMsg = "分享失败 --> throwable msg :: " + throwable.getMessage();
        // The throwable is passed on unchanged; the caller's listener gets the original error on
        // the main thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(platform, throwable);
                }
            }
        });
    }

    @Override
    public void onStartShare(final Platform platform) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStartShare(platform);
                }
            }
        });
    }

    public void share2FaceBook(Activity activity, ShareParams shareParams, ShareListener listener) {
        this.listener = listener;
        // ShareLauncher holds no state, so a new one here behaves the same as the shareExecutor
        // field used by showShareDialog.
        new ShareLauncher().showShare(activity, MMCShareConstant.PlatformType.fackBook, this, shareParams);
    }

    public void share2Line(Activity activity, ShareParams shareParams, ShareListener listener) {
        this.listener = listener;
        new ShareLauncher().showShare(activity, MMCShareConstant.PlatformType.line, this, shareParams);
    }

    public void share2QQ(Activity activity, ShareParams shareParams, ShareListener listener) {
        this.listener = listener;
        new ShareLauncher().showShare(activity, MMCShareConstant.PlatformType.qq, this, shareParams);
    }

    public void share2QZone(Activity activity, ShareParams shareParams, ShareListener listener) {
        this.listener = listener;
        new ShareLauncher().showShare(activity, MMCShareConstant.PlatformType.qzone, this, shareParams);
    }

    public void share2SinaWeibo(Activity activity, ShareParams shareParams, ShareListener listener) {
        this.listener = listener;
        new ShareLauncher().showShare(activity, MMCShareConstant.PlatformType.sina, this, shareParams);
    }

    public void share2Twitter(Activity activity, ShareParams shareParams, ShareListener listener) {
        this.listener = listener;
        new ShareLauncher().showShare(activity, MMCShareConstant.PlatformType.twitter, this, shareParams);
    }

    public void share2Wechat(Activity activity, ShareParams shareParams, ShareListener listener) {
        this.listener = listener;
        new ShareLauncher().showShare(activity, MMCShareConstant.PlatformType.wechat, this, shareParams);
    }

    public void share2WechatMoments(Activity activity, ShareParams shareParams, ShareListener listener) {
        this.listener = listener;
        new ShareLauncher().showShare(activity, MMCShareConstant.PlatformType.wechatMoments, this, shareParams);
    }

    public void showShareDialog(Activity activity, ShareParams shareParams, ShareListener listener) {
        this.listener = listener;
        // A null platform type makes ShareTask2 take the dialog branch instead of sharing
        // directly.
        shareExecutor.showShare(activity, null, this, shareParams);
    }


}
