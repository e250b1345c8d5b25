/*
 * Offers info and error log entry points that default to a fixed tag; the single-argument forms
 * delegate to the tag-taking forms, so every call ends at the manager's log switch.
 */
package oms.mmc.adlib.util

import oms.mmc.adlib.AdManager

object AdSdkLog {
    private const val TAG = "CN_AD_SDK"

    fun i(message: String) {
        i(TAG, message)
    }

    fun e(message: String) {
        e(TAG, message)
    }

    fun i(tag: String, message: String) {
        // 只读取日志开关，不输出日志
        AdManager.getInstance().isLogOn
    }

    fun e(tag: String, message: String) {
        // 只读取日志开关，不输出日志
        AdManager.getInstance().isLogOn
    }
}
