/*
 * Puts one of two fragment pages into a shared container, switching between them from two toolbar
 * tabs. Each page is created on first use, and the other page is hidden in the same transaction.
 * onCreate first looks up pages the fragment manager restored under the tags luofei_tab_0 and
 * luofei_tab_1, so a recreated activity reuses them instead of adding copies. It then selects the
 * tab given by the ext_data_1 extra. currentTab links selectTab, the options menu and menu clicks:
 * the correct icon and the correction window are live only while index 0 is showing.
 */
package com.velviria.huangli.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velviria.huangli.R;
import com.velviria.huangli.base.fragment.BaseFragment;
import com.velviria.huangli.customview.LuopanCorrectWindow;
import com.velviria.huangli.fragment.FeixingFragment;
import com.velviria.huangli.fragment.LuopanFragment;
import com.velviria.huangli.util.ResUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the compass page (LuopanFragment) and the flying stars (FeixingFragment) in alc_zeri_main_content, switched by two toolbar tabs.
 * The yi tab maps to index 0 and the ji tab to index 1.
 */
public class LuoFeiActivity extends AlcBaseActivity implements View.OnClickListener {
    private TextView jiTab;
    private TextView yiTab;
    private LuopanFragment luopanFragment;
    private List<BaseFragment> fragments;

    /**
     * -1 means no page has been selected yet, so the first selectTab call from onCreate goes ahead
     * for index 0 or 1.
     */
    private int currentTab = -1;

    /**
     * 隐藏所有Fragment
     */
    private void hideAllFragments(FragmentTransaction fl) {
        // Hides every page that exists, in the same transaction that will add or show the target,
        // so only the target is visible after commit.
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
        // Clicking the tab that is already showing starts no new transaction.
        if (index == currentTab) {
            return;
        }
        // Before the options menu is built this field is null; onCreateOptionsMenu then sets the
        // same icon itself from currentTab.
        if (correctMenuItem != null) {
            if (index == 0) {
                correctMenuItem.setIcon(R.drawable.alc_luopan_correct_icon);
            } else if (index == 1) {
                // On the flying-star page the item keeps its place but shows a transparent icon,
                // and onOptionsItemSelected ignores it.
                correctMenuItem.setIcon(R.drawable.transparent);
            }
        }
        showFragment(index);
        currentTab = index;
    }

    private void showFragment(int index) {
        // Other indices change nothing here, but selectTab still stores them as currentTab.
        if (index == 0 || index == 1) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction fl = fm.beginTransaction();
            hideAllFragments(fl);
            // A null slot means the page was neither created earlier nor found among restored
            // fragments, so it is added now rather than shown.
            if (fragments.get(index) == null) {
                if (index == 0) {
                    // The field is kept in step with slot 0 because onActivityResult forwards
                    // results through it.
                    luopanFragment = new LuopanFragment();
                    fragments.set(0, luopanFragment);
                } else {
                    fragments.set(1, new FeixingFragment());
                }
                // This tag is the one onCreate looks up, which is how a restored page is found
                // again after recreation.
                fl.add(R.id.alc_zeri_main_content, fragments.get(index), "luofei_tab_" + index);
                // The caller gets RESULT_OK as soon as either page has been created.
                setResult(RESULT_OK);
            } else {
                fl.show(fragments.get(index));
            }
            fl.commit();
        }
    }


    public void initTop() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The ji view gets the flying-star title and the yi view gets the compass title, matching
        // onClick's yi to 0 and ji to 1.
        jiTab = toolbar.findViewById(R.id.alc_zeri_lly_ji);
        yiTab = toolbar.findViewById(R.id.alc_zeri_lly_yi);
        jiTab.setText(R.string.alc_card_title_feixing);
        yiTab.setText(R.string.alc_title_luoapan);
        if (jiTab != null && yiTab != null) {
            jiTab.setOnClickListener(this);
            yiTab.setOnClickListener(this);
        }
    }

    /**
     * true gives yi the tab background and primary color and resets ji to transparent with white
     * text; false swaps the roles. Styling is separate from selectTab, so a caller must call both.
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
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed straight to the compass page, whichever tab is showing.
        luopanFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // The style is reapplied even when the tab is already current; selectTab then returns at
        // once.
        if (v.getId() == R.id.alc_zeri_lly_yi) {
            updateTabStyle(true);
            selectTab(0);
        } else if (v.getId() == R.id.alc_zeri_lly_ji) {
            updateTabStyle(false);
            selectTab(1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alc_activity_luofei_main);
        initTop();

        // The compass and the flying-star slots stay null until showFragment creates their fragments
        // or the restored ones are found.
        fragments = new ArrayList<>(2);
        // Restored fragments are found by tag and cast, so each slot holds the instance the
        // fragment manager kept, or null.
        luopanFragment = (LuopanFragment) getSupportFragmentManager().findFragmentByTag("luofei_tab_0");
        fragments.add(luopanFragment);
        fragments.add((BaseFragment) getSupportFragmentManager().findFragmentByTag("luofei_tab_1"));

        // A missing extra gives 0, the compass page. updateTabStyle(index == 0) highlights ji for
        // any other value.
        int index = getIntent().getIntExtra("ext_data_1", 0);
        selectTab(index);
        updateTabStyle(index == 0);
    }

    private MenuItem correctMenuItem = null;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 加载指南针的菜单
        getMenuInflater().inflate(R.menu.alc_luopan, menu);
        // 找到校正的那个按钮
        correctMenuItem = menu.findItem(R.id.alc_menu_luopan_correct);

        // While currentTab is still -1, the icon stays as inflated.
        if (currentTab == 0) {
            correctMenuItem.setIcon(R.drawable.alc_luopan_correct_icon);
        } else if (currentTab == 1) {
            correctMenuItem.setIcon(R.drawable.transparent);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // Any exception thrown by super.onDestroy is caught and dropped, so it does not propagate
        // out of destruction.
        try {
            super.onDestroy();
        } catch (Exception e) {
            String str = "reason:" + e.getLocalizedMessage();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The correct item acts only on the compass page; any other item, or this item on page 1,
        // falls through to super.
        if (currentTab == 0 && item.getItemId() == R.id.alc_menu_luopan_correct) {
            // 显示校正dialog
            LuopanCorrectWindow luopanCorrectWindow = new LuopanCorrectWindow(this);
            luopanCorrectWindow.show(getWindow().getDecorView(), false);
        }
        return super.onOptionsItemSelected(item);
    }
}
