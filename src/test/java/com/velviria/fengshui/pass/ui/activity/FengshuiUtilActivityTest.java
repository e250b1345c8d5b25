/*
 * Builds the tools activity under Robolectric and checks its tab bar and pager together. There
 * must be two tabs, and the first page must hold the compass fragment with its enter button
 * visible. Selecting the second tab must then move the pager to the floor-plan fragment.
 */
package com.velviria.fengshui.pass.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.ui.fragment.FslpHouseFragment;
import com.velviria.fengshui.pass.ui.fragment.TakeFangweiFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The feng shui tools page: the compass tab, then the floor-plan tab. */
@RunWith(RobolectricTestRunner.class)
public class FengshuiUtilActivityTest {

    @Test
    public void toolsPageShowsTheCompassAndSwitchesToTheFloorPlan() {
        FengshuiUtilActivity activity = Robolectric.buildActivity(FengshuiUtilActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.util_content);
        TabLayout tabs = activity.findViewById(R.id.util_tab);

        assertEquals(2, tabs.getTabCount());
        // The adapter is asked which fragment type it serves at position 0. isShown then confirms
        // that the compass page's button is visible in the laid-out window.
        assertTrue(pager.getAdapter().instantiateItem(pager, 0) instanceof TakeFangweiFragment);
        assertTrue(activity.findViewById(R.id.fslp_compass_btn_enter).isShown());

        tabs.getTabAt(1).select();
        // Draining the main looper runs any work the tab selection posted before the pager's
        // current item is read.
        ShadowLooper.idleMainLooper();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(pager.getAdapter().instantiateItem(pager, 1) instanceof FslpHouseFragment);
    }
}
