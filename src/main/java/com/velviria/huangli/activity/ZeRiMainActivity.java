/*
 * Switches between two ZeriMainFragment pages, index 0 for the yi tab and index 1 for the ji tab,
 * in one container under toolbar tabs. showFragment creates each page on first use from the intent
 * extras plus its index. Pages are tagged zeri_tab_0 and zeri_tab_1 so onCreate can pick up
 * instances the fragment manager restored instead of adding new ones. selectTab skips the tab
 * already stored in currentTab, which starts at -1. A tab click logs an analytics event, restyles
 * the tabs, then selects the page; the collect menu item opens ZeriCollectActivity.
 */
package com.velviria.huangli.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velviria.huangli.R;
import com.velviria.huangli.fragment.ZeriMainFragment;
import com.velviria.huangli.util.ResUtils;
import com.velviria.huangli.util.StatusBarUtils;
import com.velviria.huangli.util.TongjiUtils;

import java.util.ArrayList;

/**
 * 宜忌首页
 */
public class ZeRiMainActivity extends AlcBaseActivity implements View.OnClickListener {
    private TextView jiTab;
    private TextView yiTab;
    /**
     * Two slots, one per tab, each null until that tab is first shown or restored.
     */
    private ArrayList<ZeriMainFragment> fragments;

    /**
     * -1 until the first selection, so onCreate's call for index 0 or 1 is not skipped.
     */
    private int currentTab = -1;

    /**
     * 隐藏所有Fragment
     */
    private void hideAllFragments(FragmentTransaction fl) {
        // Every existing page is hidden in the same transaction that will add or show the target.
        for (Fragment f : fragments) {
            if (f != null) {
                fl.hide(f);
            }
        }
    }


    /**
     * 当前展示的index页面
     */
    private void selectTab(int index) {
        // Clicking the current tab again starts no transaction.
        if (index == currentTab) {
            return;
        }

        showFragment(index);
        currentTab = index;
    }

    private void showFragment(int index) {
        // Other indices change nothing here, though selectTab still records them.
        if (index == 0 || index == 1) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction fl = fm.beginTransaction();
            hideAllFragments(fl);
            if (fragments.get(index) == null) {
                // Each page gets the full intent extras plus its own index.
                fragments.set(index, ZeriMainFragment.newInstance(getIntent().getExtras(), index));
                // This tag is the one onCreate looks up after recreation.
                fl.add(R.id.alc_zeri_main_content, fragments.get(index), "zeri_tab_" + index);
            } else {
                fl.show(fragments.get(index));
            }
            fl.commit();
        }
    }

    public void initTopyiji() {
        // Listeners are attached only when both tab views exist in the toolbar.
        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        jiTab = toolbar.findViewById(R.id.alc_zeri_lly_ji);
        yiTab = toolbar.findViewById(R.id.alc_zeri_lly_yi);
        if (jiTab != null && yiTab != null) {
            yiTab.setOnClickListener(this);
            jiTab.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The analytics event is logged before the page switches, even when the tab is already
        // current.
        if (v.getId() == R.id.alc_zeri_lly_yi) {
            TongjiUtils.addTongji(getApplicationContext(), "zeri_unlock_top_yi_click");
            updateTabStyle(true);
            selectTab(0);
        } else if (v.getId() == R.id.alc_zeri_lly_ji) {
            TongjiUtils.addTongji(getApplicationContext(), "zeri_unlock_top_ji_click");
            updateTabStyle(false);
            selectTab(1);
        }
    }

    /**
     * true highlights yi and clears ji; false does the reverse, using the same background and
     * colors.
     */
    private void updateTabStyle(boolean isSelectYi) {
        if (isSelectYi) {
            yiTab.setBackgroundResource(R.drawable.almanac_zeri_tab_title_bg);
            yiTab.setTextColor(ResUtils.getColor(R.color.alc_base_colorPrimary));

            jiTab.setBackgroundColor(Color.TRANSPARENT);
            jiTab.setTextColor(ResUtils.getColor(R.color.oms_mmc_white));
        } else {
            jiTab.setBackgroundResource(R.drawable.almanac_zeri_tab_title_bg);
            jiTab.setTextColor(ResUtils.getColor(R.color.alc_base_colorPrimary));

            yiTab.setBackgroundColor(Color.TRANSPARENT);
            yiTab.setTextColor(ResUtils.getColor(R.color.oms_mmc_white));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusTransparent(this);
        // With no intent, onCreate returns after the status bar setup, without inflating the
        // layout or showing a page.
        if (getIntent() == null) {
            return;
        }
        setContentView(R.layout.alc_activity_zeri_main);
        initTopyiji();
        fragments = new ArrayList<>(2);
        fragments.add((ZeriMainFragment) getSupportFragmentManager().findFragmentByTag("zeri_tab_0"));
        fragments.add((ZeriMainFragment) getSupportFragmentManager().findFragmentByTag("zeri_tab_1"));
        // The tab highlight is not set at this point and changes only on click.
        int index = getIntent().getIntExtra("ext_data_1", 0);
        selectTab(index);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.alc_toolbar_menu_zeri, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The collect item is handled here and reports the click as consumed; other items go to
        // super.
        if (item.getItemId() == R.id.alc_zeri_menu_collect) {
            Intent intent = new Intent(getActivity(), ZeriCollectActivity.class);
            getActivity().startActivity(intent);
            TongjiUtils.addTongji(getApplicationContext(), "zeri_unlock_top_collect_click");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
