/*
 * Serves a list of fragments built by the caller to a view pager, one page per entry, with titles
 * taken from a parallel array.
 */
package com.velviria.fengshui.pass.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages a fixed list of fragments under the given tab titles, telling each page through setUserVisibleHint when it
 * becomes the visible one (the lazy pages load then).
 */
public class GongweiPagerAdapter extends FragmentPagerAdapter {
    private final String[] titles;
    private final List<Fragment> fragments;

    public GongweiPagerAdapter(FragmentManager fm, String[] titles, List<Fragment> fragments) {
        // The other behaviour constant would stop non-visible pages at STARTED and skip the hint
        // calls, so lazy pages would never learn they are visible.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.titles = titles;
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Always returns the caller's own instance for the position; nothing new is built here.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Missing or short titles give null rather than an index error. With two titles, page 2
        // has no title.
        return titles != null && position < titles.length ? titles[position] : null;
    }
}
