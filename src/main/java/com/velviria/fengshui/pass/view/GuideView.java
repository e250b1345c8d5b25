/*
 * Holds a list of GuideBean steps and an index into it. setGuideBeans fills the list, showGuide
 * rewinds and shows the view, onDraw paints the current step, and each finished touch advances the
 * step until the view hides.
 */
package com.velviria.fengshui.pass.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.velviria.fengshui.pass.module.bean.GuideBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A first-use guide over a screen: a dim overlay with the guided view drawn again in its place and the
 * guide picture under it (above it when there is no room). Each tap shows the next step; after the last
 * the guide hides.
 */
public class GuideView extends View {

    /** Settings shared by every guide. */
    public static class Config {
        /**
         * Public and mutable; a change applies to every guide at its next draw.
         */
        public static int COLOR = 0xCC000000;
    }

    private final List<GuideBean> guideBeans = new ArrayList<>();
    private int step;

    public GuideView(Context context) {
        this(context, null);
    }

    public GuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void setGuideBeans(List<GuideBean> beans) {
        guideBeans.clear();
        if (beans != null) {
            for (GuideBean bean : beans) {
                // Beans without a rect are dropped, so onDraw can use every rect.
                if (bean != null && bean.getRect() != null) {
                    guideBeans.add(bean);
                }
            }
        }
    }

    public void showGuide() {
        step = 0;
        // An empty list keeps the view hidden.
        setVisibility(guideBeans.isEmpty() ? GONE : VISIBLE);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Config.COLOR);
        if (step >= guideBeans.size()) {
            return;
        }
        GuideBean bean = guideBeans.get(step);
        Rect rect = bean.getRect();
        // The rect is used in this view's own coordinates, so it must be measured relative to this
        // view.
        if (bean.getViewBitmap() != null) {
            canvas.drawBitmap(bean.getViewBitmap(), rect.left, rect.top, null);
        }
        Bitmap picture = bean.getBitmap();
        if (picture != null) {
            // Clamped into the view: width 1080, picture 400 wide and rect.left 900 give left 680.
            float left = Math.max(0, Math.min(rect.left, getWidth() - picture.getWidth()));
            // Below the rect when it fits: height 1920, rect.bottom 1500 and picture 300 high give
            // top 1500; with rect.bottom 1700 the picture goes 300 above rect.top, but not above
            // 0.
            float top = rect.bottom + picture.getHeight() <= getHeight() ? rect.bottom : Math.max(0, rect.top - picture.getHeight());
            canvas.drawBitmap(picture, left, top, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            step++;
            if (step >= guideBeans.size()) {
                setVisibility(GONE);
            }
            invalidate();
            performClick();
        }
        // Every touch is consumed, so the screen below gets none while the guide shows.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
