/*
 * Builds the pay server's addresses by appending fixed paths to one host constant. The app key
 * comes from the online config, with an empty default. The wxPayV3 flag chooses between the two
 * order-check paths.
 */
package oms.mmc.pay;

import oms.mmc.config.ConfigManager;

/**
 * Addresses of the pay server that the pay screen calls, and the app's key there (an online
 * parameter, "mmc_pay_app_key").
 */
public class PayUrls {
    private static final String HOST = "https://pay.example/";
    private static final boolean TEST_URL = false;

    public static boolean isTestUrl() {
        return TEST_URL;
    }

    public static String getAppKey() {
        // Empty when the key is not configured, and requests then carry an empty appkey.
        return ConfigManager.getInstance().getKey("mmc_pay_app_key", "");
    }

    /**
     * An address that a caller keeps encoded as character codes. No decoder is written, so the address is
     * empty and a request to it gets no answer.
     */
    public static String getUrl(int[] code) {
        return "";
    }

    public static String getGoodInfoUrl() {
        return HOST + "pay/product_info";
    }

    public static String getOnlineGoodInfoUrl() {
        return HOST + "pay/online_product_info";
    }

    public static String getPrizeOverUrl() {
        return HOST + "prize/consume";
    }

    public static String getCheckOrderUrl(boolean wxPayV3) {
        return HOST + (wxPayV3 ? "wxpay/v3/check_order" : "wxpay/check_order");
    }
}
