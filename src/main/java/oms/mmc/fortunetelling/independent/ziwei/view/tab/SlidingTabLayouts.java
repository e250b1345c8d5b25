/*
 * Builds the tab row from a ViewPager's adapter and keeps the two in step. setViewPager clears the
 * strip, hooks a PageListener onto the pager and creates one tab view per page, either inflated
 * from the custom layout or a padded TextView. PageListener passes each scroll fraction to the
 * strip, scrolls this view toward the current tab and moves the selected state, then relays every
 * event to the listener from setOnPageChangeListener. setCustomTabView and setDistributeEvenly are
 * read only while tabs are built, so they must be called before setViewPager.
 */
package oms.mmc.fortunetelling.independent.ziwei.view.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of tabs over a ViewPager: one tab per page title, the selected one underlined by the
 * indicator strip, which follows the pager as it scrolls. A click on a tab turns to its page.
 */
public class SlidingTabLayouts extends HorizontalScrollView {

	/** Colour of the indicator under the tab at a position. */
	public interface IndicatorColorizer {
		int getIndicatorColor(int position);
	}

	private final SlidingTabIndicator tabStrip;
	private int tabViewLayoutId;
	private int tabViewTextViewId;
	private boolean distributeEvenly;
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener pageChangeListener;

	public SlidingTabLayouts(Context context) {
		this(context, null);
	}

	public SlidingTabLayouts(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The scroll bar is hidden. fillViewport stretches the strip to this view's full width
		// when the tabs are narrower, which the evenly weighted tabs rely on.
		setHorizontalScrollBarEnabled(false);
		setFillViewport(true);
		tabStrip = new SlidingTabIndicator(context);
		addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	/**
	 * The two ids are used together. With a non-zero layout id, the title is looked up by
	 * textViewId inside each inflated tab, so that id must name a TextView there.
	 */
	public void setCustomTabView(int layoutResId, int textViewId) {
		tabViewLayoutId = layoutResId;
		tabViewTextViewId = textViewId;
	}

	public void setSelectedIndicatorColors(int... colors) {
		tabStrip.setSelectedIndicatorColors(colors);
	}

	public void setDistributeEvenly(boolean distributeEvenly) {
		this.distributeEvenly = distributeEvenly;
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		pageChangeListener = listener;
	}

	/**
	 * Passing null clears the tabs and builds none. A later change to the adapter is not picked up
	 * until this method is called again.
	 */
	public void setViewPager(ViewPager viewPager) {
		tabStrip.removeAllViews();
		this.viewPager = viewPager;
		if (viewPager != null) {
			viewPager.addOnPageChangeListener(new PageListener());
			populateTabs();
		}
	}

	private void populateTabs() {
		PagerAdapter adapter = viewPager.getAdapter();
		if (adapter == null) {
			return;
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			View tabView;
			TextView titleView;
			if (tabViewLayoutId != 0) {
				tabView = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, tabStrip, false);
				titleView = (TextView) tabView.findViewById(tabViewTextViewId);
			} else {
				titleView = new TextView(getContext());
				titleView.setGravity(Gravity.CENTER);
				// 12dp is converted to pixels for the current screen, for example 24px at a
				// density of 2.
				int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
				titleView.setPadding(padding, padding, padding, padding);
				tabView = titleView;
			}
			if (distributeEvenly) {
				// The cast expects any existing params to be LinearLayout.LayoutParams. A plain
				// TextView has no params yet, so new ones are made.
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
				if (params == null) {
					params = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
				}
				// A zero width with weight 1 on every tab asks for equal shares of the row rather
				// than tabs sized to their text.
				params.width = 0;
				params.weight = 1;
				tabView.setLayoutParams(params);
			}
			titleView.setText(adapter.getPageTitle(i));
			final int position = i;
			tabView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(position);
				}
			});
			tabStrip.addView(tabView);
			tabView.setSelected(i == viewPager.getCurrentItem());
		}
	}

	/**
	 * Scrolls so that the tab's left edge plus offset sits a third of the way in, clamped at 0.
	 * For example, left 300, offset 50 and width 600 give 300 + 50 - 200 = 150.
	 */
	private void scrollToTab(int position, int offset) {
		View selected = tabStrip.getChildAt(position);
		if (selected != null) {
			scrollTo(Math.max(0, selected.getLeft() + offset - getWidth() / 3), 0);
		}
	}

	private class PageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			tabStrip.onPageScrolled(position, positionOffset);
			View selected = tabStrip.getChildAt(position);
			// The offset is the scroll fraction of the current tab's width, so 0.5 of a 200px tab
			// scrolls 100px further. With no tab at position, the offset is 0.
			scrollToTab(position, selected == null ? 0 : (int) (positionOffset * selected.getWidth()));
			// The outside listener is optional and is read when each event arrives, so it can be
			// set before or after setViewPager.
			if (pageChangeListener != null) {
				pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageSelected(int position) {
			for (int i = 0; i < tabStrip.getChildCount(); i++) {
				tabStrip.getChildAt(i).setSelected(i == position);
			}
			if (pageChangeListener != null) {
				pageChangeListener.onPageSelected(position);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (pageChangeListener != null) {
				pageChangeListener.onPageScrollStateChanged(state);
			}
		}
	}
}
