/* Stand-in for the maker's SDK class oms.mmc.util.ClickListener: a click listener that ignores a second click within half a second and hands the first on to onViewClick. */
package oms.mmc.util;

import android.os.SystemClock;
import android.view.View;

public abstract class ClickListener implements View.OnClickListener {

    private static final long INTERVAL_MILLIS = 500;
    private long lastClick;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick < INTERVAL_MILLIS) {
            return;
        }
        lastClick = now;
        onViewClick(v);
    }

    protected abstract void onViewClick(View v);
}
