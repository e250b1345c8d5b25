/*
 * Keeps six tab TextViews in a fixed index order, 0 to 5, highlights one as selected and reports
 * taps to an optional listener. The constructor looks the views up in the given root, registers
 * this object as their click handler and selects the start position without notifying anyone.
 * onClick turns a view id into its index and selects with notification, while selected() moves the
 * highlight from code without notification. Both paths go through selectTab, which restyles the
 * old and new tab and keeps currentTab in step.
 */
package com.velviria.huangli.util;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.velviria.huangli.R;

/**
 * 顶部Tab通用控制器
 */
public class AlmanacTabController implements View.OnClickListener {

	public interface OnTabClickListener {
		void onTabClick(int position);
	}

	/**
	 * Tab 0 counts as selected before any styling, so a start position of 0 returns early in
	 * selectTab and the first tab keeps the look its layout gives it.
	 */
	private int currentTab = 0;

	private TextView[] tabViews;

	private OnTabClickListener tabClickListener;

	public AlmanacTabController(View appView, int startPosition) {
		initTabs(appView, startPosition);
	}

	private void initTabs(View appView, int startPosition) {
		TextView frequentlyTabView = (TextView) appView.findViewById(R.id.almanac_zeri_tab_frequently);
		TextView marryTabView = (TextView) appView.findViewById(R.id.almanac_zeri_tab_marry);
		TextView lifeTabView = (TextView) appView.findViewById(R.id.almanac_zeri_tab_life);
		TextView buildingTabView = (TextView) appView.findViewById(R.id.almanac_zeri_tab_building);
		TextView gsTabView = (TextView) appView.findViewById(R.id.almanac_zeri_tab_gs);
		TextView feteTabView = (TextView) appView.findViewById(R.id.almanac_zeri_tab_fete);

		frequentlyTabView.setOnClickListener(this);
		marryTabView.setOnClickListener(this);
		lifeTabView.setOnClickListener(this);
		buildingTabView.setOnClickListener(this);
		gsTabView.setOnClickListener(this);
		feteTabView.setOnClickListener(this);

		tabViews = new TextView[] {
				frequentlyTabView,
				marryTabView,
				lifeTabView,
				buildingTabView,
				gsTabView,
				feteTabView
		};

		// startPosition is not range-checked here; a value outside 0 to 5 makes selectTab index
		// past the array.
		selectTab(startPosition, false);
	}

	public void selected(int pos) {
		if (pos >= 0 && pos < tabViews.length) {
			selectTab(pos, false);
		}
	}

	private void selectTab(int position, boolean call) {
		// Tapping the already selected tab neither restyles it nor calls the listener.
		if (position == currentTab) return;
		if (currentTab >= 0 && currentTab < tabViews.length) {
			tabViews[currentTab].setTextColor(Color.parseColor("#464646"));
			tabViews[currentTab].setBackgroundColor(Color.TRANSPARENT);
			currentTab = position;
			tabViews[position].setBackgroundResource(R.drawable.almanac_zeri_tab_bg);
			tabViews[position].setTextColor(Color.WHITE);
			if (tabClickListener != null && call) {
				tabClickListener.onTabClick(position);
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.almanac_zeri_tab_frequently) {
			selectTab(0, true);
		} else if (id == R.id.almanac_zeri_tab_marry) {
			selectTab(1, true);
		} else if (id == R.id.almanac_zeri_tab_life) {
			selectTab(2, true);
		} else if (id == R.id.almanac_zeri_tab_building) {
			selectTab(3, true);
		} else if (id == R.id.almanac_zeri_tab_gs) {
			selectTab(4, true);
		} else if (id == R.id.almanac_zeri_tab_fete) {
			selectTab(5, true);
		}
	}

	public void setOnTabClickListener(OnTabClickListener listener) {
		tabClickListener = listener;
	}
}
