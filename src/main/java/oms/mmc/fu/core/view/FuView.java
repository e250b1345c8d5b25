/*
 * Draws the label after ImageView has drawn the picture. The non-empty label fields become centred
 * lines in the order name, time, address, family. Both setters invalidate, so the next draw uses
 * the new label or size.
 */
package oms.mmc.fu.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import dalroza.UserLabel;

/**
 * An amulet: its picture, and across its lower part the label it was signed with (name, birth time, address,
 * family), one line each, in a size of 14sp times the font size.
 */
public class FuView extends ImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private UserLabel userLabel;
    /**
     * A multiplier, not a size: 1 draws at 14sp and 2 at 28sp.
     */
    private int fontSize = 1;

    public FuView(Context context) {
        this(context, null);
    }

    public FuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        paint.setColor(Color.rgb(0xB0, 0x10, 0x10));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setFakeBoldText(true);
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
        invalidate();
    }

    public void setUserLabel(UserLabel userLabel) {
        this.userLabel = userLabel;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (userLabel == null) {
            // With no label, only the picture is drawn.
            return;
        }
        List<String> lines = new ArrayList<String>();
        // Empty or null fields are skipped, so the remaining lines close up instead of leaving
        // gaps.
        for (String line : new String[] {userLabel.name, userLabel.time, userLabel.addr, userLabel.jiaRen}) {
            if (!TextUtils.isEmpty(line)) {
                lines.add(line);
            }
        }
        // scaledDensity follows the user's font scale; for example, fontSize 1 on scaledDensity 3
        // gives 42 px text.
        paint.setTextSize(14 * fontSize * getResources().getDisplayMetrics().scaledDensity);
        float lineHeight = paint.getTextSize() * 1.3f;
        // The block of lines is centred on 72% of the height. With three 42 px lines (line height
        // 54.6) on a 1000 px view, the first baseline is at 720 - 54.6 = 665.4.
        float y = getHeight() * 0.72f - lineHeight * (lines.size() - 1) / 2;
        for (String line : lines) {
            // The paint's CENTER alignment puts each line at mid-width. Lines are neither wrapped
            // nor clipped to the picture.
            canvas.drawText(line, getWidth() / 2f, y, paint);
            y += lineHeight;
        }
    }
}
