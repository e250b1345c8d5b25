/*
 * Builds explicit intents for the two screens. startQingFu passes the amulet kind as ext_data and
 * its id as ext_data_1.
 */
package oms.mmc.fu.core.util;

import android.content.Context;
import android.content.Intent;

import oms.mmc.fu.core.ui.FyDalroZaActivity;
import oms.mmc.fu.core.ui.MainActivity;

/** Opens the lucky-charm app's screens: its main screen, and the amulet screen of a kind (1-based) and an id. */
public class LaunchUtil {

    public static void startMainActivity(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    public static void startQingFu(Context context, int type, int id) {
        // HomeClickListener opens the same screen with ext_data 1 and no ext_data_1.
        Intent intent = new Intent(context, FyDalroZaActivity.class);
        intent.putExtra("ext_data", type);
        intent.putExtra("ext_data_1", id);
        context.startActivity(intent);
    }
}
