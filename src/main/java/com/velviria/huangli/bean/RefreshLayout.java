/*
 * Overrides the SwipeRefreshLayout check that decides whether a downward pull may start a refresh.
 * Once setRefreshHandler has supplied both a checker and a view, the checker's answer is used;
 * until then, the standard check applies.
 */
package com.velviria.huangli.bean;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velviria.huangli.impl.ScrollChecker;

/**
 * The almanac lists' pull-to-refresh layout: a pull starts a refresh only when the checker says the
 * target view (the list) cannot scroll up any further.
 */
public class RefreshLayout extends SwipeRefreshLayout {

    private ScrollChecker refreshHandler;
    private View targetView;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canChildScrollUp() {
        // Both values are needed, so passing null for either restores the default check.
        if (refreshHandler != null && targetView != null) {
            return refreshHandler.checkCanScrollUp(targetView);
        }
        return super.canChildScrollUp();
    }

    public void setRefreshHandler(ScrollChecker refreshHandler, View targetView) {
        this.refreshHandler = refreshHandler;
        this.targetView = targetView;
    }
}
