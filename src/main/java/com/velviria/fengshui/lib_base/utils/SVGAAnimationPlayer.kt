/*
 * Wraps one SVGAParser, bound to a Context, to play SVGA animations from assets or from a URL into
 * an SVGAImageView, and relays start, complete and error events to an optional PlaybackListener.
 * Each play call first installs an SVGACallback on the view so the end of playback reaches
 * onComplete, then decodes. A successful decode shows the view and starts it; a failed one hides
 * it. preDownLoadFile checks for a cache entry named by the URL's MD5 hex under the context's
 * cache directory and, if absent, starts a FileDownloader whose results are discarded. The
 * companion installs a process-wide HttpResponseCache.
 */
package com.velviria.fengshui.lib_base.utils

import android.content.Context
import android.net.http.HttpResponseCache
import android.view.View
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.io.File
import java.net.URL
import java.nio.charset.Charset
import java.security.MessageDigest
import kotlin.jvm.JvmStatic

/**
 * SVGAImageView动画播放器封装
 * 支持：URL加载、本地assets加载、播放完成回调、错误回调、MD5缓存检查
 */
class SVGAAnimationPlayer {
    private var context: Context? = null
    /**
     * Created once per player from the same context and shared by play and playOnline;
     * preDownLoadFile does not use it.
     */
    private var parser: SVGAParser? = null

    constructor(context: Context?) {
        this.context = context
        this.parser = SVGAParser(context)
    }

    /**
     * 动画播放回调接口
     */
    interface PlaybackListener {
        /**
         * 播放开始时调用
         */
        fun onStart()

        /**
         * 播放完成时调用
         */
        fun onComplete()

        /**
         * 发生错误时调用
         */
        fun onError()
    }

    /**
     * 获取缓存文件目录
     */
    private fun getCacheFile(md5: String): File {
        // Joins the context's cache directory and the MD5 hex name; it only backs an existence
        // check and creates nothing on disk.
        return File("${context?.cacheDir?.absolutePath}/$md5/")
    }

    /**
     * Hashes the UTF-8 bytes with MD5 and renders the 16-byte digest as 32 lowercase hex chars.
     * Each byte is masked to 0..255 first, so byte -1 becomes "ff" rather than a sign-extended
     * string, and single-digit values are padded, so 10 becomes "0a".
     */
    private fun md5(str: String): String {
        var digest: String = ""
        val instance = MessageDigest.getInstance("MD5")
        instance.update(str.toByteArray(charset = Charset.forName("UTF-8")))
        val messageDigest: ByteArray = instance.digest()

        for (b in messageDigest) {
            var hex = Integer.toHexString(b.toInt() and 0xFF)
            if (hex.length == 1) {
                hex = "0" + hex
            }
            digest += hex
        }
        return digest
    }

    /**
     * 检查是否已缓存
     */
    private fun isCached(md5: String): Boolean {
        return getCacheFile(md5).exists()
    }

    /**
     * 播放本地assets动画
     * @param filePath assets目录下的文件路径，如 "LoadingAnimation.svga"
     * @param targetImageView 要播放动画的ImageView
     * @param listener 完整的播放监听器（包含start、complete、error回调）
     */
    @JvmOverloads
    fun play(
        filePath: String?,
        targetImageView: SVGAImageView,
        listener: PlaybackListener?=null
    ) {
        // 注册播放完成回调
        targetImageView.callback = object : SVGACallback {
            // Installed before decoding, so the view already forwards its end-of-playback event
            // when startAnimation runs; pause, repeat and step events are ignored.
            override fun onFinished() {
                listener?.onComplete()
            }

            override fun onPause() {}
            override fun onRepeat() {}
            override fun onStep(p0: Int, p1: Double) {}
        }

        // 解析并播放本地动画文件
        parser?.decodeFromAssets(filePath!!, object : SVGAParser.ParseCompletion {
            // On decode success onStart is reported, then the view is made visible, given a fresh
            // SVGADrawable for the parsed entity and started.
            override fun onComplete(videoItem: SVGAVideoEntity) {
                listener?.onStart()
                targetImageView.visibility = View.VISIBLE
                val drawable = SVGADrawable(videoItem)
                targetImageView.setImageDrawable(drawable)
                targetImageView.startAnimation() // 开始播放
            }

            // A failed decode sets the view to GONE, freeing its layout space, then reports
            // onError; onComplete is not reached in this case.
            override fun onError() {
                targetImageView.visibility = View.GONE
                listener?.onError()
            }
        })
    }

    /**
     * 播放网络URL动画
     * @param url 动画文件的网络URL
     * @param targetImageView 要播放动画的ImageView
     * @param listener 完整的播放监听器（包含start、complete、error回调）
     */
    fun playOnline(
        url: String?,
        targetImageView: SVGAImageView,
        listener: PlaybackListener?
    ) {
        // 注册播放完成回调
        targetImageView.callback = object : SVGACallback {
            override fun onFinished() {
                listener?.onComplete()
            }

            override fun onPause() {}
            override fun onRepeat() {}
            override fun onStep(p0: Int, p1: Double) {}
        }
        // URL(url) throws for a null or malformed string; the catch only logs it, so no listener
        // method runs and the caller gets no error callback.
        try {
            // 从URL解析动画
            parser?.decodeFromURL(URL(url), object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    listener?.onStart()
                    targetImageView.visibility = View.VISIBLE
                    val drawable = SVGADrawable(videoItem)
                    targetImageView.setImageDrawable(drawable)
                    targetImageView.startAnimation() // 开始播放
                }

                override fun onError() {
                    targetImageView.visibility = View.GONE
                    listener?.onError()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 预下载动画文件（已缓存则跳过）
     * @param url 动画文件的网络URL
     */
    fun preDownLoadFile(url: String?) {
        try {
            // Null or empty URLs return early, so the non-null assertion below always holds.
            if (url.isNullOrEmpty()) return
            
            // The MD5 of the whole URL string names the cache entry, so any change to the URL,
            // query included, yields a different name.
            if (!isCached(md5(url!!))) {
                val fileDownloader = SVGAParser.FileDownloader()
                // Both result lambdas ignore their arguments, so this method writes nothing to the
                // MD5 path itself and reports no outcome.
                fileDownloader.resume(URL(url), { inputStream ->
                    // 下载完成，不做处理
                }, { e ->
                    // 下载失败，不做处理
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * 安装HTTP响应缓存（128MB）
         */
        @JvmStatic
        fun installHttpResponseCache(context: Context) {
            try {
                val httpCacheDir = File(context.applicationContext.cacheDir, "http")
                // 128 * 1024 * 1024 = 134,217,728 bytes, which still fits in Int before the
                // conversion to Long.
                val httpCacheSize = (128 * 1024 * 1024).toLong()
                // Installs the cache under cacheDir/http for the whole process; any exception is
                // only logged.
                HttpResponseCache.install(httpCacheDir, httpCacheSize)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
