/*
 * Receives the ad data that the home screen asked a ShareManager for and writes it to the debug
 * log together with that manager.
 */
package com.velviria.fengshui.pass.ui;

import com.velviria.core.ad.ShareManager;

/** The home screen's answer to its ad data request: what arrived is logged. */
class ShareCallback implements ShareManager.DataCallback {
    private final MainActivity activity;
    private final ShareManager manager;

    ShareCallback(MainActivity activity, ShareManager manager) {
        this.activity = activity;
        this.manager = manager;
    }

    @Override
    public void onData(Object data) {
        // Null data, or data that arrives once the activity is finishing, is dropped without a log
        // line.
        if (data != null && !activity.isFinishing()) {
            android.util.Log.d("ShareCallback", manager + " data: " + data);
        }
    }
}
