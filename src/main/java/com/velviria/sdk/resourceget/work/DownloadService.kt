/*
 * Downloads the image and file entries among the stored resource requests and records each
 * result's path with the cache manager. onHandleWork groups the shared request list by type and
 * sends IMAGE entries to Glide and FILE entries to ResourceLoader. Both routes end in
 * cacheDownloadedFile. Image results arrive later through CacheImageListener, possibly after
 * onHandleWork has returned.
 */
package com.velviria.sdk.resourceget.work

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.core.app.JobIntentService
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.lzy.okserver.a
import com.velviria.sdk.resourceget.ResourceGetManager
import com.velviria.sdk.resourceget.bean.ResourceBean
import com.velviria.sdk.resourceget.constant.ResourceType
import com.velviria.sdk.resourceget.download.ResourceLoader
import java.io.File

class DownloadService : JobIntentService() {

    companion object {
        /**
         * Never reassigned, so every enqueue for this service uses job ID 1000, as
         * JobIntentService expects for one service class.
         */
        private var jobId = 1000
        fun enqueueWork(context: Context, work: Intent) {
            JobIntentService.enqueueWork(context, DownloadService::class.java, jobId, work)
        }
    }

    /**
     * The intent is not read; each run takes all pending requests from ResourceListManager.
     */
    override fun onHandleWork(intent: Intent) {
        val resourceList = ResourceGetManager.resourceListManager.getAllRequestResource()
        // Insertion-ordered grouping, e.g. [img1, file1, img2] gives {IMAGE=[img1, img2],
        // FILE=[file1]}; null-typed beans and types other than IMAGE or FILE are never downloaded.
        val resourceMap = linkedMapOf<ResourceType?, MutableList<ResourceBean>>()
        resourceList.forEach { ite ->
            if (resourceMap[ite.resourceType] == null) {
                resourceMap[ite.resourceType] = mutableListOf()
            }
            resourceMap[ite.resourceType]?.add(ite)
        }
        //先开图片下载服务
        downloadImages(resourceMap[ResourceType.IMAGE])
        downloadFiles(resourceMap[ResourceType.FILE])
    }

    private fun downloadFiles(resourceList: List<ResourceBean>?) {
        resourceList?.forEach {
            // Only a non-null file from the callback is cached.
            ResourceLoader.loadFileFromUrl(this.javaClass.simpleName, it) { file ->
                file?.let { downloaded -> cacheDownloadedFile(it, downloaded.absolutePath) }
            }
        }
        // Reached even when the list is null or empty.
        a.getInstance().startAll()
    }

    fun cacheDownloadedFile(resourceBean: ResourceBean, cachePath: String) {
        ResourceGetManager.cacheManager.cacheSuccess(resourceBean, cachePath)
    }

    private fun downloadImages(resourceList: List<ResourceBean>?) {
        resourceList?.forEach {
            // Loads again when either the success flag is false or the cache path is empty.
            if ((!it.isDownloadSuccess || TextUtils.isEmpty(it.cachePath))) {
                val message = "load image url is:" + it.resourceUrl
                // submit() is not awaited, so caching happens only in the listener.
                Glide.with(this).asFile().load(it.resourceUrl).addListener(CacheImageListener(it)).submit()
            }
        }
    }

    /**
     * Inner so callbacks reach cacheDownloadedFile; returning false keeps Glide's normal target
     * handling.
     */
    inner class CacheImageListener(val bean: ResourceBean) : RequestListener<File> {

        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<File>?, isFirstResource: Boolean): Boolean {
            e?.printStackTrace()
            return false
        }

        override fun onResourceReady(resource: File?, model: Any?, target: Target<File>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
            val message = "length:" + (resource?.length() ?: -1L) + "  path:" + resource?.absolutePath
            resource?.let { cacheDownloadedFile(bean, it.absolutePath) }
            return false
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        a.getInstance().pauseAll()
        super.onDestroy()
    }
}
