/* Stand-in for the maker's SDK class oms.mmc.util.ShopConfigManager: reads the online shop's settings from the online parameter "shop_config" (through oms.mmc.util.ConfigManager). */
package oms.mmc.util;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopConfigManager {

    /** The shop settings, or null when none are set. */
    public static ShopConfig getShopConfig(Context context) {
        String json = ConfigManager.getInstance().getKey(context, "shop_config", "");
        if (json.isEmpty()) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            ShopConfig config = new ShopConfig();
            config.enabled = object.optBoolean("enabled");
            config.url = object.optString("url");
            config.title = object.optString("title");
            return config;
        } catch (JSONException e) {
            return null;
        }
    }
}
