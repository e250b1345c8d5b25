/*
 * Can be run from any thread; the share itself is posted to the main thread, which owns the view
 * tree it reads and changes.
 */
package oms.mmc.fortunetelling.independent.ziwei;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import elrevan.plug.util.ShareUtil;
import oms.mmc.fortunetelling.independent.elrevan.view.MingPanView;
import oms.mmc.fortunetelling.independent.ziwei.adapter.MingPanDrawer;

/**
 * The old Zi Wei screens' share: on the main thread, a picture of the screen's content goes to the
 * system's share sheet (ShareUtil); then the charts on it leave their share look.
 */
class ShareRunnable implements Runnable {

    private final Activity activity;

    ShareRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A screen that is already closing is left alone, so nothing is shared from it.
                if (activity.isFinishing()) {
                    return;
                }
                View content = activity.findViewById(android.R.id.content);
                ShareUtil.executeShare(activity, content, null, null);
                // Runs only after executeShare returns, so the charts keep their share look while
                // the share is made.
                endSharing(content);
            }
        });
    }

    private static void endSharing(View view) {
        // Walks the tree depth first; a MingPanView painted by a MingPanDrawer, or by any
        // subclass, is switched off and not searched further.
        if (view instanceof MingPanView && ((MingPanView) view).getMingAdapter() instanceof MingPanDrawer) {
            ((MingPanDrawer) ((MingPanView) view).getMingAdapter()).setSharing(false);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                endSharing(group.getChildAt(i));
            }
        }
    }
}
