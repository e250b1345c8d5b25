/*
 * Feeds the analysis screen's ViewPager with fragments made from registered classes and argument
 * bundles. Each fragment it makes is cached in MingPanAnalysisDetailActivity.fragmentCache, keyed
 * by its position as a string. addFragment appends a class and its arguments and refreshes the
 * pager; getItem reads the cache first and creates and stores a fragment only on a miss.
 * getItemPosition keeps any fragment that is still in the cache, so clearing the cache forces the
 * pages to be rebuilt. As a page change listener, it moves the action bar's navigation selection
 * to the current page.
 */
package oms.mmc.fortunetelling.independent.ziwei;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.fortunetelling.independent.elrevan.provider.PersonInfo;

/**
 * The pages of the chart analysis, one fragment a tab, kept in the screen's fragment cache by
 * page ("12"); a page dropped from the cache is made anew on the next data change. Turning a page
 * selects its tab.
 */
class AnalysisPagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {

    private final MingPanAnalysisDetailActivity activity;
    /**
     * classes and arguments are parallel lists: index n of each belongs to page n.
     */
    private final List<Class<? extends Fragment>> classes = new ArrayList<Class<? extends Fragment>>();
    private final List<Bundle> arguments = new ArrayList<Bundle>();

    AnalysisPagerAdapter(MingPanAnalysisDetailActivity activity, Context context, PersonInfo person, FragmentManager manager) {
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.activity = activity;
    }

    /**
     * @param tag the pager's tag of the page ("android:switcher:id:n"); the pages are found by
     *            position in the cache
     */
    void addFragment(Class<? extends Fragment> fragmentClass, Bundle args, String tag) {
        classes.add(fragmentClass);
        arguments.add(args);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        String key = String.valueOf(position);
        Fragment fragment = MingPanAnalysisDetailActivity.fragmentCache.get(key);
        if (fragment == null) {
            try {
                // newInstance needs a public constructor with no arguments; a fragment class
                // without one ends in an IllegalStateException.
                fragment = classes.get(position).newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            fragment.setArguments(arguments.get(position));
            MingPanAnalysisDetailActivity.fragmentCache.put(key, fragment);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return classes.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return MingPanAnalysisDetailActivity.fragmentCache.containsValue(object) ? POSITION_UNCHANGED : POSITION_NONE;
    }

    @Override
    public void onPageSelected(int position) {
        // The count check stops a page that has no matching tab from selecting a tab that does not
        // exist.
        if (activity.getSupportActionBar() != null && activity.getSupportActionBar().getNavigationItemCount() > position) {
            activity.getSupportActionBar().setSelectedNavigationItem(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
