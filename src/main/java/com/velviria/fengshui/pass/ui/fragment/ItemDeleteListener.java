/*
 * Turns the adapter's delete action into a server delete request; the shared RecordRequestCallback
 * gives the response handler a path to the fragment's adapter.
 */
package com.velviria.fengshui.pass.ui.fragment;

import com.velviria.fengshui.pass.adapter.FengShuiRecordAdapter;
import com.velviria.fengshui.pass.order.request.FengShuiRequests;

class ItemDeleteListener implements FengShuiRecordAdapter.OnItemDeleteListener {
    final RecordRequestCallback callback;

    ItemDeleteListener(RecordRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onItemDelete(final int position, int recordId) {
        // The row position is passed along so the callback can capture the row before the request
        // completes.
        FengShuiRequests.requestDelHouseRecord(recordId, new DeleteRecordCallback(this, position));

    }


}
