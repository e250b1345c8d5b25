package com.velviria.fengshui.pass.ui;

import com.velviria.core.share.ShareManager;

/** The home screen's answer to the share platform's data request (the stand-in platform sends none): what arrived is logged. */
class ShareCallback implements ShareManager.DataCallback {
    private final MainActivity activity;
    private final ShareManager manager;

    ShareCallback(MainActivity activity, ShareManager manager) {
        this.activity = activity;
        this.manager = manager;
    }

    @Override
    public void onData(Object data) {
        if (data != null && !activity.isFinishing()) {
            android.util.Log.d("ShareCallback", manager + " data: " + data);
        }
    }
}
