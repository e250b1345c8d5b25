/*
 * A pager adapter with one page per title, where the subclass supplies each page's fragment.
 */
package oms.mmc.app.baziyunshi.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * Pager adapter of the tab screens: one page per title; the subclass gives each page's fragment.
 */
public abstract class BaziPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The array's length is the page count, so the pager only asks for titles from 0 to length
     * minus one.
     */
    private final String[] titles;

    public BaziPagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
