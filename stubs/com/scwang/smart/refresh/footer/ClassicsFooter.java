/* Stand-in for SmartRefreshLayout 2.x's com.scwang.smart.refresh.footer.ClassicsFooter: the footer
   that tells pull, release, loading, done and no more data. */
package com.scwang.smart.refresh.footer;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.classics.ClassicsAbstract;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.constant.RefreshState;

public class ClassicsFooter extends ClassicsAbstract implements RefreshFooter {

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean noMoreData;

    @Override
    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        titleText.setText(textFor(RefreshState.None));
    }

    @Override
    protected CharSequence textFor(RefreshState state) {
        if (noMoreData) return "没有更多数据了";
        switch (state) {
            case ReleaseToLoad: return "释放立即加载";
            case Loading: return "正在加载…";
            case LoadFinish: return "加载完成";
            default: return "上拉加载更多";
        }
    }
}
