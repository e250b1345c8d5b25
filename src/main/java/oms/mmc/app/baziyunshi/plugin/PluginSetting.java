/*
 * Single shared holder of two flags, plugin and gmVersion, both false until set.
 */
package oms.mmc.app.baziyunshi.plugin;

public class PluginSetting {
    /**
     * 是否是插件版本
     */
    private boolean plugin = false;
    private boolean gmVersion = false;

    private PluginSetting() {
    }

    public static PluginSetting getInstant() {
        return InstanceHolder.INSTANT;
    }

    public boolean isGmVersion() {
        return gmVersion;
    }

    public boolean isPlugin() {
        return plugin;
    }

    public void setGmVersion(boolean gmVersion) {
        this.gmVersion = gmVersion;
    }

    public void setPlugin(boolean plugin) {
        this.plugin = plugin;
    }

    /**
     * The holder class is initialized on the first getInstant call, so the single instance is
     * created once, under the JVM's class-initialization locking.
     */
    private static final class InstanceHolder {
        public static PluginSetting INSTANT = new PluginSetting();
    }

}
