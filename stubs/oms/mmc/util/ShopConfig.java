/* Stand-in for the maker's SDK class oms.mmc.util.ShopConfig: where the online shop lives: set from the online parameter "shop_config" (JSON: enabled, url, title). */
package oms.mmc.util;

public class ShopConfig {

    public boolean enabled;
    public String url;
    public String title;
}
