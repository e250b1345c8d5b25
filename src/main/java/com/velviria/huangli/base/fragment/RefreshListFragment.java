/*
 * Adds pull-to-refresh and page-by-page loading to the list fragment. Its layout holds a
 * RefreshLayout, an empty view and an error view, and a "more" footer is always attached below the
 * list. When scrolling stops with that footer as the last visible row, onLoadMore fires once,
 * guarded by the loading flag. The subclass then reports back through onRefreshCompleted with the
 * loaded and maximum page. That call decides whether the footer stays, clears the flag and stops
 * the spinner after 200 ms. A tap on the error view calls onRefresh.
 */
package com.velviria.huangli.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velviria.huangli.R;
import com.velviria.huangli.bean.RefreshLayout;
import com.velviria.huangli.customview.ScrollUpChecker;

public abstract class RefreshListFragment<T> extends BaseListFragment<T> implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, View.OnClickListener {

    /**
     * Assigned in onViewCreated; the refresh listener is attached in onActivityCreated.
     */
    public RefreshLayout mSwipeRefreshLayout; //PTR用的布局文件
    private View emptyView;
    private View errorView;
    //----------footer view----------
    private View footerMoreView;

    private int currentPage = 1; // 当前页数
    private int maxPage = 1; //最大页数
    /**
     * While true, onScrollStateChanged starts no further load.
     */
    private boolean loading = false; //控制连续滚动多次引发加载重复问题
    /**
     * Cleared whenever the footer is hidden; while false, scrolling never triggers onLoadMore.
     */
    private boolean hasMore = true; //外部 true=请求后总数大于请求的总数，false = 没有更多

    @Override
    protected View createFooterView(ListView listView, LayoutInflater inflater) {
        // Kept in a field as well as returned, so the scroll handler can find the footer's list
        // position.
        return footerMoreView = inflater.inflate(R.layout.alc_base_listview_footer_more, null);
    }

    @Override
    public View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.alc_base_listview_ptr, null);
    }

    /**
     * 加载更多
     *
     * @param view     AbsListView
     * @param nexePage 拼请求的page
     */
    protected abstract void onLoadMore(AbsListView view, int nexePage);

    /**
     * 设置加载成功的页码
     *
     * @param currentPage
     * @param maxPage
     */
    protected void onRefreshCompleted(int currentPage, int maxPage) {
        String log = "onRefreshCompleted" + mSwipeRefreshLayout.isRefreshing();
        this.currentPage = currentPage;
        this.maxPage = maxPage;
        // The footer is hidden only on exact equality: (2, 3) keeps it visible and more pages
        // allowed, (3, 3) hides it and stops loading more.
        updateFooterState(currentPage == maxPage);
        setLoading(false);
        // Stopping the spinner is delayed 200 ms rather than done at once.
        setRefreshingDelayed(false, 200);
        String endLog = "onRefreshCompleted end" + mSwipeRefreshLayout.isRefreshing();
    }

    /**
     * 设置是否正在加载
     *
     * @param finish
     */
    protected void setLoading(boolean finish) {
        // The value is stored as given: passing true blocks new load-more triggers, passing false
        // allows them again.
        this.loading = finish;
    }

    protected void updateFooterState(boolean finish) {
        // INVISIBLE rather than GONE keeps the footer's space in the list.
        footerMoreView.setVisibility(finish ? View.INVISIBLE : View.VISIBLE);
        hasMore = !finish;
    }

    protected void setRefreshingDelayed(final boolean refreshing, long delayMillis) {
        // Even with a zero delay the change runs later on the UI thread, not during this call.
        mSwipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(refreshing);
                String log = "setRefreshing--" + mSwipeRefreshLayout.isRefreshing();
            }
        }, delayMillis);
    }

    protected void setEmptyViewVisible(boolean isShow) {
        int vis = isShow ? View.VISIBLE : View.GONE;
        // Returns early when the empty view already has the wanted state, so the list's visibility
        // is only switched on a real change.
        if (emptyView.getVisibility() == vis) {
            return;
        }
        emptyView.setVisibility(vis);
        getListView().setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading more starts disabled: the footer is hidden and hasMore false until
        // onRefreshCompleted reports a page below the maximum.
        updateFooterState(true);
        getListView().setOnScrollListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setRefreshHandler(new ScrollUpChecker(), getListView());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.alc_base_errorview:
                // Retrying from the error view reuses the subclass's pull-to-refresh handler.
                onRefresh();
                break;
        }
    }

    @Override
    public abstract View onCreateView(LayoutInflater inflater, int viewType, T data);

    @Override
    public void onReleaseView(View convertView, T data) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Load-more is checked only when scrolling comes to rest, with no load running and more
        // pages expected.
        if (scrollState == SCROLL_STATE_IDLE && !loading && hasMore) {
            try {
                // If the footer cannot be placed in the list, no load starts, and any exception
                // here is swallowed.
                int position = view.getPositionForView(footerMoreView);
                if (view.getLastVisiblePosition() == position) {
                    // The flag is set before the callback so a second idle event cannot start a
                    // duplicate load.
                    loading = true;
                    //触发加载更多的操作
                    onLoadMore(view, currentPage);
                }
            } catch (Exception e) {
                //定位 footer 失败时忽略
            }
        }
    }

    @Override
    public abstract void onUpdateView(View convertView, int viewType, T data);

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSwipeRefreshLayout = (RefreshLayout) view.findViewById(R.id.alc_base_swipelayout);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.oms_mmc_red));

        // Both views must exist in the layout; a missing error view fails on the next line.
        emptyView = view.findViewById(R.id.alc_base_emptyview);
        errorView = view.findViewById(R.id.alc_base_errorview);
        errorView.setOnClickListener(this);
    }
}
