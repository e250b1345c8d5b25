/* Stand-in for the maker's SDK class oms.mmc.util.ApiUrls: the addresses of the maker's services; no server can be had, so each is read from the online parameters (through oms.mmc.util.ConfigManager), empty when unset. */
package oms.mmc.util;

public class ApiUrls {

    public static String getNewLingjiInfoUrl() {
        return ConfigManager.getInstance().getKey("new_lingji_info_url", "");
    }
}
