/* Stand-in for the maker's UI SDK class oms.mmc.anim.LockAnimation: turns a view once round (the
 * lock turning) and then runs the callback set on it. */
package oms.mmc.anim;

import android.view.View;

public class LockAnimation {

    /** Called once the turn has ended. */
    public interface Callback {
        void onAnimationEnd();
    }

    private static final long DURATION = 600;

    private Callback callback;

    private LockAnimation() {
    }

    /** Starts the turn on the view; key names the animation. */
    public static LockAnimation create(View view, String key) {
        final LockAnimation animation = new LockAnimation();
        view.animate().rotationBy(360f).setDuration(DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (animation.callback != null) {
                    animation.callback.onAnimationEnd();
                }
            }
        });
        return animation;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
