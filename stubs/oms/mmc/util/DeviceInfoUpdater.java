/* Stand-in for the maker's SDK class oms.mmc.util.DeviceInfoUpdater: sent the device facts to the maker's server; analytics stand-in: sends nothing. */
package oms.mmc.util;

import android.content.Context;

public class DeviceInfoUpdater {

    public static void upDeviveInFo(Context context) {
        // analytics stand-in: records nothing
    }
}
