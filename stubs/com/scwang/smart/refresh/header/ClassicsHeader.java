/* Stand-in for SmartRefreshLayout 2.x's com.scwang.smart.refresh.header.ClassicsHeader: the header
   that tells pull, release, refreshing and done. */
package com.scwang.smart.refresh.header;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.classics.ClassicsAbstract;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.constant.RefreshState;

public class ClassicsHeader extends ClassicsAbstract implements RefreshHeader {

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected CharSequence textFor(RefreshState state) {
        // Title only; the library's classic header also shows the last-update time.
        switch (state) {
            case ReleaseToRefresh: return "释放立即刷新";
            case Refreshing: return "正在刷新…";
            case RefreshFinish: return "刷新完成";
            default: return "下拉可以刷新";
        }
    }
}
