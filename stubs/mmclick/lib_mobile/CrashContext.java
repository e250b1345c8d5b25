/* Stand-in for the maker's SDK class mmclick.lib_mobile.CrashContext: crash reports; crash-report stand-in: installs no handler and sends nothing. */
package mmclick.lib_mobile;

import android.content.Context;
import android.app.Activity;

public class CrashContext {

    public static void init(Context context, Class<? extends Activity> crashActivity) {
        // crash-report stand-in: records nothing
    }
}
