/*
 * Keeps an ordered list of page descriptions and turns one into a fragment only when the pager
 * calls getItem for it. addFragment appends a page and tells the pager the count changed.
 * getFragment finds an existing page again through the fragment manager, using the tag stored with
 * it. Positions index the list in the order addFragment was called, and entries are never removed.
 */
package com.velviria.fengshui.pass.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs built from fragment classes and their arguments; each page is created when first shown and
 * kept by the fragment manager under the tag makeFragmentName gives.
 */
public class OrderPagerAdapter extends FragmentPagerAdapter {
    private final Context context;
    private final FragmentManager fragmentManager;
    private final List<Page> pages = new ArrayList<>();

    /**
     * Description of one tab: a tag for lookup, a class and arguments for building it, and its
     * title.
     */
    private static final class Page {
        final String tag;
        final Class<?> clz;
        final Bundle args;
        final String title;

        Page(String tag, Class<?> clz, Bundle args, String title) {
            this.tag = tag;
            this.clz = clz;
            this.args = args;
            this.title = title;
        }
    }

    public OrderPagerAdapter(FragmentManager fm, Context context) {
        // The pages are lazy fragments (LazyFragment, RecordSubFragment) that load when told they are visible.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragmentManager = fm;
        this.context = context;
    }

    /** The tag FragmentPagerAdapter gives the page at position of the pager viewId. */
    public static String makeFragmentName(int viewId, int position) {
        // For example, viewId 2131 and position 0 give "android:switcher:2131:0".
        return "android:switcher:" + viewId + ":" + position;
    }

    public void addFragment(String tag, Class<?> clz, Bundle args, String title) {
        pages.add(new Page(tag, clz, args, title));
        notifyDataSetChanged();
    }

    /** The page already created for position, or null. */
    public Fragment getFragment(int position) {
        // An out-of-range position gives null instead of throwing.
        if (position < 0 || position >= pages.size()) {
            return null;
        }
        // Looks up the tag passed to addFragment. A fragment comes back only if the manager holds
        // one under exactly that tag.
        return fragmentManager.findFragmentByTag(pages.get(position).tag);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Page page = pages.get(position);
        // Builds the page through the class's no-argument constructor with args attached, so the
        // system can rebuild it later from the same class and bundle.
        return Fragment.instantiate(context, page.clz.getName(), page.args);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Unlike getFragment, this does no range check; the position must come from the pager.
        return pages.get(position).title;
    }
}
