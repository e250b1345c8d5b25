/* Stand-in for SmartRefreshLayout 2.x's com.scwang.smart.refresh.layout.constant.RefreshState: the states a refresh layout passes through. */
package com.scwang.smart.refresh.layout.constant;

/**
 * Lacks the library's cancelled, released and two-level states, such as PullDownCanceled and
 * TwoLevel.
 */
public enum RefreshState {
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing, RefreshFinish,
    PullUpToLoad, ReleaseToLoad, Loading, LoadFinish
}
