/*
 * A clickable text span that draws its text in a fixed opaque color with an underline, no shadow
 * and a transparent background, and passes each click to an optional listener together with the
 * span itself.
 */
package com.velviria.huangli.util;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class ClickableLinkSpan extends ClickableSpan {

    private OnSpanClickListener listener;

    public ClickableLinkSpan(OnSpanClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        // With no listener the click is ignored.
        if (listener != null) {
            listener.onClick(widget, this);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The parent runs first so that the paint settings below override the defaults it applies.
        super.updateDrawState(ds);
        ds.setColor(0xffBB353E);
        ds.clearShadowLayer();
        ds.setUnderlineText(true);
        ds.bgColor = Color.TRANSPARENT;
    }

    public interface OnSpanClickListener<T extends ClickableLinkSpan> {
        void onClick(View view, T data);
    }
}
