/*
 * The children stack as in any FrameLayout. One listener goes to every current child, and resume
 * and pause start and stop an endless turn of the first child about its own centre, one full
 * circle a minute.
 */
package oms.mmc.fu.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;

/**
 * The lucky-charm app's home view: its first child (the charm disc) turns slowly while the screen
 * is resumed, and a tap on any child goes to the main click listener.
 */
public class HomeLayout extends FrameLayout {
    public HomeLayout(Context context) {
        super(context);
    }

    public HomeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnMainClicklistener(View.OnClickListener listener) {
        // Only the children present now get the listener; children added later get none.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(listener);
        }
    }

    public void resume() {
        // With no children there is nothing to turn.
        if (getChildCount() == 0) {
            return;
        }
        // Each resume builds a new animation that starts again at 0 degrees.
        RotateAnimation turn = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        turn.setDuration(60000);
        turn.setRepeatCount(Animation.INFINITE);
        getChildAt(0).startAnimation(turn);
    }

    public void pause() {
        if (getChildCount() > 0) {
            // Clearing the animation returns the disc to its unturned position.
            getChildAt(0).clearAnimation();
        }
    }
}
