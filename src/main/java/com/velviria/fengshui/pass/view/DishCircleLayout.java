package com.velviria.fengshui.pass.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * A round compass dish: the dish picture fills a square, the centre view sits in its middle and the
 * adapter's items stand evenly on a circle around it, the first at the top, going clockwise.
 */
public class DishCircleLayout extends ViewGroup {

    /** Supplies the dish, its centre and the items on the circle, and hears item clicks. */
    public interface DishAdapter {
        View getCenter(LayoutInflater layoutInflater);

        ImageView getDish(LayoutInflater layoutInflater);

        View getView(int position, View view, ViewGroup viewGroup);

        int getCount();

        Object getItem(int position);

        void onItemClicked(View view, int position);

        void onItemsEnd(View viewGroup, int count, float startAngle);
    }

    public List<View> mItemsList = new ArrayList<>();

    private final DishAdapter adapter;
    private final ImageView dish;
    private final View center;

    public DishCircleLayout(Activity activity, DishAdapter adapter) {
        super(activity);
        this.adapter = adapter;
        LayoutInflater inflater = activity.getLayoutInflater();
        dish = adapter.getDish(inflater);
        if (dish != null) {
            addView(dish);
        }
        center = adapter.getCenter(inflater);
        if (center != null) {
            addView(center);
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View item = adapter.getView(i, null, this);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    DishCircleLayout.this.adapter.onItemClicked(v, position);
                }
            });
            mItemsList.add(item);
            addView(item);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            size = getResources().getDisplayMetrics().widthPixels;
        }
        int exact = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        int loose = MeasureSpec.makeMeasureSpec(size, MeasureSpec.AT_MOST);
        if (dish != null) {
            dish.measure(exact, exact);
        }
        if (center != null) {
            center.measure(MeasureSpec.makeMeasureSpec(size / 2, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(size / 2, MeasureSpec.AT_MOST));
        }
        for (View item : mItemsList) {
            item.measure(MeasureSpec.makeMeasureSpec(size / 4, MeasureSpec.AT_MOST), loose);
        }
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int size = r - l;
        int middle = size / 2;
        if (dish != null) {
            dish.layout(0, 0, size, size);
        }
        if (center != null) {
            int w = center.getMeasuredWidth();
            int h = center.getMeasuredHeight();
            center.layout(middle - w / 2, middle - h / 2, middle + w / 2, middle + h / 2);
        }
        int count = mItemsList.size();
        if (count == 0) {
            return;
        }
        float radius = size * 0.38f;
        float startAngle = -90f;
        for (int i = 0; i < count; i++) {
            View item = mItemsList.get(i);
            double angle = Math.toRadians(startAngle + 360f * i / count);
            int x = middle + (int) (radius * Math.cos(angle));
            int y = middle + (int) (radius * Math.sin(angle));
            int w = item.getMeasuredWidth();
            int h = item.getMeasuredHeight();
            item.layout(x - w / 2, y - h / 2, x + w / 2, y + h / 2);
        }
        adapter.onItemsEnd(this, count, startAngle);
    }
}
