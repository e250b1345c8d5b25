/*
 * Draws a dial rotated by the negative azimuth. It shows a 45° sector for each fangWei entry,
 * eight direction labels and, optionally, lines, an outer circle, god names and a tilt bubble.
 * Every setter only stores a value and calls invalidate, and onDraw reads all of the state in one
 * pass.
 */
package com.velviria.huangli.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 罗盘：刻度盘随方位角转动，标出各吉神方位（阳贵、阴贵、喜神、生门、财神），高亮当前选中的一位；
 * 中心气泡随手机倾斜移动。点击罗盘回调选中吉神的解说序号（0 阴贵 1 阳贵 2 喜神 3 生门 4 财神）。
 */
public class CompassView extends View {
    public interface CompassClickListener {
        void onCompassViewClick(int type);
    }

    private static final String[] DIRECTIONS = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};
    private static final String[] GODS = {"阳贵", "阴贵", "喜神", "生门", "财神"};
    /** 吉神序号到解说序号 */
    private static final int[] ANALYSIS_INDEX = {1, 0, 2, 3, 4};

    private final Paint dialPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint sectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Starts empty, so no sectors or god names are drawn until updateFangWei is called.
     */
    private int[] fangWei = new int[0];
    private int showJiShen = 0;
    private float azimuth;
    private double[] tilt = {0, 0};
    private CompassClickListener listener;
    private boolean showHint = true;
    private boolean outCircle = true;
    private boolean showLine = true;
    private boolean showBubble = true;
    private int paddingMultiple = 1;

    public CompassView(Context context) {
        this(context, null);
    }

    public CompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dialPaint.setStyle(Paint.Style.STROKE);
        dialPaint.setStrokeWidth(4);
        dialPaint.setColor(Color.rgb(139, 90, 43));
        textPaint.setTextAlign(Paint.Align.CENTER);
        setClickable(true);
    }

    public void setOnCompassViewClickListener(CompassClickListener listener) {
        this.listener = listener;
    }

    /** @param degrees 各吉神所在方向的角度（0 为正北，顺时针） */
    public void updateFangWei(int[] degrees) {
        fangWei = degrees.clone();
        invalidate();
    }

    /** Whether the lucky gods' names are written in their sectors. */
    public void changeHint(boolean show) {
        showHint = show;
        invalidate();
    }

    /** Whether the dial's outer circle is drawn. */
    public void setOutCircle(boolean show) {
        outCircle = show;
        invalidate();
    }

    /** Whether lines mark the eight directions. */
    public void setShowLine(boolean show) {
        showLine = show;
        invalidate();
    }

    /** Whether the tilt bubble is drawn. */
    public void setShowShuiDiAndZhiZhen(boolean show) {
        showBubble = show;
        invalidate();
    }

    /** Moves the direction names inwards: 1 keeps them at the rim, larger values bring them nearer the centre. */
    public void setFangewiPaddingMultiple(int multiple) {
        // Values below 1 become 1. Labels sit at (1 − 0.2 × multiple) of the radius, so 1 gives
        // 0.8 and 2 gives 0.6, while 5 reaches the centre and larger values cross past it.
        paddingMultiple = Math.max(1, multiple);
        invalidate();
    }

    public void setShowJiShen(int index) {
        showJiShen = index;
        invalidate();
    }

    /**
     * @param azimuth 手机朝向的方位角
     * @param tilt    左右与前后倾斜的正弦
     */
    public void update(float azimuth, double[] tilt) {
        this.azimuth = azimuth;
        // The array is kept by reference, and onDraw reads tilt[0] and tilt[1], so it needs at
        // least two entries.
        this.tilt = tilt;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a finger lift reports, and only while the selection is below 5, so higher indexes
        // report nothing.
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null && showJiShen < ANALYSIS_INDEX.length) {
            listener.onCompassViewClick(ANALYSIS_INDEX[showJiShen]);
        }
        // The event is passed on because the View is clickable, which makes it consume the down
        // event; that is what delivers ACTION_UP here.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The dial uses 90% of half the shorter side, so a 400×300 view gives r = 150 × 0.9 = 135.
        // A zero-sized view draws nothing.
        float r = Math.min(cx, cy) * 0.9f;
        if (r <= 0) {
            return;
        }
        canvas.save();
        canvas.rotate(-azimuth, cx, cy);
        oval.set(cx - r, cy - r, cx + r, cy + r);
        for (int i = 0; i < fangWei.length; i++) {
            sectorPaint.setColor(i == showJiShen ? Color.argb(160, 208, 49, 45) : Color.argb(60, 218, 165, 32));
            // drawArc counts angles from 3 o'clock, so −90 moves 0 to the top and −22.5 centres
            // the 45° sweep. For example, 90 (east) spans −22.5 to 22.5, around 3 o'clock.
            canvas.drawArc(oval, fangWei[i] - 90 - 22.5f, 45, true, sectorPaint);
        }
        if (outCircle) canvas.drawCircle(cx, cy, r, dialPaint);
        textPaint.setTextSize(r / 8);
        float textRadius = 1f - 0.2f * paddingMultiple;
        for (int i = 0; i < DIRECTIONS.length; i++) {
            double a = Math.toRadians(i * 45);
            // Direction i sits i × 45° clockwise from the top. x uses sin and y subtracts cos
            // because screen y grows downwards, so i = 2 lands at (cx + r, cy).
            if (showLine) canvas.drawLine(cx, cy, cx + (float) (Math.sin(a) * r), cy - (float) (Math.cos(a) * r), dialPaint);
            textPaint.setColor(i == 0 ? Color.RED : Color.BLACK);
            // Adding r / 24 lowers the baseline so the text sits roughly centred on its point;
            // index 0 is drawn in red.
            canvas.drawText(DIRECTIONS[i], cx + (float) (Math.sin(a) * r * textRadius), cy - (float) (Math.cos(a) * r * textRadius) + r / 24, textPaint);
        }
        textPaint.setColor(Color.rgb(128, 0, 0));
        // God names sit halfway to the rim at their fangWei angles, and only as many are drawn as
        // both arrays hold.
        for (int i = 0; showHint && i < fangWei.length && i < GODS.length; i++) {
            double a = Math.toRadians(fangWei[i]);
            canvas.drawText(GODS[i], cx + (float) (Math.sin(a) * r * 0.5), cy - (float) (Math.cos(a) * r * 0.5), textPaint);
        }
        canvas.restore();
        if (!showBubble) return;
        sectorPaint.setColor(Color.rgb(46, 139, 87));
        // The canvas was restored first, so the bubble moves in screen axes. It moves half the
        // radius per unit of tilt; for example, tilt[0] = 0.5 with r = 135 shifts it about 34 px.
        canvas.drawCircle(cx + (float) (tilt[0] * r / 2), cy + (float) (tilt[1] * r / 2), r / 16, sectorPaint);
    }
}
