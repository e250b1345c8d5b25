/* Stand-in for SmartRefreshLayout 1.x's com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator:
   makes the header of a 1.x SmartRefreshLayout that has none of its own. */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshHeaderCreator {
    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
