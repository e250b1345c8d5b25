/*
 * Builds ShareParams from an optional title, text, link and image sources, then passes them to the
 * ShareManager singleton, either as the general share dialog or aimed at one platform. The
 * showShare, share2WXmoments and share2SpecialPlatform overloads only fill the unused arguments
 * with null or 0 and forward to one of three builders: lingjiShare, lingjiShare2SpecialPlatform
 * and lingjiShare2wxMoments. Each builder calls ShareManager.initSDK first. An empty title or
 * content is replaced with the app_name or app_label string, and an empty site URL with a fixed
 * store link. A null listener is replaced with EmptyShareListener. lingjiShare uses a different
 * default link from the other two builders.
 */
package com.velviria.fengshui.pass.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import cn.sharesdk.framework.Platform;

import com.velviria.core.share.ShareManager;
import com.velviria.core.share.listener.ShareListener;
import com.velviria.core.share.model.ShareParams;
import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.utils.StringUtils;

public class ShareUtils {

    /**
     * With a null view nothing happens: no dialog opens and the listener is never called.
     */
    public static void showShare(Activity context, View v, ShareListener listener) {
        if (v != null) {
            lingjiShare(context, null, null, null, null, v, null, 0, null, listener);
        }
    }

    /**
     * There is no check here; an empty desc makes the content fall back to app_label.
     */
    public static void showShare(Activity context, String desc) {
        lingjiShare(context, null, desc, null, null, null, null, 0, null, null);
    }

    public static void showShare(Activity context, Bitmap share_bitmap, String desc) {
        if (share_bitmap != null) {
            lingjiShare(context, null, desc, null, share_bitmap, null, null, 0, null, null);
        }
    }

    /**
     * Unlike lingjiShare, only the bitmap is set. Title, content and site URL keep the ShareParams
     * defaults and get no fallbacks.
     */
    public static void showSharePhoto(Activity context, Bitmap share_bitmap) {
        if (share_bitmap != null) {
            ShareManager.initSDK(context);
            ShareParams shareInfo = new ShareParams();
            shareInfo.bitmap = share_bitmap;
            ShareManager.getInstance().showShareDialog(context, shareInfo, new EmptyShareListener());
        }
    }

    public static void showShare(Activity context, View v, String desc) {
        if (v != null) {
            lingjiShare(context, null, desc, null, null, v, null, 0, null, null);
        }
    }

    public static void showShare(Activity context, View v) {
        if (v != null) {
            lingjiShare(context, null, null, null, null, v, null, 0, null, null);
        }
    }

    /**
     * Same as showSharePhoto, but shares a View instead of a bitmap; a null view does nothing.
     */
    public static void showSharePhotoView(Activity context, View v) {
        if (v != null) {
            ShareManager.initSDK(context);
            ShareParams shareInfo = new ShareParams();
            shareInfo.view = v;
            ShareManager.getInstance().showShareDialog(context, shareInfo, new EmptyShareListener());
        }
    }

    public static void showShare(Activity context, ShareListener listener) {
        // Uses the launcher icon as the image, given by resource id.
        lingjiShare(context, null, null, null, null, null, null, R.mipmap.ic_launcher_lp, null, listener);
    }

    public static void showShare(Activity context, String title, String content, String siteUrl, int pic, ShareListener listener) {
        lingjiShare(context, title, content, siteUrl, null, null, null, pic, null, listener);
    }

    public static void showShare(Activity context, String title, String content, String siteUrl, Bitmap bm, ShareListener listener) {
        lingjiShare(context, title, content, siteUrl, bm, null, null, 0, null, listener);
    }

    public static void lingjiShare(Activity context, String title, String content, String siteUrl, Bitmap bm,
                                   View v, String picPath, int pic, String photo, ShareListener listener) {

        ShareManager.initSDK(context);
        ShareParams shareInfo = new ShareParams();

        if (StringUtils.isEmpty(title)) {
            // A missing title falls back to the app_name string resource.
            title = context.getString(R.string.app_name);
        }
        shareInfo.title = title;
        if (TextUtils.isEmpty(content)) {
            content = context.getString(R.string.app_label);
        }
        shareInfo.content = content;
        // Each image source is set only when it is supplied. Several can be set together, because
        // this method does not choose between them; they are all passed on as they are.
        if (bm != null) {
            shareInfo.bitmap = bm;
        }

        if (v != null) {
            shareInfo.view = v;
        }

        if (!StringUtils.isEmpty(picPath)) {
            shareInfo.imagePath = picPath;
        }

        // 0 means that no drawable was given, since Android never assigns 0 as a resource id.
        if (pic != 0) {
            shareInfo.imageResID = pic;
        }

        if (!StringUtils.isEmpty(photo)) {
            shareInfo.imageUrl = photo;
        }

        // An empty link is replaced with this builder's fixed store page.
        if (StringUtils.isEmpty(siteUrl)) {
            siteUrl = "https://android.myapp.com/myapp/detail.htm?apkName=com.velviria.fengshui.pass";
        }
        shareInfo.siteUrl = siteUrl;
        // ShareManager always receives a listener; without one, the no-op listener is used.
        if (listener == null) {
            ShareManager.getInstance().showShareDialog(context, shareInfo, new EmptyShareListener());
        } else {
            ShareManager.getInstance().showShareDialog(context, shareInfo, listener);
        }
    }


    /**
     * Like share2SpecialPlatform, these overloads fill the unused image arguments with null or 0
     * and forward to a builder.
     */
    public static void share2WXmoments(Activity activity, String title, String content, String siteUrl, int pic, ShareListener shareListener) {
        lingjiShare2wxMoments(activity, title, content, siteUrl, null, null, null, pic, null, shareListener);
    }

    public static void share2WXmoments(Activity activity, String title, String content, String siteUrl, Bitmap bitmap, ShareListener listener) {
        lingjiShare2wxMoments(activity, title, content, siteUrl, bitmap, null, null, 0, null, listener);
    }

    public static void share2SpecialPlatform(Activity activity, String title, String content, String siteUrl, int pic, int type, ShareListener shareListener) {
        lingjiShare2SpecialPlatform(activity, title, content, siteUrl, null, null, null, pic, null, type, shareListener);
    }

    public static void share2SpecialPlatform(Activity activity, String title, String content, String siteUrl,
                                             Bitmap bitmap, int type, ShareListener shareListener) {
        lingjiShare2SpecialPlatform(activity, title, content, siteUrl, bitmap, null, null, 0, null, type, shareListener);
    }

    // 第三方分享：1 微信，2 朋友圈，3 新浪微博，4 QQ，5 QQ空间，其他弹出分享框
    public static void lingjiShare2SpecialPlatform(Activity context, String title, String content, String siteUrl,
                                                   Bitmap bm, View v, String picPath, int pic, String photo, int type, ShareListener listener) {
        // Fills ShareParams exactly as lingjiShare does; only the default link and the way it
        // dispatches differ.
        ShareManager.initSDK(context);
        ShareParams shareInfo = new ShareParams();

        if (StringUtils.isEmpty(title)) {
            title = context.getString(R.string.app_name);
        }
        shareInfo.title = title;
        if (StringUtils.isEmpty(content)) {
            content = context.getString(R.string.app_label);
        }
        shareInfo.content = content;
        if (bm != null) {
            shareInfo.bitmap = bm;
        }
        if (v != null) {
            shareInfo.view = v;
        }
        if (!StringUtils.isEmpty(picPath)) {
            shareInfo.imagePath = picPath;
        }
        if (pic != 0) {
            shareInfo.imageResID = pic;
        }
        if (!StringUtils.isEmpty(photo)) {
            shareInfo.imageUrl = photo;
        }
        if (StringUtils.isEmpty(siteUrl)) {
            // This default link differs from the one in lingjiShare.
            siteUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=oms.mmc.fortunetelling";
        }
        shareInfo.siteUrl = siteUrl;

        // Branches are mutually exclusive, so their order does not matter. Any type outside 1 to
        // 5, such as 0 or 6, opens the general dialog.
        if (type == 1) {
            if (listener != null) {
                ShareManager.getInstance().share2Wechat(context, shareInfo, listener);
            } else {
                ShareManager.getInstance().share2Wechat(context, shareInfo, new EmptyShareListener());
            }
        } else if (type == 2) {
            if (listener != null) {
                ShareManager.getInstance().share2WechatMoments(context, shareInfo, listener);
            } else {
                ShareManager.getInstance().share2WechatMoments(context, shareInfo, new EmptyShareListener());
            }
        } else if (type == 4) {
            if (listener != null) {
                ShareManager.getInstance().share2QQ(context, shareInfo, listener);
            } else {
                ShareManager.getInstance().share2QQ(context, shareInfo, new EmptyShareListener());
            }
        } else if (type == 5) {
            if (listener != null) {
                ShareManager.getInstance().share2QZone(context, shareInfo, listener);
            } else {
                ShareManager.getInstance().share2QZone(context, shareInfo, new EmptyShareListener());
            }
        } else if (type == 3) {
            if (listener != null) {
                ShareManager.getInstance().share2SinaWeibo(context, shareInfo, listener);
            } else {
                ShareManager.getInstance().share2SinaWeibo(context, shareInfo, new EmptyShareListener());
            }
        } else {
            if (listener != null) {
                ShareManager.getInstance().showShareDialog(context, shareInfo, listener);
            } else {
                ShareManager.getInstance().showShareDialog(context, shareInfo, new EmptyShareListener());
            }
        }
    }

    /**
     * Same parameter filling as lingjiShare2SpecialPlatform, but it always sends to
     * share2WechatMoments, as type 2 does there.
     */
    public static void lingjiShare2wxMoments(Activity context, String title,
                                             String content, String siteUrl, Bitmap bm, View v, String picPath, int pic,
                                             String photo, ShareListener listener) {
        ShareManager.initSDK(context);
        ShareParams shareInfo = new ShareParams();

        if (StringUtils.isEmpty(title)) {
            title = context.getString(R.string.app_name);
        }
        shareInfo.title = title;
        if (StringUtils.isEmpty(content)) {
            content = context.getString(R.string.app_label);
        }
        shareInfo.content = content;
        if (bm != null) {
            shareInfo.bitmap = bm;
        }
        if (v != null) {
            shareInfo.view = v;
        }
        if (!StringUtils.isEmpty(picPath)) {
            shareInfo.imagePath = picPath;
        }
        if (pic != 0) {
            shareInfo.imageResID = pic;
        }
        if (!StringUtils.isEmpty(photo)) {
            shareInfo.imageUrl = photo;
        }
        if (StringUtils.isEmpty(siteUrl)) {
            siteUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=oms.mmc.fortunetelling";
        }
        shareInfo.siteUrl = siteUrl;
        if (listener != null) {
            ShareManager.getInstance().share2WechatMoments(context, shareInfo, listener);
        } else {
            ShareManager.getInstance().share2WechatMoments(context, shareInfo, new EmptyShareListener());
        }
    }


    /**
     * No-op listener used wherever a caller gives none, so ShareManager never receives null.
     * Completion, errors, cancellation and share start are all ignored.
     */
    public static class EmptyShareListener implements ShareListener {
        @Override
        public void onError(Platform platform, Throwable throwable) {

        }

        @Override
        public void onComplete(Platform platform) {

        }

        @Override
        public void onStartShare(Platform platform) {

        }

        @Override
        public void onCancel(Platform platform) {

        }
    }
}
