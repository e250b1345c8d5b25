/*
 * Requests the next page when the adapter asks for more rows; it is ignored while a load is
 * already marked in progress.
 */
package com.velviria.fengshui.pass.ui.fragment;

import com.velviria.fengshui.pass.adapter.FengShuiRecordAdapter;

class RecordLoadMoreListener implements FengShuiRecordAdapter.LoadMoreListener {
    final RecordRequestCallback callback;

    RecordLoadMoreListener(RecordRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void loadMoreData() {
        if (callback.fragment.mAdapter.isLoading()) {
            return;
        }
        callback.page = callback.requestPage;
        //加载中
        callback.fragment.mAdapter.setLoading(true);
        //加载更多
        callback.page++;
        callback.requestPage = callback.page;
        // The page number is sent as the message code, and the handler calls loadRecords with it
        // after 2000 ms; for example, requestPage 1 schedules page 2.
        callback.fragment.handler.sendEmptyMessageDelayed(callback.page, 2000);

    }
}
