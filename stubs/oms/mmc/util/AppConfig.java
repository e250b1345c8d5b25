/* Stand-in for the maker's SDK class oms.mmc.util.AppConfig: the SDK's shared constants, which the classes that implement it read. */
package oms.mmc.util;

import android.os.Environment;

public interface AppConfig {

    /** The app's working folder on shared storage. */
    String DEFAULT_SDCARD_WORK_DIR = Environment.getExternalStorageDirectory().getPath() + "/mmc";
}
