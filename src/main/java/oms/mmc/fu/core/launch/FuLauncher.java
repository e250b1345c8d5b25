/*
 * Builds an explicit Intent for StartActivity with no extras or flags and starts it from the given
 * context, returning right away.
 */
package oms.mmc.fu.core.launch;

import android.content.Context;
import android.content.Intent;

import oms.mmc.fu.core.ui.StartActivity;

/** Opens the lucky-charm module from another screen, through its start screen. */
public class FuLauncher {

    /** from: the caller's entry number (the old home's charm button passes 5); the module has one entry. */
    public static void launch(Context context, int from) {
        context.startActivity(new Intent(context, StartActivity.class));
    }
}
