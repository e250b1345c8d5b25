/*
 * Order record screen built from a three-page tab pager. onCreate turns ads off, sets the layout
 * and title, then calls setupViewPager. That method fills a JieYiTabPagerAdapter with two
 * JieYiOrderListFragment pages and one JieYiOrderFragment, all created with false and all under
 * the same tab title, and binds it to the CustomViewPager and TabLayout. The back button finishes
 * the screen, and the other lifecycle overrides only call super.
 */
package com.velviria.lib.jieyizhuanqu.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.velviria.lib.jieyizhuanqu.R;
import com.velviria.lib.jieyizhuanqu.adapter.JieYiTabPagerAdapter;
import com.velviria.lib.jieyizhuanqu.bean.OrderRecordData;
import com.velviria.lib.jieyizhuanqu.web.JieYiOrderFragment;
import com.velviria.lib.jieyizhuanqu.web.JieYiOrderListFragment;
import com.velviria.lib.jieyizhuanqu.tabs.TabIndicatorUtils;
import com.velviria.lib.jieyizhuanqu.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.app.BaseMMCActionBarActivity;

public class OrderRecordActivity extends BaseMMCActionBarActivity {
    private List<OrderRecordData> orderList = new ArrayList<>();
    private int pageIndex = 1;
    private int pageSize = 10;
    public CustomViewPager viewPager;
    private TabLayout tabLayout;
    private JieYiTabPagerAdapter tabAdapter;
    private int selectedTab = -1;
    private boolean loaded = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestAds(false);
        requestAdsSize(false);
        // The layout must be set before setupViewPager, whose view lookups need it.
        setContentView(R.layout.jieyi_activity_order_record);
        setTitle(this.getString(R.string.bazi_jieyi_order_record_title));
        initView();
        setupViewPager();
    }

    @Override
    protected void bindBackButton(Button leftBtn) {
        super.bindBackButton(leftBtn);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void bindRightButton(Button rightBtn) {
    }

    private void initView() {

    }

    private void setupViewPager() {
        tabAdapter = new JieYiTabPagerAdapter(getSupportFragmentManager());
        // Titles line up with pages by position, so titles[i] labels the i-th fragment added
        // below.
        tabAdapter.setTitles(new String[]{"解疑专区订单" , "解疑专区订单" , "解疑专区订单"});
        tabAdapter.addFragment(JieYiOrderListFragment.newInstance(false));
        tabAdapter.addFragment(JieYiOrderListFragment.newInstance(false));
        tabAdapter.addFragment(JieYiOrderFragment.newInstance(false));

        viewPager = (CustomViewPager) this.findViewById(R.id.baZiPersonAnalyzeViewPager);
        tabLayout = (TabLayout) this.findViewById(R.id.baZiPersonAnalyzeTabLayout);

        viewPager.setAdapter(tabAdapter);
        // A limit of 3 with three pages keeps every page alive, so switching tabs does not rebuild
        // them.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }
        });
        // Called after setAdapter so the tabs are created from the adapter already on the pager.
        tabLayout.setupWithViewPager(viewPager);
        // Runs last so the tabs it adjusts already exist.
        TabIndicatorUtils.setUpIndicatorWidth(tabLayout, 18, 18);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
}
