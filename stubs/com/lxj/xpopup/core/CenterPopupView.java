/* Stand-in for XPopup's com.lxj.xpopup.core.CenterPopupView: a popup whose content, the layout of
   getImplLayoutId(), sits in the middle of the screen; taps on the content do not dismiss it. */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public class CenterPopupView extends BasePopupView {

    protected FrameLayout centerPopupContainer;

    public CenterPopupView(Context context) {
        super(context);
        centerPopupContainer = new FrameLayout(context);
        centerPopupContainer.setClickable(true);
        addView(centerPopupContainer, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    protected void initPopupContent() {
        int layout = getImplLayoutId();
        if (layout == 0) return;
        // Inflated against this view so that its generateLayoutParams (which subclasses hook) reads the attributes.
        View content = LayoutInflater.from(getContext()).inflate(layout, this, false);
        centerPopupContainer.addView(content, content.getLayoutParams());
    }
}
