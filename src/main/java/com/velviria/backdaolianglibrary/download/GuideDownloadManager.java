/*
 * Hands an app download to the system DownloadManager, which fetches the link in the background.
 * The file lands in this app's external downloads folder as apkName.apk, and a notification stays
 * after the download completes. The caller gets the enqueue id back.
 */
package com.velviria.backdaolianglibrary.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/**
 * 下载推荐的应用：交给系统下载管理器，下载到应用的下载目录
 */
public class GuideDownloadManager {
    private final Context context;

    public GuideDownloadManager(Context context) {
        // Only the application context is kept, so holding this object never keeps an Activity
        // alive.
        this.context = context.getApplicationContext();
    }

    /**
     * @return the download's id, or -1 when the link is empty or the system has no download manager
     */
    public long addDownloadTask(String url, String apkName, String title, String description) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // Both an empty link and a missing system service return -1 before any request is built.
        if (url == null || url.isEmpty() || manager == null) {
            return -1;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        request.setDescription(description);
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, apkName + ".apk");
        return manager.enqueue(request);
    }
}
