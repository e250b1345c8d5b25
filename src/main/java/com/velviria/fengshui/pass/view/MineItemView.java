/*
 * Builds its row in code: a 40dp square icon, then a vertical column with the title over the
 * content text. The getters hand out these views for the caller to fill.
 */
package com.velviria.fengshui.pass.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velviria.fengshui.lib_base.utils.DensityUtils;

/**
 * A row of the drawer menu: an icon, a title and a short text under it.
 */
public class MineItemView extends LinearLayout {
    private final ImageView iconIv;
    private final TextView titleTv;
    private final TextView contentTv;

    public MineItemView(Context context) {
        // Chains to the two-argument constructor, so both paths build the same children.
        this(context, null);
    }

    public MineItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = DensityUtils.dip2px(context, 40);
        iconIv = new ImageView(context);
        addView(iconIv, new LayoutParams(size, size));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        // The 10dp left padding separates the texts from the icon.
        texts.setPadding(DensityUtils.dip2px(context, 10), 0, 0, 0);
        titleTv = new TextView(context);
        contentTv = new TextView(context);
        texts.addView(titleTv);
        texts.addView(contentTv);
        // Width 0 with weight 1 gives the text column all the width left after the icon.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public ImageView getIconIv() {
        return iconIv;
    }

    public TextView getTitleTv() {
        return titleTv;
    }

    public TextView getContentTv() {
        return contentTv;
    }
}
