/* Stand-in for the maker's crash-report screen mmclick.lib_mobile.CrashActivity; the stand-in CrashContext never
   opens it. */
package mmclick.lib_mobile;

import android.app.Activity;

public class CrashActivity extends Activity {
}
