/* Stand-in for the maker's SDK class oms.mmc.verify.AppVerifier: the licence check that verified the app against the
 * maker's server. No such server can be had, and a licence stand-in always refuses: the check answers "not
 * verified", and a screen that asked for it is closed. */
package oms.mmc.verify;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

public class AppVerifier {

    public static void asyncVerify(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            Toast.makeText(activity, "应用校验失败", Toast.LENGTH_LONG).show();
            activity.finish();
        }
    }
}
