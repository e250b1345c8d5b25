/* Stand-in for the maker's SDK class oms.mmc.push.lock.handler.IActivityObserver: tells the screen-lock push which activity is the app's last. */
package oms.mmc.push.lock.handler;

import android.app.Activity;

public interface IActivityObserver {

    Class<? extends Activity> onRegisterLastCloseActivityClass();
}
