/*
 * Prepares a local image file for sharing, then either shares straight to one platform or opens a
 * share dialog. showShare creates a ShareDialog and runs ShareTask2. The task's background step
 * calls resolveShareImagePath to pick or create the image file. Its main-thread step then hands
 * the path to SharePlatformHelper when a platform type is given; otherwise it configures the
 * dialog with a "more" button that uses the system share. Results of a platform action go to the
 * supplied ShareListener.
 */
package com.velviria.core.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.velviria.core.share.constant.MMCShareConstant;
import com.velviria.core.share.listener.ShareListener;
import com.velviria.core.share.data.PlatformShareParams;
import com.velviria.core.share.model.ShareParams;
import com.velviria.core.share.ui.ShareDialog;
import com.velviria.core.share.utils.ShareSystemHelper;
import com.velviria.core.share.utils.ShareUtils;
import com.velviria.core.share.utils.SharePlatformHelper;

import java.io.File;
import java.util.HashMap;

import oms.mmc.statistics.StatisticsHelper;
import oms.mmc.util.AppPropertyUtils;

/**
 * (分享入口)
 *
 */
public class ShareLauncher {

    /**
     * 按以下顺序取分享图片的本地路径：
     * 	1、如果有本地图片路径，则使用
     * 	2、如果设置有view，则截图保存为本地图片
     * 	3、如果设置有Bitmap，则保存为本地图片
     * 	4、如果设置有ImageResID，则从Res中取图片
     * 	都取不到时使用logo图标分享
     * @param context  上下文
     * @param shareParams  分享的参数
     * @return 分享图片的路径，shareParams为空时返回null
     */
    private static String resolveShareImagePath(Context context, ShareParams shareParams) {
        // Null params return null rather than the logo path.
        if (shareParams == null){
            return null;
        }

        // The logo path is worked out first and returned on every later miss; it is null when no
        // logo file can be produced.
        File logoFile = ShareUtils.getResIDFile(context, R.drawable.logo);
        String shareImagePath = logoFile != null ? logoFile.getAbsolutePath() : null;
        // An explicit path wins even if a view, bitmap or resource is also set; the file's
        // existence is not checked.
        if (!TextUtils.isEmpty(shareParams.imagePath)) {  //如果有本地图片路径，则直接使用本地的路径
            return shareParams.imagePath;
        }
        if (shareParams.view != null) {  //通过View截图过去

            // Catching Throwable also covers errors such as OutOfMemoryError during capture. A
            // thrown failure returns the logo at once and skips the bitmap and resource steps,
            // while a null file without an exception falls through to them.
            try {
                Bitmap bitmap = ShareUtils.getViewBitmap(shareParams.view);
                File bitmapFile = ShareUtils.getBitmapFile(context, bitmap);
                if (bitmapFile != null) {
                    return bitmapFile.getAbsolutePath();
                }
            } catch (Throwable e) {
                e.printStackTrace();
                return shareImagePath;
            }
        }
        if (shareParams.bitmap != null) { //Bitmap存在，保存为文件
            File bitmapFile = ShareUtils.getBitmapFile(context, shareParams.bitmap);
            if (bitmapFile != null) {
                return bitmapFile.getAbsolutePath();
            }
        }
        // Zero means no resource was set, because 0 is never a valid Android resource ID.
        if (shareParams.imageResID != 0) { //设置了ImageResID，则从Res中取图片路径分享
            File imageFile = ShareUtils.getResIDFile(context, shareParams.imageResID);
            if (imageFile != null) {
                return imageFile.getAbsolutePath();
            }
        }
        return shareImagePath;
    }

    /**
     * A dialog is created on every call, even when a platform type is given and the dialog is
     * never shown.
     */
    public void showShare(Activity activity,MMCShareConstant.PlatformType platformType,ShareListener listener,ShareParams shareParams) {
        ShareDialog dialog = new ShareDialog(activity);
        new ShareTask2(activity, platformType, dialog, listener,shareParams).execute();
    }

    /**
     * 异步分享
     */
    public static class ShareTask2 extends AsyncTask<ShareParams, Integer, String> {

        private Activity activity;
        private MMCShareConstant.PlatformType platformType;
        private ShareDialog dialog;
        private ShareListener listener;
        private ShareParams shareParams;

        /**
         * execute() is called with no arguments, so doInBackground ignores its array and uses the
         * shareParams field instead.
         */
        ShareTask2(Activity activity,MMCShareConstant.PlatformType platformType,ShareDialog dialog,ShareListener listener,ShareParams shareParams) {
            this.activity = activity;
            this.platformType = platformType;
            this.shareParams = shareParams;
            this.dialog = dialog;
            this.listener = listener;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(ShareParams[] params) {
            // Runs off the main thread because capturing a view and writing files can be slow.
            return resolveShareImagePath(activity, shareParams);
        }

        @Override
        protected void onPostExecute(final String path) {
            // If the activity is finishing, the task stops and the listener gets nothing.
            if (AppPropertyUtils.isFinishing(activity)) {
                return;
            }

            if (platformType != null) { // 如果分享类型不为空，则按照指定类型分享

                SharePlatformHelper sharePlatformHelper = new SharePlatformHelper();

                final PlatformShareParams platformShareParams = new PlatformShareParams();

                platformShareParams.setPlatformType(platformType);

                // The anonymous listener forwards cancel, complete and error with a null guard and
                // drops the int code and the result map.
                Platform platform = sharePlatformHelper.handleSharePlatformOnClick(activity, platformShareParams, path, shareParams, new PlatformActionListener() {
                    @Override
                    public void onCancel(final Platform arg0, int arg1) {
                        if(listener!=null){
                            listener.onCancel(arg0);
                        }
                    }

                    @Override
                    public void onComplete(final Platform arg0, int arg1, HashMap<String, Object> arg2) {
                        if(listener!=null){
                            listener.onComplete(arg0);
                        }
                    }

                    @Override
                    public void onError(final Platform arg0, int arg1, Throwable arg2) {
                        if(listener!=null){
                            listener.onError(arg0,arg2);
                        }
                    }
                });

                // onStartShare is sent only when the helper returns a platform object.
                if (platform != null) {
                    listener.onStartShare(platform);
                }
            } else {
                View.OnClickListener moreShareListener = new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The file is decoded on each click rather than kept in memory, and is
                        // shared as PNG with the params' title and content.
                        Bitmap newBmp = BitmapFactory.decodeFile(path);
                        boolean isSuccess = ShareSystemHelper.goSystemSharePhoto(activity, newBmp, Bitmap.CompressFormat.PNG, 90, "", shareParams.title,
                                shareParams.content);
                        if (isSuccess) {
                            // The statistics event is logged only when the system share reports
                            // success.
                            StatisticsHelper.onEvent(activity, "share_more_click");
                        }
                    }
                };
                // Path, params, listener and the "more" handler are all set before the dialog is
                // shown.
                dialog.setShareParams(path,shareParams,listener,moreShareListener);
                dialog.show();
            }
        }
    }
}
