/* Stand-in for the maker's SDK class oms.mmc.app.MMCApplication: the Application base whose
 * onCreate runs the start-up hooks the app overrides, in order: initBase, initStorage, initExtra,
 * initUpgrade, registerPlugins, initModules, onPostInit. */
package oms.mmc.app;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MMCApplication extends Application {

    private final PluginRegistry pluginRegistry = new PluginRegistry();
    private final oms.mmc.version.VersionManagerRegistry versionHelper = new oms.mmc.version.VersionManagerRegistry();

    @Override
    public void onCreate() {
        super.onCreate();
        initBase();
        initStorage();
        initExtra();
        initUpgrade();
        registerPlugins();
        initModules();
        onPostInit();
    }

    protected void initBase() {
    }

    protected void initStorage() {
    }

    protected void initExtra() {
    }

    protected void initUpgrade() {
    }

    protected void registerPlugins() {
    }

    protected void initModules() {
    }

    protected void onPostInit() {
    }

    /** Whether the app is the overseas (gm) edition. */
    public boolean isGm() {
        return false;
    }

    /** The version managers (pay, UI) the application registers for its screens. */
    public oms.mmc.version.VersionManagerRegistry getMMCVersionHelper() {
        return versionHelper;
    }

    /** The configuration the SDK's screens ask for: the running Application. */
    public static MMCApplication getAppConfig(Context context) {
        return (MMCApplication) context.getApplicationContext();
    }

    /** The order (pay) manager the app hands to a screen that sells; none unless the app gives one. */
    public Object getOrderManager(Context context) {
        return null;
    }

    public PluginRegistry getPluginRegistry() {
        return pluginRegistry;
    }

    /** The plugin classes the application registers in registerPlugins. */
    public static class PluginRegistry {
        private final List<Class<?>> plugins = new ArrayList<>();

        public void addPlugin(Class<?> pluginClass) {
            if (!plugins.contains(pluginClass)) {
                plugins.add(pluginClass);
            }
        }
    }
}
