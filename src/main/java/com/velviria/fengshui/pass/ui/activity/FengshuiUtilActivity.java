/*
 * Shows a two-tab feng shui tools page. The tabs are "实景风水" (TakeFangweiFragment) and "户型分析"
 * (FslpHouseFragment), held in a ViewPager linked to a TabLayout. Each tab gets a custom label
 * view, coloured by whether it is selected. A page listener recolours the labels and logs a stats
 * event on each page change. Activity results are also passed to the first tab's fragment.
 */
package com.velviria.fengshui.pass.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.utils.CommonUtils;
import com.velviria.fengshui.pass.adapter.GongweiPagerAdapter;
import com.velviria.fengshui.pass.ui.fragment.FslpHouseFragment;
import com.velviria.fengshui.pass.ui.fragment.TakeFangweiFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 风水工具页
 *
 */
public class FengshuiUtilActivity extends FslpBaseTitleActivity {
    // tab布局
    private TabLayout tabLayout;
    // tab对应的内容界面
    private ViewPager viewPager;
    // tab标题
    private String[] tabTitles;
    // 实景风水界面
    private TakeFangweiFragment takeFangweiFragment;

    /**
     * Tab 0 starts in the base text colour and the rest in #E7BA99, matching the pager's first
     * page being selected at start.
     */
    private View createTabView(int position) {
        View tabView = LayoutInflater.from(this).inflate(R.layout.view_gongwei_tab, null);
        TextView tv = tabView.findViewById(R.id.tab_item_textview);
        tv.setText(tabTitles[position]);
        tv.setTextSize(16f);
        tv.setGravity(Gravity.CENTER);
        if (position == 0) {
            tv.setTextColor(this.getResources().getColor(R.color.fslp_base_text_1));
        } else {
            int color = Color.parseColor("#E7BA99");
            tv.setTextColor(color);
        }
        return tabView;
    }

    /**
     * 初始化tab
     */
    private void setupTabs() {
        // The titles and fragments are paired by position, so both must keep the same order and
        // length.
        tabTitles = new String[]{"实景风水", "户型分析"};
        List<Fragment> list = new ArrayList<>();
        // Kept in a field so onActivityResult can reach it.
        takeFangweiFragment = new TakeFangweiFragment();
        list.add(takeFangweiFragment);
        list.add(new FslpHouseFragment());
        GongweiPagerAdapter viewPagerAdapter = new GongweiPagerAdapter(getSupportFragmentManager(), tabTitles, list);
        viewPager.setAdapter(viewPagerAdapter);
        // Tabs are built from the adapter here, so the custom views can only be set afterwards.
        tabLayout.setupWithViewPager(viewPager);
        //设置自定义tab
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(createTabView(i));
            }
        }
    }

    /**
     * 初始化tab滑动的监听
     */
    private void initPageListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }
            @Override
            public void onPageScrollStateChanged(int i) {
            }
            @Override
            public void onPageSelected(int i) {
                // Every tab label is first reset to the inactive colour. The selected one then
                // gets the base text colour, but only if its custom view is itself a TextView.
                View customView = tabLayout.getTabAt(i).getCustomView();
                for (int m = 0; m < tabTitles.length; m++) {
                    ((TextView) tabLayout.getTabAt(m).getCustomView()).setTextColor(Color.parseColor("#E7BA99"));
                }
                if (customView != null && customView instanceof TextView) {
                    ((TextView) customView).setTextColor(getActivity().getResources().getColor(R.color.fslp_base_text_1));
                }
                // Selecting page 0 logs "bangongzhuo_tab"; any other page logs "shijing_tab".
                if (i == 0) {
                    CommonUtils.addTongji(getActivity(), "bangongzhuo_tab");
                } else {
                    CommonUtils.addTongji(getActivity(), "shijing_tab");
                }
            }
        });
    }

    private void initView() {
        tabLayout = findViewById(R.id.util_tab);
        viewPager = findViewById(R.id.util_content);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the activity's own handling, the result is also handed to the first tab's
        // fragment.
        takeFangweiFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_fengshui_util);
        // Views must be found before the tabs are built, and the tabs before the page listener
        // reads them.
        initView();
        setupTabs();
        initPageListener();
    }

    @Override
    protected void styleTitleText(TextView titleText) {
        super.styleTitleText(titleText);
        titleText.setText("风水工具");
    }
}
