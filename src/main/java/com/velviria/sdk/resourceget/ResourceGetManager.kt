/*
 * Process-wide entry point for a resource download SDK: init stores the application, initializes
 * MMKV and OkGo and points OkDownload at a folder under the app cache directory, and start then
 * enqueues DownloadService work. start does nothing until init has run, because it needs the
 * stored application.
 */
package com.velviria.sdk.resourceget

import android.app.Application
import android.content.Intent
import com.lzy.okgo.OkGo
import com.lzy.okserver.OkDownload
import com.velviria.sdk.resourceget.work.CacheManager
import com.velviria.sdk.resourceget.work.DownloadService
import com.velviria.sdk.resourceget.work.ResourceListManager
import com.tencent.mmkv.MMKV
import java.io.File

class ResourceGetManager {

    private var application: Application? = null

    fun init(application: Application) {
        this.application = application
        MMKV.initialize(application)
        OkGo.getInstance().init(application)
        val cachePath = application.cacheDir.absolutePath +  File.separator + "resource_get_file_cache"
        OkDownload.getInstance().setFolder(cachePath)
    }

    fun start() {
        application?.apply {
            DownloadService.enqueueWork(this, Intent())
        }
    }

    companion object {
        /**
         * Created once on first access, with creation guarded by a lock.
         */
        private val lazyInstance: ResourceGetManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ResourceGetManager()
        }

        @JvmStatic
        fun getManager(): ResourceGetManager = lazyInstance

        @JvmStatic
        val resourceListManager: ResourceListManager get() = ResourceListManager.instance

        @JvmStatic
        val cacheManager: CacheManager get() = CacheManager.instance
    }
}
