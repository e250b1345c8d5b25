/*
 * Scroll listener that asks an EditableLoadMoreAdapter for the next batch once the last row of a
 * LinearLayoutManager list is visible. Scrolling without a layout manager throws. Other layout
 * managers are skipped.
 */
package com.velviria.fengshui.pass.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    private RecyclerView recyclerView;

    public LoadMoreScrollListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        EditableLoadMoreAdapter adapter = (EditableLoadMoreAdapter) recyclerView.getAdapter();

        if (layoutManager == null) throw new RuntimeException("you should call setLayoutManager() first!!");

        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
            int visibleItemPosition = manager.findLastVisibleItemPosition();

            // Loading starts only when more data exists, the list holds more than one page, the
            // last row is visible and no load is running. For example, with pageCount 10 and 11
            // items, seeing position 10 calls reload.
            if (adapter.hasMore && adapter.getItemCount() > adapter.getPageCount()) {
                // 超过一页时才开始加载更多
                if (adapter.getItemCount() - 1 == visibleItemPosition && !adapter.isLoading()) {
                    // 滑动到尾部并且没有正在加载更多且还有更多的数据时才开始加载
                    adapter.reload();
                }
            }
        }
    }
}
