/*
 * Tab screen for the bazi school, with pages from XuetangFragmentFactory by position. launch puts
 * the wanted tab into the intent. initAdapter then attaches the adapter and jumps to that tab.
 * Later tab changes call show() on the factory's fragment, and the factory is cleared on destroy.
 */
package oms.mmc.app.baziyunshi.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import oms.mmc.app.baziyunshi.R;
import oms.mmc.app.baziyunshi.adapter.BaziPagerAdapter;
import oms.mmc.app.baziyunshi.fragment.XuetangFragmentFactory;

/**
 * 八字学堂: the school's books and its articles, one tab each (XuetangFragmentFactory's pages).
 */
public class BaziXuetangActivity extends BaseDetailActivity {

    /**
     * The public tab constants are the factory's own positions, so launch(activity, TAB_ARTICLES)
     * opens directly on that page.
     */
    public static final int TAB_BOOKS = XuetangFragmentFactory.BZXUETANG;
    public static final int TAB_ARTICLES = XuetangFragmentFactory.JJZX;
    private static final String KEY_TAB = "key_xuetang_tab";

    public static void launch(Activity activity, int tab) {
        Intent intent = new Intent(activity, BaziXuetangActivity.class);
        intent.putExtra(KEY_TAB, tab);
        activity.startActivity(intent);
    }

    @Override
    protected void initTitle(TextView titleView) {
        titleView.setText(R.string.eightcharacters_bazi_xuetang);
    }

    @Override
    protected void initAdapter() {
        viewPager.setAdapter(new BaziPagerAdapter(getSupportFragmentManager(),
                getResources().getStringArray(R.array.eightcharacters_bazi_xuetang_titles)) {
            @Override
            public Fragment getItem(int position) {
                return XuetangFragmentFactory.createFragment(position);
            }
        });
        // A missing extra opens TAB_BOOKS. This runs before BaseDetailActivity adds its page
        // listener, so the starting tab gets no show() call.
        viewPager.setCurrentItem(getIntent().getIntExtra(KEY_TAB, TAB_BOOKS));
    }

    @Override
    protected void onPageChanged(int position) {
        // The base method is empty; it is called anyway before the factory page is shown.
        super.onPageChanged(position);
        XuetangFragmentFactory.createFragment(position).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The factory is reset only after the activity's own teardown.
        XuetangFragmentFactory.destroyFragment();
    }
}
