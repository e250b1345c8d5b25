/*
 * Version adapter the browser looks up under ADAPTER_KEY; its onBack runs before the browser
 * closes.
 */
package oms.mmc.fortunetelling.independent.elrevan;

import oms.mmc.version.VersionAdapter;

/**
 * web 版本适配器
 */
public abstract class WebBrowserActivity$MMCWebAdapter extends VersionAdapter {
	public abstract boolean onBack();
}
