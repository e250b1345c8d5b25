/* Stand-in for the maker's UI SDK class oms.mmc.widget.viewflow.ViewFlow: a horizontally swiped
 * row of the pages an android.widget.Adapter makes (on AndroidX ViewPager), reporting the shown
 * page to its flow indicator. */
package oms.mmc.widget.viewflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class ViewFlow extends ViewPager {

    private Adapter adapter;
    private CircleFlowIndicator indicator;

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (indicator != null && adapter != null) {
                    indicator.onSwitched(position, adapter.getCount());
                }
            }
        });
    }

    /** How many pages on each side of the shown one are kept built. */
    public void setSideBuffer(int buffer) {
        setOffscreenPageLimit(Math.max(1, buffer));
    }

    public void setAdapter(final Adapter pages) {
        adapter = pages;
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.getCount();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = pages.getView(position, null, container);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        if (indicator != null) {
            indicator.onSwitched(getCurrentItem(), pages.getCount());
        }
    }

    public void setFlowIndicator(CircleFlowIndicator flowIndicator) {
        indicator = flowIndicator;
        if (adapter != null) {
            indicator.onSwitched(getCurrentItem(), adapter.getCount());
        }
    }
}
