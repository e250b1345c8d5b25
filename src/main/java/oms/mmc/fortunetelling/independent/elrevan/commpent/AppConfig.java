/*
 * Answers module questions from the application context: a readiness check on a bundled asset, a
 * fixed overseas flag and a launcher for the treasury page.
 */
package oms.mmc.fortunetelling.independent.elrevan.commpent;

import android.app.Activity;
import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import oms.mmc.config.ConfigManager;

/**
 * The Zi Wei module's settings as its screens read them (ElreVanBaseActionBarActivity.getAppConfig).
 */
public class AppConfig {

    private final Context context;

    public AppConfig(Context context) {
        // Keeps the application context, so an AppConfig made by a screen does not hold that
        // screen.
        this.context = context.getApplicationContext();
    }

    /** Whether the module's chart data (the star table in assets/elrevan) can be read. */
    public boolean isReady() {
        try {
            // Only opens and closes the file, reading nothing: a present asset counts as ready,
            // and a missing one throws IOException and reports false.
            InputStream in = context.getAssets().open("elrevan/datas.dat");
            in.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Whether this is the overseas (Google Play) version, which offers neither WeChat nor the treasury; this app is not. */
    public boolean isOverseasVersion() {
        return false;
    }

    /** 命理宝库: the readings treasury page (online parameter "elrevan_baoku_url"). */
    public void openBaoku(Activity activity) {
        // The online value wins; the built-in address is used only when the key is absent.
        String url = ConfigManager.getInstance().getKey("elrevan_baoku_url", "http://zxcs.fortune.example/?channel=zwds");
        oms.mmc.app.WebBrowserActivity.launch(activity, url);
    }
}
