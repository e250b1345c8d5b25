/*
 * Application subclass that adds BaziPlugin to the plugin registry after the inherited plugins,
 * and runs MmcCoreInit with the application context once the base onCreate finishes.
 * isFeatureEnabled always returns true, and createHelper always returns null.
 */
package oms.mmc.app.baziyunshi;

import android.content.Context;

import com.velviria.core.uit.MmcCoreInit;

import oms.mmc.app.MMCApplication;
import oms.mmc.app.baziyunshi.helper.AppHelper;

public class BaseApplication extends MMCApplication {
	@Override
	protected void registerPlugins() {
		super.registerPlugins();

		getPluginRegistry().addPlugin(BaziPlugin.class);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		MmcCoreInit.init(getApplicationContext());
	}

    /**
     * 是否容许功能启动
     */
    public boolean isFeatureEnabled(){
        return true;
    }

    /**
     * 配置
     */
    public void configure(Context context, boolean isMainWorkProcess) {

    }

    public AppHelper createHelper(Context context) {
        return null;
    }
}
