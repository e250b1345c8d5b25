/*
 * Serves a fixed list of fragments as pager pages, using the title at the same index as each page
 * title.
 */
package com.talvavan.mingdeng.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class LampPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Public so callers can reach the fragments. The page count follows this list, so titles needs
     * at least as many entries.
     */
    public List<Fragment> fragments;
    private List<String> titles;

    public LampPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    /**
     * Empty override without super: a page leaving the pager is neither removed from the container
     * nor has its state saved, so its fragment stays attached.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
