/*
 * Reserves a 1dp gap below each row whose adapter position is not the last and paints the divider
 * drawable into that gap. getItemOffsets and onDraw use the same position test, so the gaps and
 * the drawn lines stay matched.
 */
package com.velviria.fengshui.pass.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.fengshui.lib_base.utils.DensityUtils;

/**
 * A 1dp line of the given drawable under every row but the last.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;
    private final int height;

    public DividerDecoration(Context context, Drawable divider) {
        this.divider = divider;
        this.height = DensityUtils.dip2px(context, 1);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // With 5 items, positions 0 to 3 get the gap and position 4 none; without an adapter no
        // row gets one.
        if (adapter != null && position < adapter.getItemCount() - 1) {
            outRect.set(0, 0, 0, height);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (adapter == null || position >= adapter.getItemCount() - 1) {
                continue;
            }
            // onDraw paints before the rows, so the line fills the empty gap from each row's
            // bottom edge, across the row's width.
            int top = child.getBottom();
            divider.setBounds(child.getLeft(), top, child.getRight(), top + height);
            divider.draw(canvas);
        }
    }
}
