/* Stand-in for SmartRefreshLayout 2.x's com.scwang.smart.refresh.layout.api.RefreshLayout: what the
   code asks of a pull-to-refresh / pull-to-load layout. */
package com.scwang.smart.refresh.layout.api;

/**
 * Has only setPrimaryColorsId, unlike SmartRefreshLayout's RefreshLayout, which also offers
 * finishRefresh, finishLoadMore, setNoMoreData and the other layout calls.
 */
public interface RefreshLayout {
    RefreshLayout setPrimaryColorsId(int... colorIds);
}
