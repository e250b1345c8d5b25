/* Stand-in for SmartRefreshLayout 2.x's com.scwang.smart.refresh.layout.api.RefreshFooter: the view below the content. */
package com.scwang.smart.refresh.layout.api;

public interface RefreshFooter extends RefreshComponent {
    /** Shows that every page is loaded (true) or that more may come (false). */
    void setNoMoreData(boolean noMoreData);
}
