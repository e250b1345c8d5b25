/*
 * Describes one remote resource and its cache state; the one-argument constructor infers the type
 * from the URL's extension, and cachePath and isDownloadSuccess are set once a download finishes.
 */
package com.velviria.sdk.resourceget.bean

import com.velviria.sdk.resourceget.constant.ResourceType
import java.io.Serializable
import java.util.Locale

data class ResourceBean(
    val resourceUrl: String?,
    var resourceType: ResourceType?,
    var priority: Int = 0,
    var cachePath: String? = null,
    var isDownloadSuccess: Boolean = false
) : Serializable{
    constructor(resourceUrl: String?) : this(resourceUrl, null, 0,null, false) {
        // A null URL leaves resourceType null. Suffix matching ignores case, so "a/B.PNG" is
        // IMAGE, while "b.png?v=1" falls through to FILE.
        resourceUrl?.let {
            this.resourceType = when {
                it.lowercase(Locale.getDefault()).endsWith(".jpg") -> ResourceType.IMAGE
                it.lowercase(Locale.getDefault()).endsWith(".png") -> ResourceType.IMAGE
                it.lowercase(Locale.getDefault()).endsWith(".jpeg") -> ResourceType.IMAGE
                it.lowercase(Locale.getDefault()).endsWith(".gif") -> ResourceType.IMAGE
                it.lowercase(Locale.getDefault()).endsWith(".webp") -> ResourceType.IMAGE
                else -> ResourceType.FILE
            }
        }
    }
}
