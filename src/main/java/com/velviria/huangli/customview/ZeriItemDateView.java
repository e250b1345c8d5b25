/*
 * Builds, in code, a horizontal row with two columns. The left column stacks a large day number
 * over a short label, and the right column holds one multi-line text. setData fills all three
 * views in one call. Each string is joined as given, so a null argument shows up as the text
 * "null".
 */
package com.velviria.huangli.customview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 择日结果行的日期块：左边公历日与离今天的天数，右边农历、星期、冲煞、干支、星神、建除、星宿
 */
public class ZeriItemDateView extends LinearLayout {
    private final TextView dayView;
    private final TextView labelView;
    private final TextView infoView;

    public ZeriItemDateView(Context context) {
        this(context, null);
    }

    public ZeriItemDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LinearLayout left = new LinearLayout(context);
        left.setOrientation(VERTICAL);
        left.setGravity(Gravity.CENTER);
        dayView = new TextView(context);
        dayView.setTextSize(28);
        labelView = new TextView(context);
        left.addView(dayView);
        left.addView(labelView);
        // The width is 0 and the weights are 1 here and 3 for the info text, so this column takes
        // a quarter of the row and the text takes the rest.
        addView(left, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        infoView = new TextView(context);
        addView(infoView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 3));
    }

    public void setData(String date, String solar, String day, String lunar, String week, String animal, String gents,
                        String star12, String check, int weekend, boolean showCommit, String starText, boolean isYi,
                        String name) {
        dayView.setText(date);
        // 周末的日子用红色
        dayView.setTextColor(weekend == 1 ? 0xFFBB353E : Color.BLACK);
        labelView.setText(day);
        // Builds five lines: solar date and week; lunar date and gents; animal; star12, check and
        // starText; then 宜 or 忌, picked by isYi, followed by the name.
        infoView.setText(solar + "  " + week + "\n" + lunar + "  " + gents + "\n" + animal + "\n"
                + star12 + "  " + check + "  " + starText + "\n" + (isYi ? "宜" : "忌") + "：" + name);
    }
}
