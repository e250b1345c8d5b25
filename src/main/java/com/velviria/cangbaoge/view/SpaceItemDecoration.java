/*
 * Adds the given space on the left, right and bottom of every RecyclerView item.
 */
package com.velviria.cangbaoge.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 描述 Item之间的间隔，通过addItemDecoration添加 recycleview
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbours each add their own side, so the horizontal gap between items is twice the
        // space.
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;
    }
}
