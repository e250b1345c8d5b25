/*
 * Draws a score bar onto a ProgressBar canvas in place of the stock drawable: a thick round-capped
 * track, a reached segment proportional to getProgress()/getMax(), the progress number with "分" at
 * the right, and an optional caption at the left. Sizes and colours start from field defaults,
 * whose dip2px and sp2px calls work because field initializers run after the ProgressBar
 * constructor, and are then overridden by XML attributes in readAttributes. onMeasure fixes a
 * height when the parent leaves it open, onSizeChanged stores the content width, and onDraw does
 * all painting through one shared Paint, with drawProgressText placing the texts.
 */
package com.velviria.fengshui.pass.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import com.velviria.fengshui.R;

/**
 * 自定义带数字的水平进度条
 */
public class HorizontalProgressBarWithNumber extends ProgressBar {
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
     * 构造方法
     *
     * @param context 上下文对象
     * @param attrs   属性集
     */
    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造方法
     *
     * @param context  上下文对象
     * @param attrs    属性集
     * @param defStyle 默认样式属性
     */
    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs, int defStyle) {
        // readAttributes must run before the paint setup below so that XML text size and colour
        // reach the paint.
        super(context, attrs, defStyle);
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
        // Attributes are read in order, and the reached colour falls back to mTextColor as already
        // read from XML, so that read has to stay after the text colour read.
        final TypedArray attributes = getContext().obtainStyledAttributes(attrs,
                R.styleable.HorizontalProgressBarWithNumber);
        //字体颜色，默认为：0xFFFC00D1
        mTextColor = attributes
                .getColor(R.styleable.HorizontalProgressBarWithNumber_progress_text_color, mTextColor);
        //字体大小，默认为14sp
        mTextSize = (int) attributes.getDimension(
                R.styleable.HorizontalProgressBarWithNumber_progress_text_size, mTextSize);
        //已到达进度条的颜色，默认为字体颜色
        mReachedColor = attributes.getColor(
                R.styleable.HorizontalProgressBarWithNumber_progress_reached_color, mTextColor);
        //未到达进度条的颜色，默认为：0x28D2A771
        mUnreachedColor = attributes.getColor(
                R.styleable.HorizontalProgressBarWithNumber_progress_unreached_color, 0x28D2A771);
        //已到达进度条的高度，默认为2dp
        mReachedBarHeight = (int) attributes.getDimension(
                R.styleable.HorizontalProgressBarWithNumber_progress_reached_bar_height,
                mReachedBarHeight);
        //未到达进度条的高度，默认为2dp
        mUnreachedBarHeight = (int) attributes.getDimension(
                R.styleable.HorizontalProgressBarWithNumber_progress_unreached_bar_height,
                mUnreachedBarHeight);
        //字距离右边的偏移量，默认为10dp
        mTextOffset = (int) attributes
                .getDimension(R.styleable.HorizontalProgressBarWithNumber_progress_text_offset,
                        mTextOffset);
        //是否显示文本
        int textVisible = attributes.getInt(
                R.styleable.HorizontalProgressBarWithNumber_progress_text_visibility, 0);
        // Any nonzero progress_text_visibility hides the progress number; 0, also the default,
        // keeps it; the caption is not affected.
        if (textVisible != 0) {
            mTextVisible = false;
        }
        // The TypedArray is recycled once every value has been copied out, so no read may follow
        // this line.
        attributes.recycle();
    }

    /**
     * dip转为px
     */
    protected int dip2px(int dpVal) {
        // Converts with the display density and truncates: 10 dp at density 2.75 is 27.5, returned
        // as 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal,
                getResources().getDisplayMetrics());
    }

    /**
     * 画进度文本
     *
     * @param canvas       画布
     * @param text         进度文本
     * @param textWidth    文本宽度
     * @param textBaseLine 文本底部基线
     */
    protected void drawProgressText(Canvas canvas, String text, float textWidth, float textBaseLine) {
        // textBaseLine is the negative midpoint of ascent and descent, so drawing at -textBaseLine
        // centres the glyphs on the bar line; ascent -37 and descent 10 put the baseline 13.5 px
        // below it.
        if (mTextVisible) {
            // 画已到达文本
            mPaint.setColor(mTextColor);
            // x is in the canvas translated by paddingLeft in onDraw, so the number ends at
            // getWidth() plus paddingLeft in view coordinates, flush with the right edge only when
            // that padding is 0.
            canvas.drawText(text, getWidth() - textWidth, -textBaseLine, mPaint);
        }
        // 是否显示Alt文本
        if (mYunChengText != null) {
            // Leaves the shared paint in the caption colour; onDraw sets the colour again before
            // each use.
            mPaint.setColor(mAltTextColor);
            canvas.drawText(mYunChengText, 30, -textBaseLine, mPaint);
        }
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
        //文本颜色
        mPaint.setColor(Color.parseColor("#D1A673"));

        // Every path through onDraw, including the early return, reaches a restore matching this
        // save.
        canvas.save();
        //求出画布的中心点的位置
        canvas.translate(getPaddingLeft(), getHeight() / 2);

        // Example: progress 75 of max 100 gives "75分" and ratio 0.75; a max of 0 gives a float NaN
        // or Infinity rather than an exception.
        String text = getProgress() + "分";
        boolean noNeedBg = false;
        float progressRadio = getProgress() * 1.0f / getMax();

        //计算文本的宽度
        float textWidth = mPaint.measureText(text);
        // Half the sum of descent and ascent, negative for normal fonts, used by drawProgressText
        // to centre text vertically.
        float textHitBottom = (mPaint.descent() + mPaint.ascent()) / 2;

        //计算进度条结束的位置
        float progressPosX = (int) ((mContentWidth - textWidth) * progressRadio) + textWidth;

        //判断文本是否到边了
        if (progressPosX > mContentWidth) {
            noNeedBg = true;
        }

        //进度线条的终点
        float lineW = getWidth() - 40 - textWidth;

        // The track ends at lineW = width - 40 - text width and is drawn only if lineW minus half
        // the text offset is positive; width 600, text 60 and offset 30 give 500 - 15 > 0,
        // otherwise only the text is drawn.
        if (getWidth() - 40 - textWidth - mTextOffset / 2 > 0) {

            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mReachedColor);
            mPaint.setAntiAlias(true);
            mPaint.setStrokeWidth(2);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            // The last stroke width, 40, with round caps makes both segments 40 px thick pills
            // whatever the bar height fields hold.
            mPaint.setStrokeWidth(40);
            // draw unreached bar
            mPaint.setColor(mUnreachedColor);
            // The unreached track is drawn first so the reached segment paints over it.
            canvas.drawLine(40, 0, lineW, 0, mPaint);

            // draw reached bar
            mPaint.setColor(mReachedColor);
            float position = progressRadio;
            // The product is 0 when progress is 0, so the reached line is skipped, and restore
            // runs before returning to keep save and restore paired.
            if (position * lineW == 0) {
                // 画文本
                drawProgressText(canvas, text, textWidth, textHitBottom);
                canvas.restore();
                return;
            }

            // The reached segment ends at ratio times lineW, e.g. 0.75 × 500 = 375 in translated
            // coordinates.
            canvas.drawLine(40, 0, position * lineW, 0, mPaint);

            // 画文本
            drawProgressText(canvas, text, textWidth, textHitBottom);


        } else {
            // 画文本
            drawProgressText(canvas, text, textWidth, textHitBottom);
        }

        canvas.restore();
    }

    /**
     * A height the parent does not fix is forced to padding plus the tallest of the bar heights
     * and the text height. 2px bars with ascent -37 and descent 10 give 47px plus padding.
     */
    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expectHeight = 0;
        int widthVal = MeasureSpec.getMode(heightMeasureSpec);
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
        // Example: width 600 with 20 px padding on each side stores 560.
        super.onSizeChanged(w, h, oldw, oldh);
        // 获取内容的宽度
        mContentWidth = w - getPaddingRight() - getPaddingLeft();
    }

    /**
     * Does not invalidate, so a new caption shows at the next redraw; null hides it.
     */
    public void setYunChengText(String mYunChengText) {
        this.mYunChengText = mYunChengText;
    }
}
