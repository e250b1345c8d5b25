/*
 * Builds its children once in the constructor from a DishAdapter: the dish first, then one view
 * per adapter item, then the optional centre, so the centre draws on top. onMeasure makes a square
 * from the width alone. onLayout places the items on a circle and reports the result back through
 * onItemsEnd. Taps go straight to the adapter's onItemClicked.
 */
package com.velviria.fengshui.pass.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The bagua dish of the house analysis: the dish image fills a square, the adapter's items stand on a circle
 * around it (the first at the top, then clockwise), and the centre view sits in the middle. A tap on an item
 * reports its position, a tap on the centre reports {@link #CENTER_POSITION}.
 */
public class DishCircleLayout extends ViewGroup {

    /** The position reported for a tap on the centre view. */
    public static final int CENTER_POSITION = 293;

    /** Supplies the dish, the centre and the items, and hears the taps. */
    public interface DishAdapter {
        View getCenter(LayoutInflater layoutInflater);

        ImageView getDish(LayoutInflater layoutInflater);

        View getView(int position, View view, ViewGroup viewGroup);

        int getCount();

        Object getItem(int position);

        void onItemClicked(View view, int position);

        /** Called once the items are laid out: this layout, their number and the angle between two. */
        void onItemsEnd(View viewGroup, int count, float angle);
    }

    /**
     * Item views in adapter order; an item's index is its angle slot in onLayout.
     */
    public final List<View> mItemsList = new ArrayList<>();
    private final DishAdapter adapter;
    private final ImageView dishView;
    private final View centerView;

    public DishCircleLayout(Context context, final DishAdapter adapter) {
        super(context);
        this.adapter = adapter;
        LayoutInflater inflater = LayoutInflater.from(context);
        dishView = adapter.getDish(inflater);
        dishView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(dishView);
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // Each item is created once with no view to reuse, and the count is read only here, at
            // construction.
            View item = adapter.getView(i, null, this);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.onItemClicked(v, position);
                }
            });
            mItemsList.add(item);
            addView(item);
        }
        centerView = adapter.getCenter(inflater);
        if (centerView != null) {
            centerView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.onItemClicked(v, CENTER_POSITION);
                }
            });
            addView(centerView);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        // The height spec is ignored; an unspecified width falls back to 300dp, which is 900 px at
        // density 3.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            size = (int) (300 * getResources().getDisplayMetrics().density);
        }
        int exact = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        dishView.measure(exact, exact);
        // Items may be at most a quarter of the side (225 px of 900) and the centre at most a
        // third (300 px), in both directions.
        int wrap = MeasureSpec.makeMeasureSpec(size / 4, MeasureSpec.AT_MOST);
        for (View item : mItemsList) {
            item.measure(wrap, wrap);
        }
        if (centerView != null) {
            int center = MeasureSpec.makeMeasureSpec(size / 3, MeasureSpec.AT_MOST);
            centerView.measure(center, center);
        }
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int size = r - l;
        int middle = size / 2;
        dishView.layout(0, 0, size, size);
        int count = mItemsList.size();
        // With no items the angle is 0 and nothing is placed on the circle; 8 items give 45°
        // steps.
        float angle = count == 0 ? 0 : 360f / count;
        double radius = size * 0.38;
        for (int i = 0; i < count; i++) {
            View item = mItemsList.get(i);
            // Subtracting 90° moves slot 0 to the top; since screen y grows downward, larger
            // angles run clockwise.
            double radians = Math.toRadians(i * angle - 90);
            // With size 900 the radius is 342, so item 0 is centred at (450, 108).
            int x = middle + (int) (radius * Math.cos(radians));
            int y = middle + (int) (radius * Math.sin(radians));
            int w = item.getMeasuredWidth();
            int h = item.getMeasuredHeight();
            // The odd pixel goes right and down, so an item 101 px wide spans x−50 to x+51 and
            // keeps its measured width.
            item.layout(x - w / 2, y - h / 2, x + w / 2 + w % 2, y + h / 2 + h % 2);
        }
        if (centerView != null) {
            int w = centerView.getMeasuredWidth();
            int h = centerView.getMeasuredHeight();
            centerView.layout(middle - w / 2, middle - h / 2, middle + w / 2 + w % 2, middle + h / 2 + h % 2);
        }
        // Runs on every layout pass, not just the first.
        adapter.onItemsEnd(this, count, angle);
    }
}
