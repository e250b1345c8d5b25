/*
 * Popup window base. Subclasses inflate their content from a layout and call initWindow, which
 * sets full width, content height and closing on an outside touch.
 */
package com.velviria.cangbaoge.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 藏宝阁底部弹窗的基类：由布局创建内容，initWindow 设为铺满宽度、可点外部关闭
 */
public class BasePopWindow extends PopupWindow {

    public BasePopWindow(Context context) {
        super(context);
    }

    public void setContentView(Context context, int layoutId) {
        // The layout is inflated with no parent, so its root layout parameters are not applied.
        setContentView(LayoutInflater.from(context).inflate(layoutId, null));
    }

    public void initWindow() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // The transparent background is set together with outside touchable so that a tap outside
        // dismisses the popup.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public void setAnimaStyle(int animationStyle) {
        setAnimationStyle(animationStyle);
    }
}
