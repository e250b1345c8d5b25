/* Stand-in for SmartRefreshLayout 1.x's com.scwang.smartrefresh.layout.api.RefreshFooter: the 1.x
   name of a load-more footer, the 2.x interface (stubs/com/scwang/smart) that it extends. */
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends com.scwang.smart.refresh.layout.api.RefreshFooter {
}
