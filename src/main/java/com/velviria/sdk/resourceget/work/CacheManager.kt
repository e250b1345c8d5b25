/*
 * Fronts remote resources with a local cache by looking each URL up in a ResourceRequestStore
 * record before going to the network. A record counts as cached when isDownloadSuccess is true and
 * cachePath is non-empty. Otherwise the lookups fall back to Glide, BitmapLoader or
 * ResourceLoader. Downloads run through downloadFile end in cacheSuccess, which writes the path
 * back so later lookups find it. Only checkCacheIsExist and getFileDirectly confirm the file is
 * still on disk, and both reset a stale record first.
 */
package com.velviria.sdk.resourceget.work

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.lzy.okgo.e.g
import com.velviria.sdk.resourceget.ResourceGetManager
import com.velviria.sdk.resourceget.bean.ResourceBean
import com.velviria.sdk.resourceget.download.BitmapLoader
import com.velviria.sdk.resourceget.download.ResourceLoader
import com.velviria.sdk.resourceget.download.ResourceRequestStore
import java.io.File
import kotlin.LazyThreadSafetyMode

class CacheManager private constructor(){
    companion object {
        /**
         * SYNCHRONIZED lazy init builds a single instance even under concurrent first calls, and
         * the private constructor keeps every caller on this one store.
         */
        val instance: CacheManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { CacheManager() }
    }

    private val resourceDao = ResourceRequestStore()

    /**
     * 缓存成功后将路径信息放到对应的实体类中
     */
    fun cacheSuccess(resourceBean: ResourceBean,cachePath:String){
        // An already-cached record is left untouched, so a second call with a new path is ignored
        // and nothing is written.
        if (resourceBean.isDownloadSuccess && !TextUtils.isEmpty(resourceBean.cachePath)){
            return
        }
        resourceBean.cachePath = cachePath
        resourceBean.isDownloadSuccess = true
        resourceDao.updateResourceBeanData(resourceBean)
    }

    /**
     * 检测是否存在对应的缓存
     */
    fun checkCacheIsExist(url:String?):Boolean{
        if (url != null){
            val resource = resourceDao.getResourceRequestByUrl(url)
            // A record not yet marked downloaded returns false without being changed.
            if (resource != null && resource.isDownloadSuccess){
                if (!TextUtils.isEmpty(resource.cachePath)){
                    // A zero-length file is treated as missing, the same as an absent one.
                    val file = File(resource.cachePath!!)
                    //如果文件存在
                    if (file.exists() && file.length() > 0){
                        return true
                    }
                }
                //替换信息
                resource.cachePath = null
                // Clearing the flag and path and then persisting them makes later lookups treat
                // the URL as uncached instead of serving the stale path.
                resource.isDownloadSuccess = false
                resourceDao.updateResourceBeanData(resource)
                //清除底层原来的缓存
                g.getInstance().delete(url)
                return false
            }
        }
        return false
    }

    /**
     * 下载图片转化为bitmap路径
     */
    fun getBitmap(context: Context,url: String?,callback:(bitmap:Bitmap?)->Unit){
        // With a null URL the callback is never invoked.
        if (url != null)
        {
            val resource = resourceDao.getResourceRequestByUrl(url)
            // Only the stored record is trusted here, and the file itself is not checked before
            // loading.
            if (resource != null && resource.isDownloadSuccess && !TextUtils.isEmpty(resource.cachePath)){
                BitmapLoader.loadBitmapFromFile(context,resource.cachePath!!,callback)
                return
            }
            BitmapLoader.loadBitmapFromUrl(context,url,callback)
        }
    }

    /**
     * 下载文件到本地
     */
    fun getFile(url:String?,callback:((File?)->Unit)? = null):Boolean {
        // Returns true only when a cached record was found and the callback has already run with
        // its file. Otherwise a download starts, false is returned at once, and the callback runs
        // later with whatever the loader yields, possibly null.
        if (url != null)
        {
            val resource = resourceDao.getResourceRequestByUrl(url)
            resource?.let { resourceBean ->
                if (resourceBean.isDownloadSuccess && !TextUtils.isEmpty(resourceBean.cachePath)){
                    callback?.invoke(File(resourceBean.cachePath!!))
                    return true
                }
                downloadFile(resourceBean,callback)
            }
            if (resource == null){
                // The bean returned by addResource is the one that is downloaded and then passed
                // to cacheSuccess.
                downloadFile(ResourceGetManager.resourceListManager.addResource(url),callback)
            }
        }

        return false
    }

    /**
     * 直接获取本地缓存文件,缓存无效时返回null并重新下载
     */
    fun getFileDirectly(url:String?):File?{
        // A missing record, or one not yet flagged, gives null without starting any download.
        if (url != null)
        {
            val resource = resourceDao.getResourceRequestByUrl(url)
            resource?.let { resourceBean ->
                if (resourceBean.isDownloadSuccess){
                    if (!TextUtils.isEmpty(resourceBean.cachePath)){
                        val file = File(resourceBean.cachePath!!)
                        //如果文件存在
                        if (file.exists() && file.length() > 0){
                            return file
                        }
                    }
                    //替换信息
                    resourceBean.cachePath = null
                    resourceBean.isDownloadSuccess = false
                    resourceDao.updateResourceBeanData(resourceBean)
                    //清除底层原来的缓存
                    g.getInstance().delete(url)
                    // The re-download runs after this returns null, so callers must ask again
                    // later to get the file.
                    downloadFile(resourceBean)
                }
            }
        }

        return null
    }

    /**
     * 从url中下载图片精准显示在对应的imageView中
     */
    fun showImage(context: Context, url: String?, imageView: ImageView) {
        url?.let {
            val resource = resourceDao.getResourceRequestByUrl(it)
            resource?.let { resourceBean ->
                if (resourceBean.isDownloadSuccess && !TextUtils.isEmpty(resourceBean.cachePath)){
                    context.let {
                        Glide.with(it).load(File(resourceBean.cachePath!!)).into(imageView)
                    }
                    return
                }
                // A record without a usable path falls back to the remote URL, as a missing record
                // does below.
                loadImageWithGlide(context, url, imageView)
            }
            if (resource == null){
                loadImageWithGlide(context, url, imageView)
            }
        }
    }

    /**
     * 使用Glide从URL加载图片并显示到ImageView
     */
    private fun loadImageWithGlide(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    /**
     * 下载文件
     */
    private fun downloadFile(bean: ResourceBean, callback:((File?)->Unit)? = null) {
        // A null resourceUrl is passed as an empty string. The callback fires whether or not a
        // file came back, but only a non-null file is recorded. start() is skipped if the loader
        // returns null.
        ResourceLoader.loadFileFromUrl(bean.resourceUrl?:"",bean) {
            if (it != null){
                cacheSuccess(bean,it.absolutePath)
            }
            callback?.invoke(it)
        }?.start()
    }
}
