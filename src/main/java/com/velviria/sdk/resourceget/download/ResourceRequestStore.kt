/*
 * Keeps a list of ResourceBean entries as one Gson JSON array in the default MMKV store under a
 * single key, with each entry identified by its resourceUrl. Every method decodes the whole stored
 * string, changes the list in memory and writes the full list back. The instance holds no copy of
 * the data besides the MMKV handle. An empty or unparsable string reads as an empty list.
 */
package com.velviria.sdk.resourceget.download

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velviria.sdk.resourceget.bean.ResourceBean
import com.tencent.mmkv.MMKV

class ResourceRequestStore {
    private val mmkv: MMKV = MMKV.defaultMMKV()
    private val key = "request_resource_list_data"
    private val gson = Gson()

    /**
     * Returns a new list on each call, so callers may change it freely; storage changes only when
     * a method encodes a list back. An empty string, a parse error and a JSON null all give an
     * empty list.
     */
    fun getAllResourceRequestList(): ArrayList<ResourceBean> {
        val str = mmkv.decodeString(key, "")
        return if (TextUtils.isEmpty(str)) {
            return ArrayList()
        } else {
            val type = object : TypeToken<ArrayList<ResourceBean>>() {}.type
            try {
                return gson.fromJson(str, type) ?: ArrayList()
            } catch (e: Exception) {
                return ArrayList()
            }
        }
    }

    /**
     * Linear scan where the first match wins; an empty or null url returns null without reading
     * storage.
     */
    fun getResourceRequestByUrl(url: String?): ResourceBean? {
        if (TextUtils.isEmpty(url)) {
            return null
        }
        for (value in getAllResourceRequestList()) {
            if (value.resourceUrl == url) {
                return value
            }
        }
        return null
    }

    /**
     * Removes only the first entry with this URL. The list is written back even when nothing
     * matched.
     */
    fun removeResourceRequestByUrl(url: String?): ResourceBean? {
        if (TextUtils.isEmpty(url)) {
            return null
        }
        val list = getAllResourceRequestList()
        var requestListBean: ResourceBean? = null
        for (value in list) {
            if (value.resourceUrl == url) {
                requestListBean = value
                break
            }
        }

        if (requestListBean != null) {
            list.remove(requestListBean)
        }
        val json = gson.toJson(list)
        mmkv.encode(key, json)
        return requestListBean
    }

    /**
     * A null urlList changes nothing. Otherwise every entry whose URL appears in urlList is
     * dropped, including repeated entries.
     */
    fun removeResourceRequestByUrlList(urlList: List<String>?) {
        if (urlList != null) {
            val list = getAllResourceRequestList()
            val valueList = ArrayList<ResourceBean>()
            for (value in list) {
                if (!urlList.contains(value.resourceUrl)) {
                    valueList.add(value)
                }
            }
            val json = gson.toJson(valueList)
            mmkv.encode(key, json)
        }
    }

    /**
     * Appends the bean only when no stored entry has the same URL; an existing entry is kept as it
     * was, not replaced. With nothing stored, the saved list holds just this bean.
     */
    fun saveResourceRequestData(resourceBean: ResourceBean) {
        var json = gson.toJson(arrayListOf(resourceBean))
        val decodeString = mmkv.decodeString(key, "")
        if (!TextUtils.isEmpty(decodeString)) {
            val type = object : TypeToken<ArrayList<ResourceBean>>() {}.type
            // If the stored JSON cannot be parsed, the list starts empty, and the write below
            // replaces the old content.
            val list: ArrayList<ResourceBean> = try {
                gson.fromJson(decodeString, type)
            } catch (e: Exception) {
                ArrayList()
            }
            var hasData = false
            for (value in list) {
                if (value.resourceUrl == resourceBean.resourceUrl) {
                    hasData = true
                    break
                }
            }
            if (!hasData) {
                list.add(resourceBean)
                json = gson.toJson(list)
            } else {
                json = gson.toJson(list)
            }
        }

        mmkv.encode(key, json)
    }

    /**
     * Bulk form of the single-bean save: stored entries stay first and new URLs follow in input
     * order. Duplicates inside requestList are all added, because they are checked only against
     * stored URLs; for example, stored [a] with input [b, b] gives [a, b, b].
     */
    fun saveResourceRequestData(requestList: List<ResourceBean>) {
        var json = gson.toJson(requestList)
        val decodeString = mmkv.decodeString(key, "")
        if (!TextUtils.isEmpty(decodeString)) {
            val type = object : TypeToken<ArrayList<ResourceBean>>() {}.type
            val list: ArrayList<ResourceBean> = try {
                gson.fromJson(decodeString, type)
            } catch (e: Exception) {
                ArrayList()
            }

            val mutableList = ArrayList<ResourceBean>()
            for (resourceBean in requestList) {
                // These URLs are rebuilt from the stored list on every iteration and never include
                // beans already queued in mutableList.
                val urlList = list.map {
                    it.resourceUrl
                }
                if (!urlList.contains(resourceBean.resourceUrl)) {
                    mutableList.add(resourceBean)
                }
            }
            list.addAll(mutableList)
            json = gson.toJson(list)
        }

        mmkv.encode(key, json)
    }

    /**
     * Replaces the first entry with the same URL, or adds the bean if there is none. In both cases
     * the bean is appended at the end, so an update moves the entry to the last position.
     */
    fun updateResourceBeanData(resourceBean: ResourceBean) {
        val list = getAllResourceRequestList()

        var requestListBean: ResourceBean? = null
        for (value in list) {
            if (value.resourceUrl == resourceBean.resourceUrl) {
                requestListBean = value
                break
            }
        }

        if (requestListBean != null) {
            list.remove(requestListBean)
        }

        list.add(resourceBean)
        val json = gson.toJson(list)
        mmkv.encode(key, json)
    }

    /**
     * An empty string makes getAllResourceRequestList return an empty list, the same as if nothing
     * had ever been saved.
     */
    fun removeAll() {
        mmkv.encode(key, "")
    }
}
