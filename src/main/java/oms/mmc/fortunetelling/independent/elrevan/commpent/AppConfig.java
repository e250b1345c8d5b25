package oms.mmc.fortunetelling.independent.elrevan.commpent;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * The Zi Wei module's settings as its screens read them (ElreVanBaseActionBarActivity.getAppConfig).
 */
public class AppConfig {

    private final Context context;

    public AppConfig(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Whether the module's chart data (the star table in assets/elrevan) can be read. */
    public boolean isReady() {
        try {
            InputStream in = context.getAssets().open("elrevan/datas.dat");
            in.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
