/* Stand-in for the maker's SDK class mmclick.lib_mobile.CrashActivity: the screen that showed a crash report; crash-report stand-in: an empty screen that closes. */
package mmclick.lib_mobile;

import android.app.Activity;
import android.os.Bundle;

public class CrashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
