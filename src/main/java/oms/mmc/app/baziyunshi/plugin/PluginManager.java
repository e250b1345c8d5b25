/*
 * Gives access to the plugin and gmVersion flags through the PluginSetting singleton, fetched on
 * first use or set together by initUpVersion.
 */
package oms.mmc.app.baziyunshi.plugin;

public class PluginManager {
    /**
     * 插件管理
     */
    private static PluginSetting pluginSetting;

    public static PluginSetting getPluginSetting() {
        // Both paths end on the same singleton instance, so this cached field only saves repeat
        // getInstant calls.
        if (pluginSetting == null) {
            pluginSetting = PluginSetting.getInstant();
        }
        return pluginSetting;
    }

    /**
     * 设置插件与版本标志
     */
    public synchronized static void initUpVersion(boolean plugin, boolean gmVersion) {
        pluginSetting = PluginSetting.getInstant();
        pluginSetting.setPlugin(plugin);
        pluginSetting.setGmVersion(gmVersion);
    }
}
