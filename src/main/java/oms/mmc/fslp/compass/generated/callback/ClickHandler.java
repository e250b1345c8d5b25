/*
 * Turns a View click into a call on a shared ClickListener, tagged with the source id fixed at
 * construction. One listener can then serve many views and tell them apart by that id, while the
 * clicked view is passed along unchanged.
 */
package oms.mmc.fslp.compass.generated.callback;

import android.view.View;

/**
 * Click listener of the data-binding classes: a click is handed to the binding with the source id
 * of the bound view, and the binding calls the view model's method for that id.
 */
public final class ClickHandler implements View.OnClickListener {
    private final ClickListener mListener;
    private final int mSourceId;

    public ClickHandler(ClickListener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        mListener._internalCallbackOnClick(mSourceId, callbackArg_0);
    }

    public interface ClickListener {
        void _internalCallbackOnClick(int sourceId, View callbackArg_0);
    }
}
