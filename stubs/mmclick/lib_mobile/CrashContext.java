/* Stand-in for the maker's crash-report class mmclick.lib_mobile.CrashContext: init names the screen to show
   after a crash; crash reports record nothing here, so no handler is installed. */
package mmclick.lib_mobile;

import android.app.Activity;
import android.content.Context;

public class CrashContext {
    public static void init(Context context, Class<? extends Activity> crashActivity) {
    }
}
