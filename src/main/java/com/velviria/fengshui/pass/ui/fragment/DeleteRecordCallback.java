package com.velviria.fengshui.pass.ui.fragment;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

class DeleteRecordCallback extends StringCallback {

    final int position;
    final ItemDeleteListener listener;

    DeleteRecordCallback(ItemDeleteListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
    }

    @Override
    public void onSuccess(Response<String> response) {
        // A negative position matches no row. After a removal, the rows below are rebound so their
        // positions match the shorter list.
        if (position >= 0) {
            listener.callback.fragment.mAdapter.getList().remove(position);
            listener.callback.fragment.mAdapter.notifyItemRemoved(position);
            listener.callback.fragment.mAdapter.setRightOpenItemNull();
            // If position equals the new size, the removed row was the last one and no rows follow
            // it.
            if (position != listener.callback.fragment.mAdapter.getList().size()) {
                listener.callback.fragment.mAdapter.notifyItemRangeChanged(position, (listener.callback.fragment.mAdapter.getList().size() - position));
            }
        }
    }
}
