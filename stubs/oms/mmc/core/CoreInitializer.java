/* Stand-in for the maker's SDK class oms.mmc.core.CoreInitializer: set up the SDK's core; the stand-ins need no set-up. */
package oms.mmc.core;

import android.content.Context;

public class CoreInitializer {

    public static void init(Context context) {
    }
}
