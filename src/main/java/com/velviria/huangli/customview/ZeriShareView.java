/*
 * Builds a white vertical card in code: a 20sp title, then 16sp score and date rows, then a
 * sub-layout of detail lines. Each setter fills its own part. createShareView must run after the
 * setters. It measures and lays the view out itself and draws whatever it holds at that moment
 * into a new bitmap, so the card need not be attached to a window.
 */
package com.velviria.huangli.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.velviria.huangli.R;
import com.velviria.huangli.bean.AlmanacData;
import com.velviria.huangli.bean.ZeriDetailItemData;

/**
 * The share card of a chosen day: the matter, the day's score, its solar and lunar date, and (when
 * asked) the day's detail sections. createShareView draws the card into a bitmap.
 */
public class ZeriShareView extends LinearLayout {

    private final TextView titleView;
    private final TextView scoreView;
    private final TextView dateView;
    private final LinearLayout contentLayout;

    public ZeriShareView(Context context) {
        this(context, null);
    }

    public ZeriShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        // Converts 16dp to pixels. For example, a density of 3 gives 48 pixels of padding on every
        // side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        titleView = addText(20);
        scoreView = addText(16);
        dateView = addText(16);
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(VERTICAL);
        addView(contentLayout);
    }

    /**
     * Each call appends the new view at the end of the card, so the order of the calls in the
     * constructor fixes the order of the rows.
     */
    private TextView addText(float size) {
        TextView view = new TextView(getContext());
        view.setTextSize(size);
        view.setTextColor(Color.BLACK);
        addView(view);
        return view;
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void setScore(int score) {
        // The score is turned into a string before it is placed into the format resource, so the
        // resource must take a string argument.
        scoreView.setText(getResources().getString(R.string.alc_almanac_zeri_item_score_desc, String.valueOf(score)));
    }

    public void setDate(AlmanacData data) {
        // A null data object clears the date row instead of failing. Otherwise the row shows the
        // solar date and the lunar date on two lines.
        dateView.setText(data == null ? "" : data.solarStr + "\n" + data.lunarStr);
    }

    /** The detail sections show only when showExtra is set. */
    public void setContentData(boolean showExtra, ArrayMap<String, ZeriDetailItemData> items) {
        // Old lines are removed first, so calling this again replaces the details instead of
        // stacking them. Lines are still built when showExtra is false; they are only hidden.
        // items must not be null, and the lines follow the map's index order.
        contentLayout.removeAllViews();
        contentLayout.setVisibility(showExtra ? View.VISIBLE : View.GONE);
        for (int i = 0; i < items.size(); i++) {
            ZeriDetailItemData item = items.valueAt(i);
            TextView view = new TextView(getContext());
            view.setTextColor(Color.BLACK);
            view.setText(item.title + "：" + item.content);
            contentLayout.addView(view);
        }
    }

    /** Lays the card out at the size its layout params give (measure specs) and draws it. */
    public Bitmap createShareView() {
        // With no layout params, the card is measured at exactly 1080 by 1920 pixels.
        int widthSpec = getLayoutParams() != null ? getLayoutParams().width : MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY);
        int heightSpec = getLayoutParams() != null ? getLayoutParams().height : MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY);
        measure(widthSpec, heightSpec);
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
        // Math.max(1, ...) keeps both sides at least 1, because Bitmap.createBitmap throws on a
        // zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getMeasuredWidth()), Math.max(1, getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }
}
