/*
 * Maps string keys to manager classes and builds a fresh instance on each lookup, giving it the
 * caller's context. The typed setters and getters all go through putVersionManager and
 * getVersionManager, each with its own key. PAY_VERSION_MANAGER_KEY_WEB is only reachable through
 * those two methods directly.
 */
package oms.mmc.version;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class VersionManagerRegistry {
	public final static String UI_VERSION_MANAGER_KEY = "ui_version_manager_key";
	public final static String MAIN_UI_VERSION_MANAGER_KEY = "main_ui_version_manager_key";
	public final static String PAY_VERSION_MANAGER_KEY = "pay_version_manager_key";
	public final static String PAY_VERSION_MANAGER_KEY_WEB = "pay_version_manager_key_web";
	Map<String, Class<? extends BaseVersionManager>> versionManagerClasses = new HashMap<String, Class<? extends BaseVersionManager>>();

	public void setUIVersionManager(Class<? extends UiVersionManager> uiVersionManager) {
		putVersionManager(UI_VERSION_MANAGER_KEY, uiVersionManager);
	}

	public void setPayVersionManager(Class<? extends PayVersionManager> payVersionClass) {
		putVersionManager(PAY_VERSION_MANAGER_KEY, payVersionClass);
	}

	public void setMainUIVersionManager(Class<? extends MainUiVersionManager> mainVersionClass) {
		putVersionManager(MAIN_UI_VERSION_MANAGER_KEY, mainVersionClass);
	}

	public UiVersionManager getUIVersionManager(Activity context) {
		// Casts whatever was put under this key, so a mismatched class given to putVersionManager
		// fails here with ClassCastException.
		return (UiVersionManager) getVersionManager(context, UI_VERSION_MANAGER_KEY);

	}

	public MainUiVersionManager getMainUIVersionManager(Activity context) {
		return (MainUiVersionManager) getVersionManager(context, MAIN_UI_VERSION_MANAGER_KEY);

	}

	public PayVersionManager getPayVersionManager(Activity context) {
		return (PayVersionManager) getVersionManager(context, PAY_VERSION_MANAGER_KEY);
	}

	/**
	 * A second put under the same key replaces the earlier class.
	 */
	public void putVersionManager(String key, Class<? extends BaseVersionManager> versionClass) {
		versionManagerClasses.put(key, versionClass);
	}

	/**
	 * Returns null for an unregistered key, or when the class cannot be instantiated through a
	 * no-argument constructor. setContext on payment and main-screen managers throws
	 * IllegalArgumentException for a non-Activity context.
	 */
	public BaseVersionManager getVersionManager(Context context, String key) {
		Class<? extends BaseVersionManager> class1 = versionManagerClasses.get(key);
		if (class1 == null) {
			return null;
		}
		try {
			BaseVersionManager uiVersionManager = class1.newInstance();
			uiVersionManager.setContext(context);
			return uiVersionManager;
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return null;
	}

}
