/*
 * Removes a record's row from the list once the server has confirmed the delete, then updates the
 * adapter's row notifications so the rows below the removed one redraw.
 */
package com.velviria.fengshui.pass.ui.fragment;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

class DeleteRecordCallback extends StringCallback {

    final int position;
    final ItemDeleteListener listener;
    final Object item;

    DeleteRecordCallback(ItemDeleteListener listener, int position) {
        this.listener = listener;
        this.position = position;
        // Keeps the row object rather than trusting the position, because earlier deletes can
        // shift positions before this response arrives; a negative position stores null and turns
        // success into a no-op.
        this.item = position >= 0 ? listener.callback.fragment.mAdapter.getList().get(position) : null;
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
    }

    @Override
    public void onSuccess(Response<String> response) {
        // Finds the row again with indexOf, which uses equals, so a row already gone gives -1 and
        // nothing is removed.
        int index = position >= 0 ? listener.callback.fragment.mAdapter.getList().indexOf(item) : -1;
        if (index >= 0) {
            listener.callback.fragment.mAdapter.getList().remove(index);
            listener.callback.fragment.mAdapter.notifyItemRemoved(index);
            listener.callback.fragment.mAdapter.setRightOpenItemNull();
            // If index equals the new size, the removed row was the last one and no rows follow
            // it.
            if (index != listener.callback.fragment.mAdapter.getList().size()) {
                listener.callback.fragment.mAdapter.notifyItemRangeChanged(index, (listener.callback.fragment.mAdapter.getList().size() - index));
            }
        }
    }
}
