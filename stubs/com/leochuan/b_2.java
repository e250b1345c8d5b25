/* Stand-in for ViewPagerLayoutManager's snap helper, which the code calls by its obfuscated name
   com.leochuan.b_2: once a ViewPagerLayoutManager's list stops, it settles on the nearest page and
   tells the layout manager's OnPageChangeListener which page is selected; a fling moves one page. */
package com.leochuan;

import androidx.recyclerview.widget.RecyclerView;

public class b_2 extends RecyclerView.OnFlingListener {

    private RecyclerView recyclerView;
    private boolean settling;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView rv, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                snapOrSelect();
            }
        }
    };

    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (this.recyclerView == recyclerView) return;
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(scrollListener);
            this.recyclerView.setOnFlingListener(null);
        }
        this.recyclerView = recyclerView;
        if (recyclerView != null) {
            if (!(recyclerView.getLayoutManager() instanceof ViewPagerLayoutManager)) {
                throw new IllegalArgumentException("b_2 needs a ViewPagerLayoutManager");
            }
            recyclerView.setOnFlingListener(this);
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    private void snapOrSelect() {
        ViewPagerLayoutManager lm = (ViewPagerLayoutManager) recyclerView.getLayoutManager();
        if (lm == null) return;
        int delta = lm.offsetToCenter();
        if (delta != 0 && !settling) {
            settling = true;
            scrollBy(lm, delta);
        } else {
            settling = false;
            if (lm.onPageChangeListener != null) {
                lm.onPageChangeListener.onPageSelected(lm.getCurrentPosition());
            }
        }
    }

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        ViewPagerLayoutManager lm = (ViewPagerLayoutManager) recyclerView.getLayoutManager();
        if (lm == null || recyclerView.getAdapter() == null) return false;
        int velocity = lm.orientation == ViewPagerLayoutManager.HORIZONTAL ? velocityX : velocityY;
        int pages = velocity > 0 ? 1 : velocity < 0 ? -1 : 0;
        if (lm.reverseLayout) pages = -pages;
        settling = true;
        scrollBy(lm, lm.offsetToPage(pages));
        return true;
    }

    private void scrollBy(ViewPagerLayoutManager lm, int delta) {
        if (lm.orientation == ViewPagerLayoutManager.HORIZONTAL) {
            recyclerView.smoothScrollBy(delta, 0);
        } else {
            recyclerView.smoothScrollBy(0, delta);
        }
    }
}
