/*
 * Serializable record tying a request URL to its cache path and download flag.
 */
package com.velviria.sdk.resourceget.bean

import java.io.Serializable

data class CacheBean (
    val requestUrl: String,
    var cachePath:String?,
    var isDownloadSuccess: Boolean ? = false
):Serializable
