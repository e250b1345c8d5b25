/*
 * Draws a compass dial bitmap, an optional pointer, a level bubble and red centre lines. All of
 * them are zoomed about the view centre and shifted by offsetX, offsetY and dragOffsetY. update()
 * feeds in the heading and the bubble direction unless the view is locked. Pinch gestures from
 * ScaleTouchListener, the setScale steps and setUserMove change scale and offsetY. Clicks and
 * image swaps call setDefault, which resets scale and the offsets. onDraw reads this shared state
 * every frame and draws the four layers in order, each inside its own save/restore. The bubble
 * bitmaps are resized once, on the first draw.
 */
package com.velviria.fengshui.pass.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.utils.CommonUtils;
import com.velviria.fengshui.pass.listener.ScaleTouchListener;
import com.velviria.fengshui.pass.utils.AppUtils;

public class CompassView extends View implements ScaleTouchListener.GestureCallback {


    /**
     * Dial and pointer angle in degrees, stored as the negated value passed to update().
     */
    private float rotation = 0;
    /**
     * Two components that are multiplied by the bubble track radius to place the bubble; null
     * leaves the bubble centred.
     */
    private double[] directionVector = null;

    private Paint bitmapPaint = new Paint();
    private Paint linePaint = new Paint();
    private Bitmap luopanBitmap = null;//罗盘
    private Bitmap bubbleBitmap = null;//水珠
    private Bitmap pointerBitmap = null;//指针
    private Bitmap defaultBubbleBitmap = null;//默认水珠

    private float scale = 1f;
    private float minScale = 1f;
    private float maxScale = 1.7f;
    private boolean openBaseLine = true;//是否开启中心线
    private boolean openZhiZhen = true;
    /**
     * Vertical shift driven by zoom; setUserMove parks it in savedOffsetY while moving is off.
     */
    private float offsetY;
    private float savedOffsetY;
    private boolean userMove = true;//是否允许控件移动
    private boolean canScale = true;//是否允许控件缩放

    private ScaleTouchListener gestureHelper;
    private int offsetX;
    /**
     * Set after the first onDraw resizes both bubble bitmaps, so they are not shrunk again on
     * later frames.
     */
    private boolean scaled;//水珠图片是否已按画布缩放

    /**
     * Added to every vertical placement; setDefault puts it back to 0.
     */
    private int dragOffsetY;
    /**
     * -1 means not yet measured; the first draw sets it to a fifth of the shorter canvas side.
     */
    private float pointerSize = -1;
    private boolean openShuiZhu = true;

    public CompassView(Context context) {
        this(context, null);
    }

    public CompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.gestureHelper = new ScaleTouchListener(CompassView.this, getContext());
        setOnTouchListener(gestureHelper);
        bitmapPaint.setAntiAlias(true);
        linePaint.setAntiAlias(true);
        // The default style comes from the compassViewStyle theme attribute; an unset image
        // attribute yields resource id 0.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CompassViewStyle, R.attr.compassViewStyle, 0);
        int luopanRes = array.getResourceId(R.styleable.CompassViewStyle_compass, 0);
        int bubbleRes = array.getResourceId(R.styleable.CompassViewStyle_bubble, 0);
        int pointerRes = array.getResourceId(R.styleable.CompassViewStyle_pointer, 0);
        // The pointer is hidden for this dial; a later setImageResourse call can turn it on again.
        if (luopanRes == R.drawable.gongwei_luopan) {//公位罗盘不显示指针
            this.openZhiZhen = false;
        }
        // Recycling right after the ids are read is allowed, because only the ints are used
        // afterwards.
        array.recycle();
        luopanBitmap = BitmapFactory.decodeResource(getResources(), luopanRes);
        bubbleBitmap = BitmapFactory.decodeResource(getResources(), bubbleRes);
        pointerBitmap = BitmapFactory.decodeResource(getResources(), pointerRes);
        defaultBubbleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.fslp_fangxiang_bubble2);
        linePaint.setStrokeWidth(AppUtils.dip2px(getContext(), 1));
        linePaint.setColor(Color.RED);
    }

    /**
     * For an UNSPECIFIED spec the dial bitmap's width is used, and it is used for height as well.
     * AT_MOST and EXACTLY both return the offered size.
     */
    private int measureSize(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.UNSPECIFIED) {
            return luopanBitmap.getWidth();
        }
        return size;
    }

    public void destory() {
        try {
            luopanBitmap.recycle();
            bubbleBitmap.recycle();
            pointerBitmap.recycle();
            defaultBubbleBitmap.recycle();

            luopanBitmap = null;
            bubbleBitmap = null;
            pointerBitmap = null;
            defaultBubbleBitmap = null;
            System.gc();
        } catch (Exception e) {
            String reason = "reason:" + e.getLocalizedMessage();
        }
    }

    @Override
    public void onClick(MotionEvent e) {
        // Records a statistics event, lets any click listeners run, then resets zoom and offsets.
        CommonUtils.addTongji(getContext(), "luopan_quanping");
        this.performClick();
        this.setDefault();
    }

    @Override
    public void onDoubleClick(MotionEvent e) {
        this.setDefault();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Both bubbles get the same factor, worked out from the default bubble. Example: a
        // 900x1200 canvas and a 120 px default bubble give 900/15/120 = 0.5, so the default bubble
        // becomes 60 px wide. This local scale hides the zoom field.
        if (!scaled) {
            //缩放水珠
            float scale = Math.min(canvas.getWidth(), canvas.getHeight()) / 15f / defaultBubbleBitmap.getWidth();
            Matrix defaultBubbleMatrix = new Matrix();
            defaultBubbleMatrix.postScale(scale, scale);
            defaultBubbleBitmap = Bitmap.createBitmap(defaultBubbleBitmap, 0, 0, defaultBubbleBitmap.getWidth(), defaultBubbleBitmap.getHeight(), defaultBubbleMatrix, true);
            //缩放范围圈
            Matrix bubbleMatrix = new Matrix();
            bubbleMatrix.postScale(scale, scale);
            bubbleBitmap = Bitmap.createBitmap(bubbleBitmap, 0, 0, bubbleBitmap.getWidth(), bubbleBitmap.getHeight(), bubbleMatrix, true);
            scaled = true;
        }
        canvas.save();
        //1.罗盘
        int width = Math.min(canvas.getHeight(), canvas.getWidth());
        // Fits the dial's width to the shorter canvas side. Example: a 1000 px bitmap on a 900 px
        // side gives a scale of 0.9 and luopanWidth 900.
        float luopanScale = width * 1.0f / luopanBitmap.getWidth();
        int luopanWidth = (int) (luopanBitmap.getWidth() * luopanScale);
        Matrix luopanMatrix = new Matrix();
        luopanMatrix.postScale(luopanScale, luopanScale, 0, 0);
        // Canvas operations apply in order: zoom about the view centre, rotate about the shifted
        // centre, then translate so the dial's centre lands on that shifted centre.
        canvas.scale(scale, scale, getWidth() / 2, getHeight() / 2);
        canvas.rotate(rotation, getWidth() / 2 + offsetX, getHeight() / 2 + offsetY + dragOffsetY);
        canvas.translate(getWidth() / 2 - luopanWidth / 2 + offsetX, getHeight() / 2 - luopanWidth / 2 + offsetY + dragOffsetY);
        canvas.drawBitmap(luopanBitmap, luopanMatrix, bitmapPaint);
        canvas.restore();

        //2.指针
        if (openZhiZhen) {
            canvas.save();
            if (pointerSize == -1) {
                // Fixed at the first draw, with integer division: a 900 px side gives 180.
                pointerSize = Math.min(canvas.getHeight(), canvas.getWidth()) / 5;
            }
            // Scales the pointer so its height equals pointerSize. Example: a 360 px bitmap gives
            // 0.5.
            float pointerScale = pointerSize / (pointerBitmap.getHeight() * 1.f);
            Matrix pointerMatrix = new Matrix();
            pointerMatrix.postScale(pointerScale, pointerScale, 0, 0);
            canvas.scale(scale, scale, getWidth() / 2, getHeight() / 2);
            canvas.rotate(rotation, getWidth() / 2 + offsetX, getHeight() / 2 + offsetY + dragOffsetY);
            // The pointer is centred the same way as the dial, so both rotate about the same
            // point.
            canvas.translate(getWidth() / 2 - pointerBitmap.getWidth() / 2 * pointerScale + offsetX
                    , getHeight() / 2 - pointerBitmap.getHeight() / 2 * pointerScale + offsetY + dragOffsetY);
            canvas.drawBitmap(pointerBitmap, pointerMatrix, bitmapPaint);
            canvas.restore();
        }

        //3.水珠
        if (openShuiZhu) {
            canvas.save();
            canvas.scale(scale, scale, getWidth() / 2, getHeight() / 2);
            // The bubble is zoomed and shifted but never rotated, so it stays tied to the screen
            // rather than to the dial.
            canvas.translate(offsetX + 0, offsetY + dragOffsetY);

            // This is the shared bitmapPaint itself, so the colour and filter settings stay in
            // place for later frames.
            Paint paint = bitmapPaint;
            paint.setAntiAlias(true);
            paint.setColor(Color.RED);
            paint.setFilterBitmap(true);
            int bubbleSize = bubbleBitmap.getWidth();
            // Uses the pointer's unscaled height. Example: 360/2 - 30/4 = 180 - 7 = 173.
            int bubblePathLen = pointerBitmap.getHeight() / 2 - bubbleSize / 4;//水珠轨迹的最大半径
            int bubbleHalfSize = bubbleSize / 2;

            //--可移动的水珠
            double bubbleDoubleXY[] = directionVector;//方向向量
            float halfFloatBubbleX = 0f, halfFloatBubbleY = 0f;
            if (bubbleDoubleXY != null) {
                halfFloatBubbleX = 0 + (float) (((double) bubblePathLen) * bubbleDoubleXY[0]);
                halfFloatBubbleY = 0 + (float) (((double) bubblePathLen) * bubbleDoubleXY[1]);
                //防止被牵引在圆外
                if (halfFloatBubbleX * halfFloatBubbleX + halfFloatBubbleY * halfFloatBubbleY > bubblePathLen * bubblePathLen) {
                    float k = halfFloatBubbleY / halfFloatBubbleX;//根据直角三角形边长关系得出：
                    float x = (float) ((double) bubblePathLen / Math.sqrt(k * k + 1));
                    halfFloatBubbleX = (halfFloatBubbleX > 0) ? x : -x;
                    halfFloatBubbleY = k * halfFloatBubbleX;
                }
            }

            float halfFloatBubbleSize = bubbleHalfSize * 1.f;
            // Turns the centre offset into the top-left corner for drawBitmap.
            halfFloatBubbleX = halfFloatBubbleX + 0 - halfFloatBubbleSize;
            halfFloatBubbleY = halfFloatBubbleY + 0 - halfFloatBubbleSize;
            boolean isZhong = false;
            // When the bubble centre lies within 10 px of the middle on both axes, the default
            // bubble image is drawn instead.
            if (halfFloatBubbleX + halfFloatBubbleSize > -10 && halfFloatBubbleX + halfFloatBubbleSize < 10
                    && halfFloatBubbleY + halfFloatBubbleSize > -10 && halfFloatBubbleY + halfFloatBubbleSize < 10) {
                isZhong = true;
            }
            canvas.drawBitmap(isZhong ? defaultBubbleBitmap : bubbleBitmap, halfFloatBubbleX + getWidth() / 2, halfFloatBubbleY + getHeight() / 2, paint);
            canvas.restore();
        }

        //4.中心线
        if (!openBaseLine) return;
        canvas.save();
        canvas.scale(scale, scale, getWidth() / 2, getHeight() / 2);
        // The crosshair spans a square of the shorter side, zoomed and shifted like the dial but
        // not rotated.
        canvas.translate(getWidth() / 2 - width / 2 + offsetX, getHeight() / 2 - width / 2 + offsetY + dragOffsetY);
        canvas.drawLine(width / 2, 0, width / 2, width * 1f, linePaint);
        canvas.drawLine(0, width / 2, width * 1f, width / 2, linePaint);
        canvas.restore();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureSize(widthMeasureSpec), measureSize(heightMeasureSpec));
    }

    @Override
    public void scaleGesture(float scaleFactor, Point focusVectorStart, Point focusVectorEnd, boolean isStart, boolean hasMoved, boolean isEnd, MotionEvent event) {
        // Gestures are ignored entirely while scaling is disabled.
        if (!canScale) return;
        // Ratio of the gesture's scale to the maximum. Example: a factor of 1.7 gives swing 1, so
        // offsetY becomes 12dp*7 = 84dp when the gesture has not moved.
        float swing = scaleFactor / maxScale;
        if (userMove) {
            if (hasMoved) {//移动的话
                offsetY = 0;
            } else {
                offsetY = AppUtils.dip2px(getContext(), 12) * 7 * swing;
            }
        }
        //缩放
        scale = scaleFactor;
        if (scaleListener != null) {
            scaleListener.canScaleListen(-1);
        }
    }

    public void setCanScale(boolean canScale) {
        this.canScale = canScale;
    }

    private ScaleListener scaleListener;

    public interface ScaleListener {
        void canScaleListen(int result);
    }

    public void setCanScaleListen(ScaleListener listener) {
        this.scaleListener = listener;
    }

    /**
     * Reached from click, double-click and image changes. It restores minScale and clears all
     * vertical offsets.
     */
    public void setDefault() {
        offsetY = 0;
        savedOffsetY = 0;
        if (scaleListener != null) {
            scaleListener.canScaleListen(-1);
        }
        scale = minScale;
        dragOffsetY = 0;
        invalidate();
    }

    /**
     * A null bitmap falls back to decoding defaultDrawableId.
     */
    public void setImageResource(Bitmap drawableBitmap, int defaultDrawableId, boolean isOpenZhiZhen) {
        this.openZhiZhen = isOpenZhiZhen;
        if (drawableBitmap != null) {
            this.luopanBitmap = drawableBitmap;
        } else {
            this.luopanBitmap = BitmapFactory.decodeResource(getResources(), defaultDrawableId);
        }
        this.setDefault();
        invalidate();
    }

    public void setImageResourse(int resId) {
        // The pointer is shown only for these two dial resources.
        if (resId == R.drawable.fslp_high_luopan_zero || resId == R.drawable.gongwei_luopan) {
            this.openZhiZhen = true;
        } else {
            this.openZhiZhen = false;
        }
        luopanBitmap = BitmapFactory.decodeResource(getResources(), resId);
        this.setDefault();
        invalidate();
    }

    /**
     * While locked, both update() overloads return without changing the rotation or the bubble.
     */
    public void setIsLock(boolean isLock) {
        this.isLock = isLock;
        invalidate();
    }

    /**
     * This only stores the flag; it shows on the next redraw.
     */
    public void setOpenBaseLine(boolean openBaseLine) {
        this.openBaseLine = openBaseLine;
    }

    public void setOpenShuiZhu(boolean openShuiZhu) {
        this.openShuiZhu = openShuiZhu;
    }

    public void setOpenZhiZhen(boolean openZhiZhen) {
        this.openZhiZhen = openZhiZhen;
    }

    /**
     * Adds a step to the current zoom and reports the limits: 0 at the minimum, 1 at the maximum,
     * -1 otherwise. Example: 1.6 + 0.2 = 1.8 > 1.7, so scale becomes 1.7 and 1 is reported.
     */
    public void setScale(float scaleFactor) {
        if (scale + scaleFactor < minScale) {
            scaleListener.canScaleListen(0);
            offsetY = 0;
            scale = minScale;
            return;
        }
        if (scale + scaleFactor > maxScale) {
            scaleListener.canScaleListen(1);
            scale = maxScale;
            return;
        }
        scaleListener.canScaleListen(-1);
        scale = scale + scaleFactor;
        // Within bounds, each step moves the dial 12dp, up or down according to the sign of the
        // step.
        if (userMove) {
            if (scaleFactor < 0) {
                offsetY = offsetY - AppUtils.dip2px(getContext(), 12);
            } else {
                offsetY = offsetY + AppUtils.dip2px(getContext(), 12);
            }
        }
        invalidate();
    }

    //控制罗盘移动，罗盘移动造成的偏移量是offsetY
    public void setUserMove(boolean userMove) {
        // Turning moving off stashes the offset and centres the dial; turning it back on restores
        // the stashed offset.
        if (!userMove) {
            savedOffsetY = offsetY;
            offsetY = 0;
        } else {
            offsetY = savedOffsetY;
            savedOffsetY = 0;
        }
        this.userMove = userMove;
        invalidate();
    }

    private boolean isLock;

    /**
     * The angle is negated so the dial turns against the heading.
     */
    public void update(float dangerAngle) {
        if (isLock) return;
        this.rotation = -dangerAngle;//用负值
        invalidate();
    }

    public void update(float dangerAngle, double[] directionVector) {
        if (isLock) return;
        this.rotation = -dangerAngle;//用负值
        this.directionVector = directionVector;
        invalidate();
    }
}
