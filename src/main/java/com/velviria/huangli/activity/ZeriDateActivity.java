/*
 * Shows the dates for one ZeriType on two ViewPager pages, a yi page and a ji page, each a
 * ZeriDateFragment built from its own type object. The type comes from the ext_data extra. Its
 * isYi flag only chooses the starting page: afterwards the received object is set to yi, and a
 * copy with isYi false feeds the second page. For double types, the marry-ask config string from
 * DataStore is parsed into MarryAskPrefs before the pages are built. Tapping the toolbar scrolls
 * the current page to its top.
 */
package com.velviria.huangli.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.velviria.huangli.R;
import com.velviria.huangli.bean.ZeriType;
import com.velviria.huangli.fragment.ZeriDateFragment;
import com.velviria.huangli.util.LocaleUtil;
import com.velviria.huangli.util.MarryAskPrefs;
import com.velviria.huangli.util.StatusBarUtils;
import com.velviria.huangli.util.TongjiUtils;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.util.DataStore;

import org.json.JSONException;
import org.json.JSONObject;

public class ZeriDateActivity extends AlcBaseActivity{
    private final static String TAG = ZeriDateActivity.class.getSimpleName();

    private Toolbar toolbar2;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private List<ZeriDateFragment> fragments;

    /**
     * Builds an intent with the same ext_data extra that onCreate reads back.
     */
    public static Intent getIntent(Context context, ZeriType zeriType) {
        Intent intent = new Intent(context, ZeriDateActivity.class);
        intent.putExtra("ext_data", zeriType);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtils.setStatusTransparent(this);

        toolbar2 = getToolbar();
        setActionBarTitleText("");
        toolbar2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // instantiateItem returns the fragment already attached for the current page, so
                // scrollToTop acts on the visible list.
                ZeriDateFragment zeriDateFragment = (ZeriDateFragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem());
                zeriDateFragment.scrollToTop();
            }
        });
        ZeriType type = (ZeriType) getIntent().getSerializableExtra("ext_data");
        loadMarryAskConfig(type.isDouble);
        // Read before the next lines overwrite isYi, so the starting page still follows the
        // caller's choice.
        boolean isYi = type.isYi;
        viewPager = findViewById(R.id.alc_zeri_date_viewpager);
        tabLayout = findViewById(R.id.alc_zeri_date_tab);
        fragments = new ArrayList<>();
        // This changes the object taken from the intent; it becomes the yi page's type.
        type.isYi = true;
        fragments.add(ZeriDateFragment.newInstance(type));
        // A separate copy keeps the ji page from sharing the yi page's flag; it is built with isYi
        // true, then set to false.
        ZeriType type2 = new ZeriType(type.name, type.id, type.isYi, type.isDouble);
        type2.isYi = false;
        fragments.add(ZeriDateFragment.newInstance(type2));
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Page 0 is titled yi and every other page ji, padded with spaces.
                if (position == 0) {
                    return "   宜   ";
                } else {
                    return "   忌   ";
                }
            }
        });
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                if (!TextUtils.isEmpty(tab.getText())) {
                    if ("忌".equals(tab.getText())) {

                    }
                }
                // Logs a separate analytics event for each tab when it is selected.
                if (tab.getPosition() == 0) {
                    TongjiUtils.addTongji(getApplicationContext(), "zeri_list_yi_click");
                } else {
                    TongjiUtils.addTongji(getApplicationContext(), "zeri_list_ji_click");
                }
            }


        });
        // A caller's isYi of true opens the yi page; false opens the ji page.
        viewPager.setCurrentItem(isYi ? 0 : 1);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.almanac_zeri_shoucang, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.almanac_zeri_menu_shoucang) {
            Intent intent = new Intent(getActivity(), ZeriCollectActivity.class);
            getActivity().startActivity(intent);
            TongjiUtils.addTongji(getApplicationContext(), "zeri_list_collect_click");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only double types read the config. If the stored string does not parse as JSON, the prefs
     * are reset to closed with an empty url and title.
     */
    private void loadMarryAskConfig(boolean isDouble) {
        if (isDouble) {
            //双喜标志,读取结婚咨询
            String marryAskConfig = DataStore.getData(getApplicationContext(), "alc_zeri_marry_ask_v2");
            try {
                JSONObject jsonObject = new JSONObject(marryAskConfig);
                // Missing keys default to closed and empty strings.
                boolean isOpen = jsonObject.optBoolean("isOpen", false);
                String url = jsonObject.optString("url", "");
                String fantiTitle = jsonObject.optString("fanti", "");
                String jiantiTitle = jsonObject.optString("jianti", "");
                MarryAskPrefs.setOpen(getApplicationContext(), isOpen);
                MarryAskPrefs.setUrl(getApplicationContext(), url);
                int languageCode = LocaleUtil.getLanguageCodeDefautl(getApplicationContext());
                // Language code 0 uses the jianti title; any other code uses fanti.
                if (languageCode == 0) {
                    MarryAskPrefs.setButtonTitle(getApplicationContext(), jiantiTitle);
                } else {
                    MarryAskPrefs.setButtonTitle(getApplicationContext(), fantiTitle);
                }

                String msg = "结婚说友盟参数alc_zeri_marry_ask：" + marryAskConfig;
            } catch (JSONException e) {
                MarryAskPrefs.setOpen(getApplicationContext(), false);
                MarryAskPrefs.setUrl(getApplicationContext(), "");
                MarryAskPrefs.setButtonTitle(getApplicationContext(), "");
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Whatever layout id is passed in, the date layout is inflated and set as a View.
        View view = getLayoutInflater().inflate(R.layout.alc_activity_zeri_date, null);
        setContentView(view);
    }
}
