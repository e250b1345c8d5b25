/*
 * Pull-to-refresh container that lets a supplied ScrollUpChecker decide whether a target view can
 * still scroll up, and so whether a downward pull should refresh.
 */
package com.talvavan.pay.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 下拉刷新控件，处理刷新条件判断
 */
public class RefreshLayout extends SwipeRefreshLayout {

    private ScrollUpChecker refreshHandler;
    private View targetView;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canChildScrollUp() {
        // Both the checker and the view must be set; if either is null it falls back to the
        // SwipeRefreshLayout default test.
        if (refreshHandler != null && targetView != null) {
            return refreshHandler.checkCanScrollUp(targetView);
        }
        return super.canChildScrollUp();
    }

    public void setRefreshHandler(ScrollUpChecker refreshHandler,View targetView) {
        this.refreshHandler = refreshHandler;
        this.targetView = targetView;
    }


}
