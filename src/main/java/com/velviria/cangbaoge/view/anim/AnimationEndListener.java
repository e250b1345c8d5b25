package com.velviria.cangbaoge.view.anim;

import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * 只关心动画结束的监听，其余回调为空
 */
public class AnimationEndListener extends AnimatorListenerAdapter {
}
