/*
 * Runs FslpMyOrder's RecoverOrderTask directly, on the calling thread, when the lock animation
 * reports its end. The recovery therefore starts only after the animation has finished.
 */
package com.velviria.compass.ui;

import oms.mmc.anim.LockAnimation;

/** The recover button's animation of FslpMyOrder ending: the recovery runs. */
class RecoverCallback implements LockAnimation.Callback {
    private final FslpMyOrder activity;
    private final RecoverOrderTask task;

    RecoverCallback(FslpMyOrder activity, RecoverOrderTask task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void onAnimationEnd() {
        task.run();
    }
}
