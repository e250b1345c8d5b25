package oms.mmc.fslp.compass.generated.callback;

import android.view.View;

/**
 * A click listener of a data-binding layout: hands the click to the binding with the id of the
 * view's click expression.
 */
public final class ClickHandler implements View.OnClickListener {
    private final ClickListener listener;
    private final int sourceId;

    public ClickHandler(ClickListener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        listener._internalCallbackOnClick(sourceId, view);
    }

    public interface ClickListener {
        void _internalCallbackOnClick(int sourceId, View view);
    }
}
