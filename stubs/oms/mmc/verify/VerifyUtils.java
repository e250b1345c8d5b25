/* Stand-in for the maker's SDK class oms.mmc.verify.VerifyUtils: checked the app's signature against the maker's server; no server can be had, so nothing is checked and nothing is passed either. */
package oms.mmc.verify;

import android.content.Context;

public class VerifyUtils {

    public static void asyncVerify(Context context) {
        // no verification server: nothing to check
    }
}
