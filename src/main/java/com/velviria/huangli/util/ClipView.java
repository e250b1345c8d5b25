/*
 * Draws a dark overlay over its whole area and cuts see-through holes shaped like the registered
 * views, as rectangles, circles or rounded rectangles. Each added view is kept as a ClipItem, and
 * any change to the list calls invalidate to redraw. On each draw, every view's current screen
 * bounds are read and a transparent shape is painted with SRC_OUT to clear the overlay there. With
 * no items, nothing is drawn at all.
 */
package com.velviria.huangli.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.IntDef;

import com.velviria.huangli.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import common.util.log.base.LogUtil;
import oms.mmc.util.CommonUtils;

public class ClipView extends View {

    @IntDef({CLIP_MODE_RECT, CLIP_MODE_CIRCLE, CLIP_MODE_FILLET})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MODE {
    }
    public static final int CLIP_MODE_RECT = 0;
    public static final int CLIP_MODE_CIRCLE = 1;
    public static final int CLIP_MODE_FILLET = 2;
    
    private List<ClipItem> clipItems = new ArrayList<>();
    private Path path = new Path();
    private Paint paint = new Paint();
    private static final Xfermode SRC_OUT_MODE = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);
    private RectF rect;

    public ClipView(Context context) {
        this(context, null);
    }

    public ClipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Uses a software layer so the SRC_OUT paint acts on this view's own pixels when clearing
        // the holes.
        if (Build.VERSION.SDK_INT >= 11) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        paint.setAntiAlias(true);
        paint.setColor(Color.TRANSPARENT);
        // A transparent source with SRC_OUT leaves zero alpha wherever a shape is drawn, which
        // removes the overlay there.
        paint.setXfermode(SRC_OUT_MODE);
    }

    public void addClipView(View view, @MODE int mode) {
        if (view == null) {
            return;
        }
        ClipItem item = new ClipItem();
        item.view = view;
        item.mode = mode;
        clipItems.add(item);
        invalidate();
    }

    /**
     * Items are added as given; each must hold a non-null view, because onDraw reads it without
     * checking.
     */
    public void addClipViews(List<ClipItem> viewList) {
        clipItems.addAll(viewList);
        invalidate();
    }

    public void clearClipView() {
        clipItems.clear();
        invalidate();
    }

    /**
     * Throws for an index outside the current list.
     */
    public int[] getLocation(int index) {
        ClipItem item = clipItems.get(index);
        return getLocation(item.view);
    }

    /**
     * Returns left, top, right and bottom in screen coordinates, moved up by 60 pixels above API
     * 21. onDraw uses these directly as canvas coordinates, so holes line up only if this view
     * starts at the screen origin.
     */
    public int[] getLocation(View view) {
        int[] res = new int[2];
        view.getLocationOnScreen(res);
        int left = res[0];
        int top = res[1];
        int height = 0;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            height = 60;
        }
        int[] rects = new int[4];
        rects[0] = left;
        rects[1] = top - height;
        rects[2] = left + view.getWidth();
        rects[3] = top + view.getHeight() - height;
        return rects;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Any canvas state changed below only lasts until restore, so it does not affect later drawing.
        canvas.save();
        boolean isShawdow = true;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        LogUtil.i("clipView", "dm height:" + dm.heightPixels + "heigth dp:" + CommonUtils.pxTodip(getContext(), dm.heightPixels));
        LogUtil.i("clipView", "dm width:" + dm.widthPixels + "width dp:" + CommonUtils.pxTodip(getContext(), dm.widthPixels));
        for (ClipItem item : clipItems) {
            if (isShawdow) {
                // The overlay is painted once before the first shape, so every later shape clears
                // the same layer.
                canvas.drawColor(0xB5000000);
                isShawdow = false;
            }
            View view = item.view;
            int mode = item.mode;
            LogUtil.i("clipView", " view height:" + view.getMeasuredHeight() + " view top:" + view.getTop());
            int[] locations = getLocation(view);
            int left = locations[0];
            int top = locations[1];
            int right = locations[2];
            int bottom = locations[3];
            LogUtil.i("clipView", " left=" + left + ", top=" + top + ", right=" + right + ", bottom=" + bottom);
            if (mode == CLIP_MODE_RECT) {
                canvas.drawRect(left, top, right, bottom, paint);
            } else if (mode == CLIP_MODE_CIRCLE) {
                path.reset();
                // Radius is half the larger side; e.g. a 100 by 40 view at left 20, top 200 gives
                // radius 50 and centre (70, 220), then moved down by the mmc_text_size_2
                // dimension.
                int radius = Math.max(view.getMeasuredHeight() / 2, view.getMeasuredWidth() / 2);
                int x = (int) (left + view.getMeasuredWidth() / 2 + 0.5f);
                int y = (int) (top + view.getMeasuredHeight() / 2 + 0.5f);
                path.addCircle(x, y + ResUtils.getDimen(R.dimen.mmc_text_size_2), radius, Path.Direction.CCW);
                canvas.drawPath(path, paint);
            } else if (mode == CLIP_MODE_FILLET) {
                path.reset();
                if (rect == null) {
                    rect = new RectF();
                }
                // 如果是圆角裁剪，左右，下，都往外边扩大一个高度
                int dihs = ResUtils.getDimen(R.dimen.mmc_text_size_5);
                // E.g. left 20, right 120, bottom 240 with a dimension of 10 gives a rectangle
                // from 10 to 130 across and down to 250, with 10 pixel corners.
                rect.set(left - dihs, top, right + dihs, bottom + dihs);
                path.addRoundRect(rect, 10, 10, Path.Direction.CCW);
                canvas.drawPath(path, paint);
            }
        }
        canvas.restore();
    }

    public static class ClipItem {
        public View view;
        public int mode;
    }
}
