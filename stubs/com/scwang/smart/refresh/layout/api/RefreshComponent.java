/* Stand-in for SmartRefreshLayout 2.x's com.scwang.smart.refresh.layout.api.RefreshComponent: a header
   or footer view that the layout tells of its state and colours. */
package com.scwang.smart.refresh.layout.api;

import android.view.View;

import com.scwang.smart.refresh.layout.constant.RefreshState;

/**
 * Declares only these three methods, unlike SmartRefreshLayout's RefreshComponent, which also asks
 * implementers for onMoving, onStartAnimator, onFinish and more.
 */
public interface RefreshComponent {
    View getView();

    /** colors[0] is the background, colors[1] the text. */
    void setPrimaryColors(int... colors);

    void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState);
}
