/*
 * Picks which bottom tab starts selected by reading a JSON tab config, matching the app's version
 * name and channel against it, and turning the chosen tab name into an index from 0 to 2.
 * getDefaultSelectedIndex walks the special-version entries first, and only when no entry names
 * this version does it fall back to the default-version entry through getChannelTabIndex. Every
 * path ends in getTabIndex or a literal 0, so a parse failure, an unmatched case or an unknown tab
 * name all yield 0.
 */
package com.velviria.fengshui.pass.utils

import android.content.Context
import com.velviria.fengshui.pass.config.main.MainTabConfig
import oms.mmc.app.AppInfo
import oms.mmc.util.ConfigManager
import oms.mmc.util.StatisticsHelper

object BottomTabResolver {

    @JvmStatic
    fun getDefaultSelectedIndex(context: Context): Int {
        val tabConfigJson = ConfigManager.getInstance().getKey(
            "main_bottom_tab_config",
            "{\"default_version\":{\"default_tab\":\"index\",\"channel\":[]},\"special_version\":[{\"versionName\":\"4.1.12\",\"default_tab\":\"index\",\"channel\":[{\"tabName\":\"luopan\",\"channelName\":\"风水罗盘360版\"}]}]}"
        )

        // A null parse result ends the lookup at index 0.
        val bottomTabConfig = JsonUtils.fromJson(tabConfigJson, MainTabConfig::class.java) ?: return 0

        val appVersionName = AppInfo.getVersionName(context)
        val channel = StatisticsHelper.getUmengChannel(context)

        var hasVersionName = false
        val specialVersions = bottomTabConfig.specialVersion
        if (specialVersions.isNotEmpty()) {
            for (versionBean in specialVersions) {
                // Example with the fallback JSON: version 4.1.12 on the listed channel returns
                // getTabIndex("luopan") = 1; on any other channel it sets hasVersionName and ends
                // at 0 rather than using default_version.
                if (versionBean.versionName == appVersionName) {
                    if (versionBean.channel.isNotEmpty()) {
                        for (tabBean in versionBean.channel) {
                            if (tabBean.channelName == channel) {
                                return getTabIndex(tabBean.tabName)
                            }
                        }
                        // No matching channel here; later entries for this version may still match
                        hasVersionName = true
                    } else {
                        // A matching version with an empty channel list returns its default_tab at
                        // once, even if earlier entries for the same version already set
                        // hasVersionName.
                        return getTabIndex(versionBean.defaultTab)
                    }
                }
            }
        }

        if (!hasVersionName) {
            return getChannelTabIndex(bottomTabConfig.defaultVersion, channel)
        }

        return 0
    }

    private fun getChannelTabIndex(bean: MainTabConfig.VersionBean, channel: String): Int {
        if (bean.channel.isEmpty()) {
            return getTabIndex(bean.defaultTab)
        }

        for (tabBean in bean.channel) {
            if (tabBean.channelName == channel) {
                return getTabIndex(tabBean.tabName)
            }
        }

        // 渠道中没有匹配的
        return 0
    }

    private fun getTabIndex(tabName: String): Int {
        return when (tabName) {
            "index" -> 0
            "luopan" -> 1
            "mine" -> 2
            else -> 0
        }
    }
}
