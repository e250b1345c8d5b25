/* Stand-in for SmartRefreshLayout 1.x's com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator:
   makes the footer of a 1.x SmartRefreshLayout that has none of its own. */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshFooterCreator {
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
