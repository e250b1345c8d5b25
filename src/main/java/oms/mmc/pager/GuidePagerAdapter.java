/*
 * Feeds a ViewPager from a list of ready-made View objects, and each page's key is the View
 * itself. Edits through addView or removeView notify the pager, and getItemPosition forces every
 * page to be rebuilt after a change.
 */
package oms.mmc.pager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.viewpaper.viewpager.GuidePageListener;

public class GuidePagerAdapter extends PagerAdapter {
	private List<View> views = new ArrayList<View>();
	private Context context;

	public GuidePagerAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the given list itself and does not notify; later outside changes to that list show up
	 * directly.
	 */
	public void setAdapterRes(List<View> views) {
		this.views = views;
	}

	public int getCount() {
		return views.size();
	}

	/**
	 * 返回POSITION_NONE,使notifyDataSetChanged时重建所有页面
	 */
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	public void addView(View view) {
		views.add(view);
		notifyDataSetChanged();
	}

	public void addView(View view, int i) {
		views.add(i, view);
		notifyDataSetChanged();
	}

	public void removeView(int i) {
		views.remove(i);
		notifyDataSetChanged();
	}

	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		// A hosting context that implements GuidePageListener gets each page before it is
		// attached.
		if (context instanceof GuidePageListener) {
			((GuidePageListener) context).onCreateItemView(view, position);
		}
		container.addView(view);
		return view;
	}

	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
