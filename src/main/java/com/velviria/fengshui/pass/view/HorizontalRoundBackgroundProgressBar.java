/*
 * Draws a flat progress bar as two rounded rectangles on a ProgressBar canvas: a full-width
 * background in the unreached colour and a reached part whose width is getProgress()/getMax() of
 * the content width, plus an optional caption at the left. Defaults come from field initializers
 * and a 4 dp corner radius set in the constructor, and readAttributes overrides them from yunshi_
 * prefixed XML attributes. onMeasure fixes a height when the parent leaves it open, onSizeChanged
 * stores the content width the bars span, and onDraw paints everything with one shared Paint.
 */
package com.velviria.fengshui.pass.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import com.velviria.fengshui.R;

/**
 * 自定义带数字的水平进度条
 */
public class HorizontalRoundBackgroundProgressBar extends ProgressBar {
    /**
     * 画笔
     */
    protected Paint mPaint = new Paint();
    /**
     * ProgressBar内文本颜色
     */
    protected int mTextColor = 0xFFFC00D1;
    /**
     * ProgressBar内文本距离右边的偏移量
     */
    protected int mTextOffset = dip2px(10);
    /**
     * ProgressBar内文本字体大小
     */
    protected int mTextSize = sp2px(14);
    /**
     * 运程文本颜色
     */
    protected int mAltTextColor = 0xFFFFFFFF;
    /**
     * ProgressBar内文字大小
     */
    protected int mAltTextSize = sp2px(14);
    /**
     * ProgressBar内Alt 文本
     */
    protected String mYunChengText = null;
    /**
     * Unreached bar的高度
     */
    protected int mUnreachedBarHeight = dip2px(2);
    /**
     * Reached bar的高度
     */
    protected int mReachedBarHeight = dip2px(2);
    /**
     * Unreached bar的颜色
     */
    protected int mUnreachedColor = 0x28D2A771;
    /**
     * Reached bar的颜色
     */
    protected int mReachedColor = 0xFFFC00D1;
    /**
     * 内容区域宽度
     */
    protected int mContentWidth;
    /**
     * 是否显示进度文本
     */
    protected boolean mTextVisible = true;
    /**
     * 默认圆角大小(dp)
     */
    private static final int RIBBON_HEIGHT = 4;
    /**
     * 圆角大小
     */
    private int mCornerRadius;

    /**
     * 构造方法
     *
     * @param context 上下文对象
     * @param attrs   属性集
     */
    public HorizontalRoundBackgroundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造方法
     *
     * @param context  上下文对象
     * @param attrs    属性集
     * @param defStyle 默认样式属性
     */
    public HorizontalRoundBackgroundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        // The default radius is set before readAttributes so the yunshi_progress_corners attribute
        // falls back to it.
        super(context, attrs, defStyle);
        mCornerRadius = dip2px(RIBBON_HEIGHT);
        setHorizontalScrollBarEnabled(true);
        // 加载自定义属性
        readAttributes(attrs);
        // 设置画笔
        mPaint.setTextSize(mTextSize);
        mPaint.setColor(mTextColor);
    }

    /**
     * 读取配置的属性
     *
     * @param attrs 属性集
     */
    private void readAttributes(AttributeSet attrs) {
        // The reached colour falls back to mTextColor as already read from XML, so that read must
        // stay after the text colour read.
        final TypedArray attributes = getContext().obtainStyledAttributes(attrs,
                R.styleable.HorizontalRoundBackgroundProgressBar);
        //字体颜色，默认为：0xFFFC00D1
        mTextColor = attributes
                .getColor(R.styleable.HorizontalRoundBackgroundProgressBar_yunshi_progress_text_color, mTextColor);
        //字体大小，默认为14sp
        mTextSize = (int) attributes.getDimension(
                R.styleable.HorizontalRoundBackgroundProgressBar_yunshi_progress_text_size, mTextSize);
        //已到达进度条的颜色，默认为字体颜色
        mReachedColor = attributes.getColor(
                R.styleable.HorizontalRoundBackgroundProgressBar_yunshi_progress_reached_color, mTextColor);
        //未到达进度条的颜色，默认为：0x28D2A771
        mUnreachedColor = attributes.getColor(
                R.styleable.HorizontalRoundBackgroundProgressBar_yunshi_progress_unreached_color, 0x28D2A771);
        //已到达进度条的高度，默认为2dp
        mReachedBarHeight = (int) attributes.getDimension(
                R.styleable.HorizontalRoundBackgroundProgressBar_yunshi_progress_reached_bar_height,
                mReachedBarHeight);
        //未到达进度条的高度，默认为2dp
        mUnreachedBarHeight = (int) attributes.getDimension(
                R.styleable.HorizontalRoundBackgroundProgressBar_yunshi_progress_unreached_bar_height,
                mUnreachedBarHeight);
        //字距离右边的偏移量，默认为10dp
        mTextOffset = (int) attributes
                .getDimension(R.styleable.HorizontalRoundBackgroundProgressBar_yunshi_progress_text_offset,
                        mTextOffset);
        //是否显示文本
        int textVisible = attributes.getInt(
                R.styleable.HorizontalRoundBackgroundProgressBar_yunshi_progress_text_visibility, 0);
        // Any nonzero yunshi_progress_text_visibility clears mTextVisible; 0, the default, leaves
        // it true.
        if (textVisible != 0) {
            mTextVisible = false;
        }

        //进度条的圆角尺寸
        mCornerRadius = (int) attributes.getDimension(
                R.styleable.HorizontalRoundBackgroundProgressBar_yunshi_progress_corners, mCornerRadius);

        // Recycled after all values are copied out, so no read may follow.
        attributes.recycle();
    }

    /**
     * dip转为px
     */
    protected int dip2px(int dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal,
                getResources().getDisplayMetrics());
    }


    /**
     * sp转px
     *
     * @param spVal 文本大小
     * @return 对应的px
     */
    protected int sp2px(int spVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spVal,
                getResources().getDisplayMetrics());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Paired with the restore at the end of the method; the origin moves to the left padding
        // and the vertical centre.
        canvas.save();

        //求出画布的中心点的位置
        canvas.translate(getPaddingLeft(), getHeight() / 2);

        // Example: progress 30 of max 100 over a 600 px content width gives ratio 0.3 and a
        // reached end at (int) 180.
        float progressRadio = getProgress() * 1.0f / getMax();
        //计算进度条结束的位置
        float progressPosX = (int) (progressRadio * mContentWidth);
        String text = getProgress() + "%";
        // Half the sum of descent and ascent, negative for normal fonts, used to centre the
        // caption on the canvas midline.
        float textHitBottom = (mPaint.descent() + mPaint.ascent()) / 2;

        mPaint.setStrokeWidth(2);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mUnreachedColor);
        mPaint.setAntiAlias(true);
        // draw unreached bar
        RectF backgroundRect = new RectF(0, -getHeight() / 3, mContentWidth,
                mReachedBarHeight - getHeight() / 3);
        // Both rectangles use the band from -getHeight()/3 (integer division) down by
        // mReachedBarHeight; height 60 and bar 6 give y from -20 to -14, above the midline.
        canvas.drawRoundRect(backgroundRect, mCornerRadius, mCornerRadius, mPaint);

        // At progress 0 the reached width is 0, so no reached rectangle is drawn.
        if (progressPosX > 0) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mReachedColor);
            mPaint.setAntiAlias(true);
            mPaint.setStrokeWidth(2);

            RectF progressRect = new RectF(0, -getHeight() / 3, progressPosX,
                    mReachedBarHeight - getHeight() / 3);
            canvas.drawRoundRect(progressRect, mCornerRadius, mCornerRadius, mPaint);
        }

        // 是否显示Alt文本
        if (mYunChengText != null) {
            mPaint.setColor(mAltTextColor);
            // The caption is drawn at x 30 with its glyphs centred on the canvas midline, which
            // lies below the bar band.
            canvas.drawText(mYunChengText, 30, -textHitBottom, mPaint);
        }


        canvas.restore();
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expectHeight = 0;
        int widthVal = MeasureSpec.getMode(heightMeasureSpec);
        // When the parent does not fix the height, it becomes padding plus the larger of the
        // tallest bar and the text height; 6 px bars with ascent -37 and descent 10 give 47 px
        // plus padding.
        if (widthVal != MeasureSpec.EXACTLY) {
            float textHeight = (mPaint.descent() - mPaint.ascent());
            expectHeight = (int) (getPaddingTop() + getPaddingBottom() + Math.max(
                    Math.max(mReachedBarHeight, mUnreachedBarHeight), Math.abs(textHeight)));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(expectHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The stored width is the full length of the background bar and the base of the reached
        // width.
        super.onSizeChanged(w, h, oldw, oldh);
        // 获取内容的宽度
        mContentWidth = w - getPaddingRight() - getPaddingLeft();
    }

    /**
     * Does not invalidate, so the caption changes at the next redraw; null hides it.
     */
    public void setYunChengText(String mYunChengText) {
        this.mYunChengText = mYunChengText;
    }
}
