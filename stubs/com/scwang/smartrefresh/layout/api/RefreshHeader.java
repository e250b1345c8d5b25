/* Stand-in for SmartRefreshLayout 1.x's com.scwang.smartrefresh.layout.api.RefreshHeader: the 1.x
   name of a refresh header, the 2.x interface (stubs/com/scwang/smart) that it extends. */
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends com.scwang.smart.refresh.layout.api.RefreshHeader {
}
