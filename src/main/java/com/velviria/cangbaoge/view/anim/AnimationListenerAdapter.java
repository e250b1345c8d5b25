/*
 * Empty implementation of all three tween animation callbacks, so subclasses override only the
 * ones they need.
 */
package com.velviria.cangbaoge.view.anim;

import android.view.animation.Animation;

/**
 * 补间动画监听的空实现，按需覆盖
 */
public class AnimationListenerAdapter implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
