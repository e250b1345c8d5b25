/* Stand-in for SmartRefreshLayout 1.x's com.scwang.smartrefresh.layout.SmartRefreshLayout: the 2.x
   layout (stubs/com/scwang/smart) under its 1.x name, taking the 1.x listeners and the 1.x default
   header/footer creators, which give the header and footer of a 1.x layout that the code gave none. */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout implements RefreshLayout {

    private static DefaultRefreshHeaderCreator headerCreator;
    private static DefaultRefreshFooterCreator footerCreator;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        headerCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        footerCreator = creator;
    }

    @Override
    protected com.scwang.smart.refresh.layout.api.RefreshHeader createDefaultHeader() {
        return headerCreator != null ? headerCreator.createRefreshHeader(getContext(), this) : super.createDefaultHeader();
    }

    @Override
    protected com.scwang.smart.refresh.layout.api.RefreshFooter createDefaultFooter() {
        return footerCreator != null ? footerCreator.createRefreshFooter(getContext(), this) : super.createDefaultFooter();
    }

    public RefreshLayout setOnRefreshListener(final OnRefreshListener listener) {
        super.setOnRefreshListener(listener == null ? null
                : (com.scwang.smart.refresh.layout.listener.OnRefreshListener) layout -> listener.onRefresh(this));
        return this;
    }

    public RefreshLayout setOnRefreshLoadMoreListener(final OnRefreshLoadMoreListener listener) {
        super.setOnRefreshLoadMoreListener(listener == null ? null
                : new com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener() {
                    @Override
                    public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
                        listener.onRefresh(SmartRefreshLayout.this);
                    }

                    @Override
                    public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
                        listener.onLoadMore(SmartRefreshLayout.this);
                    }
                });
        return this;
    }
}
