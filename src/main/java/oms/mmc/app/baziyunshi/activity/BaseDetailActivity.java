/*
 * Base for the tabbed bazi screens, built on BaseActivity's content-view hook. createContentView
 * inflates the tab-and-pager layout and keeps both views. The rest of onCreate then lets
 * subclasses hook the root, load data and attach a pager adapter, in that order. Only after that
 * are the tabs bound and the page listener added. Sharing is redirected from a snapshot to an
 * EventBus post of the current page index.
 */
package oms.mmc.app.baziyunshi.activity;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.greenrobot.eventbus.EventBus;

import oms.mmc.app.baziyunshi.R;
import oms.mmc.app.baziyunshi.entity.PositionBean;
import oms.mmc.app.baziyunshi.widget.tab.SlidingTabLayout;

/**
 * Base of the tabbed bazi screens: tabs over a ViewPager of reading pages. The order is content view, onViewInit,
 * initData, initAdapter, then the tabs; each page selection calls onPageChanged. Share sends the page index, which
 * the page of that type answers.
 */
public abstract class BaseDetailActivity extends BaseActivity {

    protected ViewPager viewPager;
    protected SlidingTabLayout tabLayout;

    @Override
    protected View createContentView() {
        // Inflated without a parent; BaseActivity's setContentView attaches it with MATCH_PARENT
        // params. Both fields are filled here because this runs inside super.onCreate, before the
        // code below uses them.
        View view = getLayoutInflater().inflate(R.layout.eightcharacters_bazi_tab_vp_activity_base1, null);
        tabLayout = view.findViewById(R.id.detail_ui_tabs);
        viewPager = view.findViewById(R.id.detail_ui_pager);
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // android.R.id.content is the frame holding the view that createContentView returned.
        onViewInit(findViewById(android.R.id.content));
        initData();
        initAdapter();
        // Bound after initAdapter, so the pager already has its adapter and page titles when the
        // tabs read it.
        tabLayout.setViewPager(viewPager);
        // Added after initAdapter, so a setCurrentItem call made there never reaches
        // onPageChanged; only later selections do.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onPageChanged(position);
            }
        });
    }

    protected void onViewInit(View rootView) {
    }

    protected void initData() {
    }

    protected abstract void initAdapter();

    /** Whether the screen wants the first-use guide; no screen shows one yet. */
    protected boolean shouldShowGuide() {
        return false;
    }

    protected void onPageChanged(int position) {
    }

    protected void onShare() {
        // Nothing is shared from here directly: whichever code listens for PositionBean on the
        // default bus receives the index and handles it.
        EventBus.getDefault().post(new PositionBean(viewPager.getCurrentItem()));
    }

    @Override
    protected void onShareClicked() {
        onShare();
    }
}
