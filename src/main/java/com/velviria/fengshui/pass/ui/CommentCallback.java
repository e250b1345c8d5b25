/*
 * BackKeyHandler decides when onExit fires; this callback then only finishes the MainActivity it
 * was built with.
 */
package com.velviria.fengshui.pass.ui;

import oms.mmc.fu.core.util.BackKeyHandler;

/** The second back press on the old home screen closes it. */
class CommentCallback implements BackKeyHandler.Callback {
    private final MainActivity activity;

    CommentCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onExit() {
        activity.finish();
    }
}
