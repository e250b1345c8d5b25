/*
 * Holds the pages of a tab screen in order, with a parallel array of titles that is read by
 * position whenever the tabs ask.
 */
package com.velviria.lib.jieyizhuanqu.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a Q&A tab screen with their tab titles (by position).
 */
public class JieYiTabPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private String[] titles = new String[0];

    public JieYiTabPagerAdapter(FragmentManager fm) {
        // With this behavior the pager calls setUserVisibleHint on pages as they come and go,
        // which BaseWebFragment relies on for lazy loading.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // When there are fewer titles than pages, the later tabs stay untitled instead of failing.
        return position < titles.length ? titles[position] : null;
    }
}
