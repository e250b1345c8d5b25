/*
 * Keeps the pager in step with the action bar tabs: selecting a tab moves the activity's
 * viewpager_layout pager to that tab's index. It works with a pager adapter's onPageSelected,
 * which selects tabs from pages.
 */
package oms.mmc.fortunetelling.independent.ziwei;

import android.app.Activity;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import oms.mmc.fortunetelling.fate.ziwei2014.library.R;

/**
 * A tab of a reading screen's action bar (year readings, chart analysis) turns its pager
 * (viewpager_layout) to the tab's page.
 */
class LiuNianTabListener implements ActionBar.TabListener {

    private final Activity activity;

    LiuNianTabListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        ViewPager pager = activity.findViewById(R.id.viewpager_layout);
        // The check on the current item ends the cycle in which a page change selects a tab and
        // the tab then sets the same page again. A missing pager is ignored.
        if (pager != null && pager.getCurrentItem() != tab.getPosition()) {
            pager.setCurrentItem(tab.getPosition());
        }
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }
}
