/* Stand-in for ViewPagerLayoutManager's com.leochuan.ViewPagerLayoutManager: a RecyclerView layout
   manager that lays its items out like pages around a centred one, optionally endless (the items
   wrap around), showing at most maxVisibleItemCount of them; subclasses style each item by its
   distance from the centre. The snap helper b_2 settles it on a page and reports the page. */
package com.leochuan;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ViewPagerLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = LinearLayoutManager.HORIZONTAL;
    public static final int VERTICAL = LinearLayoutManager.VERTICAL;

    protected final Context context;
    protected final int orientation;
    protected final boolean reverseLayout;
    /** Scroll position in pixels: page p is centred when offset == p * interval. */
    protected float offset;
    protected int itemSize;
    protected int interval;
    private boolean infinite;
    private int maxVisibleItemCount = Integer.MAX_VALUE;
    private float moveSpeed = 1f;
    private boolean smoothScrollbarEnabled = true;
    private int pendingPosition = RecyclerView.NO_POSITION;
    OnPageChangeListener onPageChangeListener;

    protected ViewPagerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.context = context;
        this.orientation = orientation;
        this.reverseLayout = reverseLayout;
        setAutoMeasureEnabled(true);
    }

    /** Gap between neighbouring pages, from the item's size. */
    protected abstract float setInterval();

    /** Styles an item whose centre is targetOffset pixels from the layout's centre. */
    protected abstract void setItemViewProperty(View itemView, float targetOffset);

    public void setInfinite(boolean infinite) {
        this.infinite = infinite;
        requestLayout();
    }

    public void setMaxVisibleItemCount(int count) {
        this.maxVisibleItemCount = Math.max(1, count);
        requestLayout();
    }

    public void setMoveSpeed(float moveSpeed) {
        this.moveSpeed = moveSpeed;
    }

    public void setSmoothScrollbarEnabled(boolean enabled) {
        this.smoothScrollbarEnabled = enabled;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.onPageChangeListener = listener;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    /** The adapter position of the page at the centre. */
    public int getCurrentPosition() {
        int count = getItemCount();
        if (count == 0 || interval == 0) return 0;
        int page = Math.round(offset / interval);
        return infinite ? ((page % count) + count) % count : Math.max(0, Math.min(count - 1, page));
    }

    /** Pixels to scroll so that the nearest page is centred. */
    int offsetToCenter() {
        if (interval == 0) return 0;
        float target = Math.round(offset / interval) * (float) interval;
        return Math.round((target - offset) / moveSpeed) * (reverseLayout ? -1 : 1);
    }

    /** Pixels to scroll so that the page `pages` away from the current one is centred. */
    int offsetToPage(int pages) {
        if (interval == 0) return 0;
        float target = (Math.round(offset / interval) + pages) * (float) interval;
        if (!infinite) target = Math.max(0, Math.min((getItemCount() - 1) * (float) interval, target));
        return Math.round((target - offset) / moveSpeed) * (reverseLayout ? -1 : 1);
    }

    @Override
    public void scrollToPosition(int position) {
        if (position < 0 || (getItemCount() > 0 && position >= getItemCount())) return;
        if (interval == 0) {
            pendingPosition = position;
        } else {
            offset = nearestOffsetFor(position);
        }
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        int delta = Math.round((nearestOffsetFor(position) - offset) / moveSpeed) * (reverseLayout ? -1 : 1);
        if (orientation == HORIZONTAL) {
            recyclerView.smoothScrollBy(delta, 0);
        } else {
            recyclerView.smoothScrollBy(0, delta);
        }
    }

    /** The offset at which the position is centred, taking the shortest way round when endless. */
    private float nearestOffsetFor(int position) {
        int count = getItemCount();
        if (!infinite || count == 0) return position * (float) interval;
        int currentPage = Math.round(offset / Math.max(interval, 1));
        int current = ((currentPage % count) + count) % count;
        int diff = position - current;
        if (diff > count / 2) diff -= count;
        if (diff < -count / 2) diff += count;
        return (currentPage + diff) * (float) interval;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return orientation == HORIZONTAL ? scrollBy(dx, recycler) : 0;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return orientation == VERTICAL ? scrollBy(dy, recycler) : 0;
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler) {
        if (getChildCount() == 0 || delta == 0) return 0;
        float move = delta * moveSpeed * (reverseLayout ? -1 : 1);
        float next = offset + move;
        if (!infinite) {
            float max = (getItemCount() - 1) * (float) interval;
            next = Math.max(0, Math.min(max, next));
        }
        float moved = next - offset;
        offset = next;
        layoutItems(recycler);
        return moveSpeed == 0 ? 0 : Math.round(moved / moveSpeed) * (reverseLayout ? -1 : 1);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            offset = 0;
            return;
        }
        // Item size and interval are measured from item 0 only on the first layout and kept after
        // any later size change, whereas the library measures item 0 again on every
        // onLayoutChildren.
        if (itemSize == 0) {
            View probe = recycler.getViewForPosition(0);
            measureChildWithMargins(probe, 0, 0);
            itemSize = orientation == HORIZONTAL ? getDecoratedMeasuredWidth(probe) : getDecoratedMeasuredHeight(probe);
            interval = Math.max(1, Math.round(setInterval()));
            recycler.recycleView(probe);
        }
        if (pendingPosition != RecyclerView.NO_POSITION) {
            offset = pendingPosition * (float) interval;
            pendingPosition = RecyclerView.NO_POSITION;
        }
        layoutItems(recycler);
    }

    private void layoutItems(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int count = getItemCount();
        int centerPage = Math.round(offset / interval);
        // With the default limit, every item is laid out and bound on each pass, whether on screen
        // or not, whereas the library adds only the items that fall inside the visible range.
        int visible = Math.min(maxVisibleItemCount, count);
        int before = (visible - 1) / 2;
        int after = visible - 1 - before;
        int space = orientation == HORIZONTAL ? getWidth() - getPaddingLeft() - getPaddingRight()
                : getHeight() - getPaddingTop() - getPaddingBottom();
        // Farthest pages first, so the centre page is drawn on top.
        for (int distance = Math.max(before, after); distance >= 0; distance--) {
            for (int side = -1; side <= 1; side += 2) {
                if (distance == 0 && side == 1) continue;
                if ((side < 0 && distance > before) || (side > 0 && distance > after)) continue;
                int page = centerPage + side * distance;
                int position = infinite ? ((page % count) + count) % count : page;
                if (position < 0 || position >= count) continue;
                float targetOffset = (page * (float) interval - offset) * (reverseLayout ? -1 : 1);
                View view = recycler.getViewForPosition(position);
                addView(view);
                measureChildWithMargins(view, 0, 0);
                int w = getDecoratedMeasuredWidth(view);
                int h = getDecoratedMeasuredHeight(view);
                if (orientation == HORIZONTAL) {
                    int left = getPaddingLeft() + (int) (space / 2f + targetOffset - w / 2f);
                    int top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - h) / 2;
                    layoutDecoratedWithMargins(view, left, top, left + w, top + h);
                } else {
                    int top = getPaddingTop() + (int) (space / 2f + targetOffset - h / 2f);
                    int left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - w) / 2;
                    layoutDecoratedWithMargins(view, left, top, left + w, top + h);
                }
                setItemViewProperty(view, targetOffset);
            }
        }
        recycler.clear();
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageScrollStateChanged(state);
        }
    }

    /**
     * Only the horizontal scrollbar is computed here, so a vertical layout gets
     * RecyclerView.LayoutManager's defaults of 0, whereas the library reports scroll values for
     * both orientations.
     */
    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return smoothScrollbarEnabled ? Math.round(Math.max(offset, 0)) : getCurrentPosition();
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return smoothScrollbarEnabled ? interval : 1;
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        return smoothScrollbarEnabled ? interval * getItemCount() : getItemCount();
    }

    public interface OnPageChangeListener {
        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
