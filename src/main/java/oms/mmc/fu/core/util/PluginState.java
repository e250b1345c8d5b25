/*
 * One process-wide flag in a static field. It starts false, is not stored anywhere, and is false
 * again in a new process.
 */
package oms.mmc.fu.core.util;

/** Whether the lucky-charm screens run as a plug-in of a host app (set by its main screen). */
public class PluginState {
    private static boolean pluginVersion = false;

    public static void setPluginVersion(boolean plugin) {
        pluginVersion = plugin;
    }

    public static boolean isPluginVersion() {
        return pluginVersion;
    }
}
