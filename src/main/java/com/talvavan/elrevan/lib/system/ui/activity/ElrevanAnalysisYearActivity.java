/*
 * Shows a detailed yearly reading for the stored person as a row of tabs over a ViewPager.
 * onCreate reads the year from the intent extras, gets the person from PersonHolder, starts
 * initData, and builds the natal chart and that year's annual chart. initData asks
 * ElreVanCoreRequestManager for the reading and, once a list of sections comes back, builds
 * YearPagerAdapter with one LiuNianFragment per section and wires the tabs to the pager.
 * getYunChengSheetDatas turns a section index into star-based text from LiuNianDataReader, using
 * the annual chart. The share menu item either shares a drawable or captures the window, with
 * isSharing allowing only one share at a time.
 */
package com.talvavan.elrevan.lib.system.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velviria.fengshui.pass.order.LoadStateView;
import com.velviria.fengshui.lib_base.core.DataCallback;
import com.velviria.lamandys.liba_datapick.DataPick;

import elrevan.plug.lib.system.core.ui.main.LiuNianFragment;
import elrevan.plug.util.PersonHolder;
import elrevan.plug.util.ShareCallback;
import elrevan.plug.util.ShareUtil;
import elrevan.dialog.tips.TipsDialogs;
import elrevan.birth.info.ContactBirthInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oms.mmc.fortunetelling.fate.ziwei2014.library.R;
import oms.mmc.fortunetelling.independent.elrevan.ElreVanBaseActionBarActivity;
import oms.mmc.fortunetelling.independent.ziwei.bean.ZiWeiDataBean;
import oms.mmc.fortunetelling.independent.ziwei.bean.ZiWeiLiuNianXiangPiBean;
import oms.mmc.fortunetelling.independent.elrevan.chart.NatalChart;
import oms.mmc.fortunetelling.independent.elrevan.chart.AnnualChartData;
import oms.mmc.fortunetelling.independent.elrevan.chart.Palace;
import oms.mmc.fortunetelling.independent.elrevan.chart.Star;
import oms.mmc.fortunetelling.independent.elrevan.chart.ElrevanChart;
import oms.mmc.fortunetelling.independent.elrevan.data2.LiuNianDataReader;
import oms.mmc.fortunetelling.independent.elrevan.net.ElreVanCoreRequestManager;
import oms.mmc.fortunetelling.independent.ziwei.view.tab.SlidingTabLayouts;
import oms.mmc.permissionshelper.PermissionHelper;

public class ElrevanAnalysisYearActivity extends ElreVanBaseActionBarActivity {

    private static final String TAG = ElrevanAnalysisYearActivity.class.getSimpleName();
    public int mYear;
    public ViewPager mViewPager;
    PermissionHelper permissionHelper;
    public ContactBirthInfo mContact;
    private SlidingTabLayouts tabLayout;
    private YearPagerAdapter pagerAdapter;
    private AnnualChartData liuNianComponent;
    private NatalChart mingPan;
    private Bundle intentArguments;
    private LoadStateView loadStateView;
    /**
     * Sections of the downloaded reading, one inner list per page; stays null until a response
     * arrives, and YearPagerAdapter reads entry i for page i.
     */
    private List<List<ZiWeiLiuNianXiangPiBean>> bean;
    private int[] gongOrder = new int[]{0, 11, 4, 8, 5, 3, 1, 9, 6, 5};
    private boolean isSharing = false;

    String[] tabTitles;

    /**
     * Does nothing while mViewPager is null, which is why onCreate looks up the pager before
     * calling initData. Retrying from the load view reruns the request with the original intent
     * extras.
     */
    private void setLoadState(int state) {
        if (mViewPager != null) {
            LoadStateView.setStatus(mViewPager, loadStateView, state, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    initData(intentArguments);
                }
            });
        }
    }

    /**
     * Returns at once while a share is still running. isSharing is cleared in the share callback,
     * or right here when the window capture throws.
     */
    private void share() {
        if (isSharing) {
            return;
        }
        ShareCallback callback = new ShareCallback() {
            @Override
            public void shareResult(boolean isSuccess, String channel) {
                // Logs one analytics "Share" event per result, with status "1" on success and "0"
                // on failure, along with the chosen channel.
                DataPick.getInstance().addEventCustom("Share")
                        .putCustomProperty("content", "流年运程详批分享")
                        .putCustomProperty("channel", channel)
                        .putCustomProperty("status", String.valueOf(isSuccess ? 1 : 0)).build()
                        .logConvertJson();
                isSharing = false;
            }
        };
        isSharing = true;
        // On the isGm path ShareUtil shares a drawable. On the other path the decor view's drawing
        // cache is built first, so the whole visible window is shared.
        if (isGm) {
            ShareUtil.executeShareDrawable(getActivity(), permissionHelper, callback);
        } else {
            View v;
            try {
                v = getWindow().getDecorView();
                v.setDrawingCacheEnabled(true);
                v.buildDrawingCache();
            } catch (Exception e) {
                isSharing = false;
                e.printStackTrace();
                return;
            }
            ShareUtil.executeShare(getActivity(), v, permissionHelper, callback);
        }

    }

    /**
     * Extras for starting this screen; onCreate reads the "year" key and onSuccess reads
     * "showLoginTips", which is false when absent.
     */
    public static Bundle getArguments(int year) {
        Bundle bundle = new Bundle();
        bundle.putInt("year", year);
        return bundle;
    }

    public static Bundle getArguments(int year, boolean isShowLoginTips) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("showLoginTips", isShowLoginTips);
        bundle.putInt("year", year);
        return bundle;
    }

    private void initData(final Bundle bundle) {
        // State codes as used here: 1 while loading, 2 after a request error, 3 when the response
        // has no section list, 4 once the pages are built.
        setLoadState(1);
        // The birthday needs at least four characters, or substring throws. A 12-character value
        // keeps its first 8.
        String today = mContact.getContact().getBirthday();
        // drop the trailing four characters of the birthday
        today = today.substring(0, today.length() - 4);
        // Gender 1 maps to "male"; any other value maps to "female".
        String sex = mContact.getGender() == 1 ? "male" : "female";
        // The request is tagged with TAG, and onDestroy cancels by that same tag.
        ElreVanCoreRequestManager.Companion.getInstance().<ZiWeiDataBean>requestElrevanData(getActivity(), mContact.getName(), today, sex, mYear, -1, "", "liuNianXiangPi", TAG).execute(new DataCallback<ZiWeiDataBean>() {
            @Override
            public void onCacheSuccess(com.lzy.okgo.model.Response<ZiWeiDataBean> response) {
                super.onCacheSuccess(response);
                // A cached response goes through the same path as a network one, so the pages can
                // be built from cache.
                onSuccess(response);
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<ZiWeiDataBean> response) {
                super.onError(response);
                setLoadState(2);
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<ZiWeiDataBean> response) {
                ZiWeiDataBean body = response.body();
                // Assumes body and getData() are non-null; only the section list itself is
                // checked.
                bean = body.getData().getLiuNianXiangPi();
                if (bean != null) {
                    setLoadState(4);
                    // The adapter must exist before initView attaches it to the pager, and
                    // initView must run before initTabs, which uses tabLayout and the pager's
                    // adapter.
                    pagerAdapter = new YearPagerAdapter(ElrevanAnalysisYearActivity.this, getSupportFragmentManager());
                    initView();
                    initTabs();
                    // The login tips dialog appears only when the launch extras set
                    // "showLoginTips" to true.
                    if (bundle != null && bundle.getBoolean("showLoginTips", false)) {
                        TipsDialogs.loginTips(getActivity());
                    }
                } else {
                    setLoadState(3);
                }

            }
        });
    }

    // ids of the main stars (0..13) in the given palace, sorted
    public Integer[] getMainZhuXing(Palace gongData) {
        // Collections.sort orders the list returned by getStars by Star's natural order, so the
        // returned ids follow that order rather than numeric order.
        List<Star> stars = gongData.getStars();
        List<Integer> list = new ArrayList<>();
        Collections.sort(stars);
        for (Star star : stars) {
            int id = star.getId();
            if (id >= 0 && id <= 13) {
                list.add(id);
            }
        }
        // Returns an empty array when no star id falls in the 0..13 range.
        return list.toArray(new Integer[0]);
    }

    /**
     * Built lazily and then reused, so every caller gets the same annual chart for mYear. onCreate
     * normally fills it already.
     */
    public AnnualChartData getMingPanLiuNianComponent() {
        if (liuNianComponent == null) {
            liuNianComponent = ElrevanChart.getInstance(getActivity()).getMingPanLiuNianPan(mingPan, mYear);
        }
        return liuNianComponent;
    }

    /**
     * Maps a section index to a palace through LiuNianFragment.getLiuNianGong, collects that
     * palace's main-star ids, and passes the index and ids to LiuNianDataReader.
     */
    public List<LiuNianDataReader.LiuNianStarItem> getYunChengSheetDatas(int position) {
        if (liuNianComponent == null) {
            liuNianComponent = ElrevanChart.getInstance(getActivity()).getMingPanLiuNianPan(mingPan, mYear);
        }
        int liuNianGong = LiuNianFragment.getLiuNianGong(liuNianComponent, position);
        Palace gongData = liuNianComponent.getGongData(liuNianGong);
        String pos = "2016LiuNian pos:" + position + "   宫名：" + gongData.getMinggong() + "size:" + gongData.getStars().size();
        Integer[] zhuxings = getMainZhuXing(gongData);
        boolean isEmpty = zhuxings.length <= 0;
        if (isEmpty) {
            // no main star here: use the opposite palace
            liuNianGong += 6;
            int rightPosition = ElrevanChart.getAbsPostion(liuNianGong, 12);
            gongData = liuNianComponent.getGongData(rightPosition);
            zhuxings = getMainZhuXing(gongData);
        }
        LiuNianDataReader reader = new LiuNianDataReader(this);
        return reader.getYunChengData(position, zhuxings);
    }

    /**
     * Must run after initView. The adapter listens to page changes on both the tab strip and the
     * pager.
     */
    public void initTabs() {
        tabLayout.setCustomTabView(R.layout.eightcharacters_bazi_tab_indicator, R.id.tv_tab_title);
        tabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.fslp_base_tab_selected));
        tabLayout.setDistributeEvenly(true);
        tabLayout.setViewPager(mViewPager);
        tabLayout.setOnPageChangeListener(pagerAdapter);
    }

    public void initView() {
        tabLayout = (SlidingTabLayouts) findViewById(R.id.pager_sliding_layout);
        mViewPager = (ViewPager) findViewById(R.id.viewpager_layout);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setOnPageChangeListener(pagerAdapter);
        // Hides the bmb view on this screen.
        findViewById(R.id.bmb).setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 1 for request code 1 closes this screen too.
        if (requestCode == 1 && resultCode == 1) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.elrevan_plug_activity_liunian_detail);
        // Loaded before initData because YearPagerAdapter sizes itself and titles its pages from
        // this array.
        tabTitles = getResources().getStringArray(R.array.elrevan_plug_liu_nian_xiang_pi);
        // The extras must be present, as built by getArguments. getInt returns 0 when "year" is
        // missing.
        Bundle extras = getIntent().getExtras();
        intentArguments = extras;
        mYear = extras.getInt("year");
        setBarTitle(getString(R.string.elrevan_plug_liunian_detail_title, mYear));

        permissionHelper = new PermissionHelper();
        mContact = PersonHolder.getPersonWrap(false);
        mViewPager = (ViewPager) findViewById(R.id.viewpager_layout);
        loadStateView = findViewById(R.id.statuView);
        initData(extras);
        // The natal chart and annual chart are built from the same PersonHolder entry that
        // supplied the request's name, birthday and gender.
        mingPan = ElrevanChart.getInstance(getActivity()).getMingPan(getActivity(), mContact.getPersonLunar(), mContact.getGender());
        liuNianComponent = ElrevanChart.getInstance(getActivity()).getMingPanLiuNianPan(mingPan, mYear);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.liunian_daily_menu, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending requests tagged for this screen when it is destroyed.
        ElreVanCoreRequestManager.Companion.getInstance().cancel(TAG);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.elrevan_plug_liunian_share) {
            share();
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards permission results to the helper that ShareUtil was given, so a share waiting
        // on a permission can continue.
        permissionHelper.dealResult(requestCode, permissions, grantResults);
    }

    /**
     * Builds every fragment up front and returns those same instances from getItem. It also
     * listens to page scrolling so the visible fragment can set up its flow view.
     */
    public class YearPagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {
        LayoutInflater inflater;
        AppCompatActivity activity;
        private List<LiuNianFragment> items;

        public YearPagerAdapter(AppCompatActivity activity, FragmentManager fm) {
            super(fm);
            inflater = LayoutInflater.from(activity);
            this.activity = activity;
            this.items = new ArrayList<>();
            // The page count is two less than the title count. With 12 titles, pages 0..9 are
            // built and bean needs at least 10 entries, or get(i) throws.
            for (int i = 0; i < tabTitles.length - 2; i++) {
                LiuNianFragment fragment = LiuNianFragment.newInstance(i, bean.get(i));
                items.add(fragment);
            }
        }

        @Override
        public int getCount() {
            return tabTitles.length - 2;
        }

        @Override
        public LiuNianFragment getItem(int position) {
            return items.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are taken from the start of the array, so the last two titles are never
            // shown.
            return tabTitles[position];
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }

        @Override
        public void onPageScrolled(int position, float v, int i2) {
            // Called repeatedly during scrolling; setupFolwView runs only while that fragment is
            // attached.
            LiuNianFragment remove = getItem(position);
            if (remove != null && remove.isAdded()) {
                remove.setupFolwView(position);
            }
        }

        @Override
        public void onPageSelected(int i) {
        }
    }
}
