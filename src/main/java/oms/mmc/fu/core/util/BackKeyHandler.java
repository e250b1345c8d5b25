/*
 * Keeps the time of the last hint. A press more than two seconds after it shows the hint toast and
 * starts a new window; a press within the window calls onExit.
 */
package oms.mmc.fu.core.util;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.Toast;

/** Back twice within two seconds to leave: the first press shows a hint, the second calls the callback. */
public class BackKeyHandler {

    public interface Callback {
        void onExit();
    }

    private static final long INTERVAL_MILLIS = 2000;
    private final Activity activity;
    private final Callback callback;
    private long lastBackMillis = 0;

    public BackKeyHandler(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            // Other keys return false so the caller can pass them on.
            return false;
        }
        long now = System.currentTimeMillis();
        // lastBackMillis starts at 0, so the first press always shows the hint. For example,
        // presses at 10.0 s and 11.5 s exit, while presses at 10.0 s and 12.5 s show the hint
        // twice.
        if (now - lastBackMillis > INTERVAL_MILLIS) {
            lastBackMillis = now;
            Toast.makeText(activity, "再按一次退出", Toast.LENGTH_SHORT).show();
        } else {
            // An exiting press leaves lastBackMillis as it was, so another press within the window
            // calls onExit again.
            callback.onExit();
        }
        return true;
    }
}
