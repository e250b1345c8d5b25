/*
 * Two resource kinds, each declared with an integer flag.
 */
package com.velviria.sdk.resourceget.constant

enum class ResourceType(typeFlag: Int) {
    IMAGE(0),FILE(1)
}
