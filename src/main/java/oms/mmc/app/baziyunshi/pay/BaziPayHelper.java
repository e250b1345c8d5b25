/*
 * Holds the bazi pay settings: a fixed table of product codes, the marriage-matching page URL, a
 * launcher for the in-app browser, and the flag for the old-order move. The URL is read from
 * ConfigManager under bazi_hehun_url, with a built-in address as the default argument.
 */
package oms.mmc.app.baziyunshi.pay;

import android.app.Application;
import android.content.Context;

import oms.mmc.app.WebBrowserActivity;
import oms.mmc.config.ConfigManager;
import oms.mmc.util.SpUtil;

/**
 * Bazi pay settings: the coupon rules of the bazi products (in the order PayHelper uses them), the web pages the
 * module opens, and the one-time move of old bazi orders.
 */
public class BaziPayHelper {
    public static final String[] BAZI_PRIZE = {"0701001", "0701002", "0701003", "0701004", "0701005", "0701006", "0701007"};

    public static void goWeb(Context context, String url) {
        WebBrowserActivity.launch(context, url);
    }

    public static String getHehunUrl() {
        return ConfigManager.getInstance().getKey("bazi_hehun_url", "https://fortune.example/hehun/index");
    }

    /** Orders of the old standalone bazi app: this app never stored any, so the move only marks itself done. */
    public static void startUpOldData(Application application) {
        SpUtil.put(application, "fslp_bazi_login_ordermigration_new", true);
    }
}
