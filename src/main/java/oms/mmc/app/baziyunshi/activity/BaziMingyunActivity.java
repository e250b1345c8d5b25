/*
 * Tab screen for the life reading. Each page's fragment comes from FragmentFactory by position,
 * and the title array sets both the tab labels and the page count. Changing tabs calls show() on
 * the factory's fragment for the new position, and the factory is cleared when the screen is
 * destroyed.
 */
package oms.mmc.app.baziyunshi.activity;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import oms.mmc.app.baziyunshi.R;
import oms.mmc.app.baziyunshi.adapter.BaziPagerAdapter;
import oms.mmc.app.baziyunshi.fragment.FragmentFactory;

/**
 * 八字命运: the ten gods of the pillars, the life stages and colours, and the life palace, one tab each.
 */
public class BaziMingyunActivity extends BaseDetailActivity {

    @Override
    protected void initTitle(TextView tvTitle) {
        tvTitle.setText(R.string.eightcharacters_bazi_mingyun);
    }

    @Override
    protected void initAdapter() {
        viewPager.setAdapter(new BaziPagerAdapter(getSupportFragmentManager(), getResources().getStringArray(R.array.eightcharacters_bzmy_title)) {
            @Override
            public Fragment getItem(int position) {
                // Positions run from 0 to the title array's length minus one, so the factory is
                // asked only for those indexes.
                return FragmentFactory.createFragment(position);
            }
        });
    }

    @Override
    protected void onPageChanged(int position) {
        // This is only reached on a tab change, so the page showing at start never has show()
        // called through here.
        FragmentFactory.createFragment(position).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy, so the factory is cleared only once the activity's own
        // teardown is done.
        FragmentFactory.destroyFragment();
    }
}
