/* Stand-in for the maker's SDK class oms.mmc.util.SingleClickListener: a click listener that ignores a second click within half a second and hands the first on to onSingleClick. */
package oms.mmc.util;

import android.os.SystemClock;
import android.view.View;

public abstract class SingleClickListener implements View.OnClickListener {

    private static final long INTERVAL_MILLIS = 500;
    private long lastClick;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick < INTERVAL_MILLIS) {
            return;
        }
        lastClick = now;
        onSingleClick(v);
    }

    protected abstract void onSingleClick(View v);
}
