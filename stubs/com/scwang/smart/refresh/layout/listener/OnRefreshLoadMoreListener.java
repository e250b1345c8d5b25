/* Stand-in for SmartRefreshLayout 2.x's com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener. */
package com.scwang.smart.refresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
