/*
 * Handles the result of one page request for RecordSubFragment. Empty and failed results set the
 * load state and send the edit broadcast; a non-empty page is appended to the adapter, or creates
 * the adapter if there is none yet. The instance also holds the page counters shared with
 * RecordLoadMoreListener, and it reaches the adapter's delete path through ItemDeleteListener.
 */
package com.velviria.fengshui.pass.ui.fragment;

import com.velviria.fengshui.pass.adapter.FengShuiRecordAdapter;
import com.velviria.fengshui.pass.module.bean.FengShuiRecord;
import com.velviria.fengshui.pass.order.request.DataCallback;

class RecordRequestCallback implements DataCallback<FengShuiRecord> {
    /**
     * page is the last page scheduled from this callback; requestPage starts as the page this
     * request was made for and is advanced by load-more.
     */
    int page;
    int requestPage;
    final RecordSubFragment fragment;

    RecordRequestCallback(RecordSubFragment fragment, int requestPage) {
        this.fragment = fragment;
        this.requestPage = requestPage;
    }

    @Override
    public void onEmpty() {
        fragment.sendEditBroadcast();
        fragment.setLoadState(3);
    }

    @Override
    public void onFail() {
        // 失败，需要全部刷新
        page = 0;
        if (fragment.mAdapter != null) {
            fragment.mAdapter.setLoading(false);
        }
        fragment.sendEditBroadcast();
        fragment.setLoadState(2);
    }

    @Override
    public void onSuccess(FengShuiRecord result) {
        fragment.records = result.getData();
        // An empty page means the end of the list when rows are already shown, which marks the
        // adapter as finished; otherwise it shows the empty-data view.
        if (fragment.records == null || fragment.records.size() == 0) {
            if (fragment.mAdapter != null) {
                if (fragment.mAdapter.getList().size() > 0) {
                    // 没有更多数据
                    fragment.mAdapter.setLastedStatus();
                    fragment.mAdapter.setLoading(false);
                    fragment.setLoadState(4);
                } else {
                    fragment.sendEditBroadcast();
                    // 显示空数据图片
                    fragment.setLoadState(3);
                }
            } else {
                fragment.sendEditBroadcast();
                // 显示空数据图片
                fragment.setLoadState(3);
            }
            fragment.refreshLayout.setRefreshing(false);
            return;
        }

        fragment.setLoadState(4);

        //adapter列表不为空
        if (fragment.mAdapter != null && fragment.mAdapter.getList() != null) {

            //直接加入到adapter里面即可
            fragment.mAdapter.addList(fragment.records);
        }

        if (fragment.mAdapter == null) {
            // The first non-empty page creates the adapter with these records and a load-more
            // listener bound to this callback.
            fragment.mAdapter = new FengShuiRecordAdapter(fragment.getActivity(), fragment.records, new RecordLoadMoreListener(this));
            if (fragment.mAdapter != null) {
                fragment.recyclerView.setAdapter(fragment.mAdapter);
            }
        } else {
            if (fragment.records.size() == 0) {
                //改变状态
                fragment.mAdapter.setLastedStatus();
                return;
            }

            if (fragment.mAdapter.isLoading()) {
                return;
            }

            // With an adapter that is not loading, each successful page at once schedules the
            // next; for example, requestPage 2 queues page 3 in 2000 ms. The chain stops at the
            // first empty page.
            page = requestPage;

            //加载中
            fragment.mAdapter.setLoading(true);

            //加载更多
            int p = ++page;
            fragment.handler.sendEmptyMessageDelayed(p, 2000);
        }
        // Attached again after every success so delete responses go through the callback that
        // loaded the current rows.
        fragment.mAdapter.setOnItemDeleteListener(new ItemDeleteListener(this));
    }
}
