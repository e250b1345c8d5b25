/* Stand-in for SmartRefreshLayout 2.x's com.scwang.smart.refresh.layout.listener.OnRefreshListener. */
package com.scwang.smart.refresh.layout.listener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
