/* Stand-in for SVGAPlayer's com.opensource.svgaplayer.SVGAImageView: an ImageView that plays the
   SVGADrawable set on it once through, telling its SVGACallback each step and the end. */
package com.opensource.svgaplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    private SVGACallback callback;
    private ValueAnimator animator;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGACallback getCallback() {
        return callback;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    /**
     * Plays the frames 0 to frames-1 once, then calls onFinished, and never calls onRepeat.
     * SVGAPlayer's view instead takes a loop count whose default of zero repeats the animation
     * without end.
     */
    public void startAnimation() {
        stopAnimation();
        if (!(getDrawable() instanceof SVGADrawable)) return;
        final SVGADrawable drawable = (SVGADrawable) getDrawable();
        final int frames = Math.max(drawable.getVideoItem().getFrames(), 1);
        animator = ValueAnimator.ofInt(0, frames - 1);
        animator.setDuration((long) frames * SVGAVideoEntity.FRAME_MILLIS);
        animator.addUpdateListener(a -> {
            int frame = (Integer) a.getAnimatedValue();
            drawable.setCurrentFrame(frame);
            if (callback != null) callback.onStep(frame, (frame + 1) / (double) frames);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && callback != null) callback.onFinished();
            }
        });
        animator.start();
    }

    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
            if (callback != null) callback.onPause();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }
}
