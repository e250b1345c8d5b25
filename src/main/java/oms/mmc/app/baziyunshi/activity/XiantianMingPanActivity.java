/*
 * Shows a two-page pager of chart fragments from MingPanFragmentFactory, moves it when an
 * ItemPosition event arrives, and broadcasts the visible page index when the share menu item is
 * tapped. createContentView inflates the layout and keeps the ViewPager. onCreate then wires a
 * MingPanPagerAdapter that is also the page-change listener, so each selected page's fragment has
 * show() called. The activity is registered on the default EventBus from onCreate to onDestroy,
 * and onDestroy also calls the factory's destroyFragment.
 */
package oms.mmc.app.baziyunshi.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.umeng.analytics.MobclickAgent;

import oms.mmc.app.baziyunshi.R;
import oms.mmc.app.baziyunshi.entity.PositionBean;
import oms.mmc.app.baziyunshi.entity.ItemPosition;
import oms.mmc.app.baziyunshi.fragment.MingPanFragmentFactory;
import oms.mmc.app.baziyunshi.common.ResUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XiantianMingPanActivity extends BaseActivity {

    /**
     * Assigned in createContentView; setupViewPager and the event handler both dereference it, so
     * the view must be inflated before either runs.
     */
    private ViewPager viewPager;

    @Override
    protected View createContentView() {
        View view = getLayoutInflater().inflate(R.layout.eightcharacters_bazi_xiantian_mingpan_activity_layout, null);
        viewPager = view.findViewById(R.id.xiantian_mingpan_viewpager);
        return view;
    }

    @Override
    protected void initTitle(TextView tvTitle) {
        super.initTitle(tvTitle);
        tvTitle.setText(ResUtils.getString(getActivity(), R.string.eightcharacters_xiantian_mingpan));
    }

    private void setupViewPager() {
        MingPanPagerAdapter adapter = new MingPanPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // The adapter is registered as the listener too, so onPageSelected on the adapter runs for
        // every page change.
        viewPager.setOnPageChangeListener(adapter);
        viewPager.setCurrentItem(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupViewPager();

        // Registered after the pager is set up, so an ItemPosition event handled from here on
        // finds viewPager ready.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MingPanFragmentFactory.destroyFragment();
        // Pairs with the register call in onCreate; without it the bus would keep a reference to
        // the destroyed activity and keep delivering events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because it moves a view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onViewPagerChange(ItemPosition item) {
        viewPager.setCurrentItem(item.position);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (i == R.id.menu_share) {
            MobclickAgent.onEvent(this.getActivity(), "分享分布", "先天命盘");
            // Posts the current page index (0 or 1); whichever PayConfig-independent subscriber
            // listens for PositionBean decides what to share.
            EventBus.getDefault().post(new PositionBean(viewPager.getCurrentItem()));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Pages come from MingPanFragmentFactory.createFragment by position, and page selection calls
     * show() on the fragment the factory returns.
     */
    public static class MingPanPagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {

        public MingPanPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return MingPanFragmentFactory.createFragment(position);
        }

        @Override
        public int getCount() {
            // The count is fixed, so the factory is only asked for positions 0 and 1.
            return 2;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Asks the factory again for the fragment at this position and calls show() on it.
            MingPanFragmentFactory.createFragment(position).show();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
