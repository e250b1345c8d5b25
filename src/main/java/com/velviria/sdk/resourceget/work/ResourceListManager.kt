/*
 * Process-wide holder of requested resource URLs that wraps each URL in a ResourceBean and
 * delegates saving, reading and removal to one ResourceRequestStore.
 */
package com.velviria.sdk.resourceget.work

import com.velviria.sdk.resourceget.bean.ResourceBean
import com.velviria.sdk.resourceget.download.ResourceRequestStore
import kotlin.LazyThreadSafetyMode

class ResourceListManager private constructor() {

    companion object {
        /**
         * Synchronized lazy init gives concurrent first callers one instance and so one shared
         * store.
         */
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            ResourceListManager()
        }
    }

    private val requestStore = ResourceRequestStore()

    fun addResource(url: String?): ResourceBean {
        val resourceBean = ResourceBean(url)
        requestStore.saveResourceRequestData(resourceBean)
        return resourceBean
    }

    fun addResourceList(list: List<String>?) {
        list?.let {
            // A null list is ignored; an empty list still reaches the store.
            requestStore.saveResourceRequestData(list.map { url -> ResourceBean(url) })
        }
    }

    fun getAllRequestResource(): MutableList<ResourceBean> {
        return requestStore.getAllResourceRequestList()
    }

    fun removeAll() {
        requestStore.removeAll()
    }

    fun removeCache(url: String?) {
        requestStore.removeResourceRequestByUrl(url)
    }

    fun removeCacheList(list: List<String>?) {
        requestStore.removeResourceRequestByUrlList(list)
    }

}
