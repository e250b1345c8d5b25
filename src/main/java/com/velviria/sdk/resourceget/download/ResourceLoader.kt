/*
 * Starts, resumes or skips an OkDownload file download for a ResourceBean, keyed by its
 * resourceUrl. It first looks up the stored Progress record for that URL and resets it when its
 * file is missing or empty. It then either restores a paused task, requests a fresh one, or calls
 * back at once with an already finished file. Any task it creates gets a listener, registered
 * under the given tag, that saves task state and passes the finished file to the callback.
 */
package com.velviria.sdk.resourceget.download

import android.text.TextUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.e.g
import com.lzy.okgo.model.Progress
import com.lzy.okserver.OkDownload
import com.lzy.okserver.download.DownloadListener
import com.lzy.okserver.download.DownloadTask
import com.velviria.sdk.resourceget.bean.ResourceBean
import java.io.File

object ResourceLoader {

    /**
     * Returns the task to run, or null when a finished non-empty file was handed straight to the
     * callback.
     */
    fun loadFileFromUrl(
            tag: String, resourceBean: ResourceBean, callback: ((File) -> Unit)? = null
    ): DownloadTask? {
        var downloadInfo: DownloadTask? = null
        // The same URL serves as the key for both the Progress lookup and OkDownload.request, so
        // each URL maps to one task record.
        var urlKey = resourceBean.resourceUrl
        val progress = g.getInstance().get(urlKey)
        // A record with no path, or with a path whose file is gone or empty, is reset to NONE with
        // no path, so the branches below treat it as new. For example, a FINISH record whose file
        // was deleted falls to the else branch with an empty path and is requested again.
        progress?.let {
            if (it.filePath != null) {
                if (!File(it.filePath).exists() || File(it.filePath).length() <= 0) {
                    it.status = Progress.NONE
                    it.filePath = null
                }
            } else {
                it.status = Progress.NONE
                it.filePath = null
            }
            when (it.status) {
                Progress.PAUSE, Progress.WAITING, Progress.LOADING -> {
                    // After the reset above, any non-null path here points at an existing
                    // non-empty file, so restore resumes from the partial file; otherwise the
                    // download starts over.
                    if (it.filePath != null && File(it.filePath).exists() && File(it.filePath).length() > 0) {
                        "恢复，继续下载,$urlKey"
                        downloadInfo = OkDownload.restore(it)
                    } else {

                        downloadInfo = OkDownload.request(urlKey, OkGo.get(urlKey))

                    }
                }
                else -> {
                    // Every other status lands here, and only FINISH with a usable file avoids a
                    // new request.
                    if (TextUtils.isEmpty(it.filePath)) {
                        "已经下载成功,$urlKey，但缓存地址为null"
                        downloadInfo = OkDownload.request(urlKey, OkGo.get(urlKey))
                    } else {
                        "已经下载成功,$urlKey，缓存地址：${it.filePath}"
                        val file = File(it.filePath)
                        // No task is created on this path, so downloadInfo stays null and no
                        // listener is attached.
                        if (file.exists() && file.length() > 0 && it.status == Progress.FINISH) {
                            callback?.invoke(file)
                        } else {
                            downloadInfo = OkDownload.request(urlKey, OkGo.get(urlKey))
                        }
                    }
                }
            }
        } ?: run {
            // reached without a record, or for a finished file when no callback is given
            "没有记录，首次下载,$urlKey"
            downloadInfo = OkDownload.request(urlKey, OkGo.get(urlKey))
        }

        // The listener is attached only to a newly requested or restored task.
        downloadInfo?.let { loader ->

            loader.register(object : DownloadListener(tag) {
                override fun onStart(progress: Progress?) {
                    "on Start url:${progress?.url}"
                    // Saving on start, error and finish keeps the stored Progress current, so the
                    // next lookup by the same URL sees the latest status and path.
                    loader.save()
                }

                override fun onProgress(progress: Progress?) {
                    "onProgress url:${progress?.url} progress ${progress?.currentSize}/${progress?.totalSize}"
                }

                override fun onRemove(progress: Progress?) {
                }

                override fun onError(progress: Progress?) {
                    "onError ${progress?.exception?.printStackTrace()}"
                    loader.save()
                }

                override fun onFinish(file: File?, progress: Progress?) {
                    // A missing or empty result file is not passed on, so the callback only ever
                    // receives a non-empty file.
                    if (file != null && file.length() > 0) {
                        callback?.invoke(File(file.absolutePath))
                    }

                    "onFinish url:${progress?.url} filePath ${file?.absolutePath}"
                    loader.save()
                }
            })
            // Saving right after registering stores the task record before any progress event, so
            // a later call for the same URL can find it.
            downloadInfo?.save()
        }
        return downloadInfo
    }
}
