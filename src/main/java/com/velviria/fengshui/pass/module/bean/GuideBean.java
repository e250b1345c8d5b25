/*
 * Captures, for one target view, a drawable decoded from a resource id, the view's on-screen
 * rectangle moved up past the status bar and either the action bar or a caller-supplied offset,
 * and the bitmap BarUtils.loadBitmapFromView returns for the view. All of the work happens in the
 * constructor, which needs the view already laid out so that getGlobalVisibleRect reports a real
 * position.
 */
package com.velviria.fengshui.pass.module.bean;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import com.velviria.fengshui.pass.utils.BarUtils;

public class GuideBean {
    private int img;
    private Rect rect;
    private Bitmap bitmap;
    private Bitmap viewBitmap;

    public GuideBean(int img, Activity activity, View view, ActionBar supportActionBar, int topOffset) {
        // A null or finishing activity returns early and leaves img at 0 and rect, bitmap and
        // viewBitmap null, so callers must check getRect() before drawing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        if (supportActionBar != null) {
            // Both edges move up by the same amount, so the height is kept; when an action bar is
            // passed, topOffset is ignored.
            rect.top = rect.top - BarUtils.getStatusBarHeight(activity) - BarUtils.getInstance().getActionBarHeight(supportActionBar);
            rect.bottom = rect.bottom - BarUtils.getStatusBarHeight(activity) - BarUtils.getInstance().getActionBarHeight(supportActionBar);
        } else {
            rect.top = rect.top - BarUtils.getStatusBarHeight(activity) - topOffset;
            rect.bottom = rect.bottom - BarUtils.getStatusBarHeight(activity) - topOffset;
        }
        // Shift the rect back into the first screen width, keeping its width
        if (rect.left / activity.getResources().getDisplayMetrics().widthPixels > 0) {
            // right is moved before left because both lines use the original left. For a width of
            // 1080, left 2200 and right 2500, the shift is 2 * 1080 = 2160, giving left 40 and
            // right 340. A left below 1080, including any negative left, gives a quotient of 0 or
            // less and leaves the rect unchanged.
            rect.right = rect.right - (rect.left / activity.getResources().getDisplayMetrics().widthPixels * activity.getResources().getDisplayMetrics().widthPixels);
            rect.left = rect.left - (rect.left / activity.getResources().getDisplayMetrics().widthPixels * activity.getResources().getDisplayMetrics().widthPixels);
        }
        this.img = img;
        this.bitmap = BitmapFactory.decodeResource(activity.getResources(), img);
        this.rect = rect;
        this.viewBitmap = BarUtils.loadBitmapFromView(view);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getImg() {
        return img;
    }

    public Rect getRect() {
        return rect;
    }

    public Bitmap getViewBitmap() {
        return viewBitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public void setRect(Rect rect) {
        this.rect = rect;
    }

    public void setViewBitmap(Bitmap viewBitmap) {
        this.viewBitmap = viewBitmap;
    }
}
