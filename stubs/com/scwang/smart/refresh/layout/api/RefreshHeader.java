/* Stand-in for SmartRefreshLayout 2.x's com.scwang.smart.refresh.layout.api.RefreshHeader: the view above the content. */
package com.scwang.smart.refresh.layout.api;

public interface RefreshHeader extends RefreshComponent {
}
