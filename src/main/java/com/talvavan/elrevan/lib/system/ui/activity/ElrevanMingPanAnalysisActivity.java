/*
 * Shows a person's chart analysis as a swipeable set of tabs, one per palace plus a DaShi tab, and
 * gates extra content behind a pay dialog. onCreate reads the intent extras, builds the person's
 * chart and calls loadMingPanData, whose callback builds the adapter, tabs, floating menu and pay
 * tips in a fixed order. Fragments are created lazily by TabPagerAdapter and kept in a static
 * cache keyed by page index, which is cleared on refresh, back press and destroy. Paying or
 * finishing a rating on resume refreshes the person and recreates every page.
 */
package com.talvavan.elrevan.lib.system.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velviria.fengshui.pass.order.LoadStateView;
import com.lzy.okgo.model.Response;
import com.velviria.fengshui.lib_base.core.DataCallback;
import com.velviria.lamandys.liba_datapick.DataPick;

import org.json.JSONObject;

import elrevan.birth.info.ContactBirthInfo;
import app.elrevan.paydialog.MultiPayDialog2;
import elrevan.main.DaShiFragment;
import com.talvavan.elrevan.lib.system.ui.activity.MingPanDetailFragment;
import elrevan.plug.util.PersonHolder;
import elrevan.plug.util.ShareCallback;
import elrevan.plug.util.ShareUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import oms.mmc.fortunetelling.fate.ziwei2014.library.R;
import oms.mmc.fortunetelling.independent.elrevan.ElreVanBasePayActivity;
import oms.mmc.fortunetelling.independent.ziwei.bean.ZiWeiDaShiZengYanBean;
import oms.mmc.fortunetelling.independent.ziwei.bean.ZiWeiDataBean;
import oms.mmc.fortunetelling.independent.ziwei.bean.ZiWeiMingPanDetailBean;
import oms.mmc.fortunetelling.independent.elrevan.chart.AnnualChartData;
import oms.mmc.fortunetelling.independent.elrevan.chart.NatalChart;
import oms.mmc.fortunetelling.independent.elrevan.chart.Palace;
import oms.mmc.fortunetelling.independent.elrevan.chart.Star;
import oms.mmc.fortunetelling.independent.elrevan.chart.ElrevanChart;
import oms.mmc.fortunetelling.independent.elrevan.data2.YunChengDataReader;
import oms.mmc.fortunetelling.independent.elrevan.data2.YunChengLoader;
import oms.mmc.fortunetelling.independent.ziwei.guide.GuideDialog;
import oms.mmc.fortunetelling.independent.elrevan.net.ElreVanCoreRequestManager;
import oms.mmc.fortunetelling.independent.elrevan.util.ElrevanPreferences;
import oms.mmc.fortunetelling.independent.ziwei.view.boom.BoomButtonFactory;
import oms.mmc.fortunetelling.independent.ziwei.view.boom.BoomMenuButton;
import oms.mmc.fortunetelling.independent.ziwei.view.boom.ButtonEnum;
import oms.mmc.fortunetelling.independent.ziwei.view.boom.OnBoomListener;
import oms.mmc.fortunetelling.independent.ziwei.view.boom.boombuttons.BoomButton;
import oms.mmc.fortunetelling.independent.ziwei.view.boom.boombuttons.ButtonPlaceAlignmentEnum;
import oms.mmc.fortunetelling.independent.ziwei.view.boom.boombuttons.ButtonPlaceEnum;
import oms.mmc.fortunetelling.independent.ziwei.view.boom.piece.PiecePlaceEnum;
import oms.mmc.fortunetelling.independent.ziwei.view.tab.SlidingTabLayouts;
import oms.mmc.config.ConfigManager;
import oms.mmc.util.JsonUtil;
import oms.mmc.permissionshelper.PermissionHelper;

/**
 * 命盘分析
 */

public class ElrevanMingPanAnalysisActivity extends ElreVanBasePayActivity {

    public static final String KEY_POSITION = "position";
    public static final String KEY_FLG_FUSRCEEN = "isflg";
    public static final String KEY_SHOW_PAY_DIALOG = "show_pay_dialog";

    private static final String TAG = ElrevanMingPanAnalysisActivity.class.getSimpleName();


    /**
     * Holds the values 0 to 12 in ascending order, so looking a value up here gives back the same
     * number.
     */
    static final int[] ZHU_PLACE_ORDER = new int[]{
            0, 1, 2, 3,
            4, 5, 6, 7,
            8, 9, 10, 11,
            12
    };

    PermissionHelper permissionHelper;
    /**
     * Static, so it is shared by every instance of this activity and outlives any single one. Keys
     * are adapter page indexes as strings, such as "3", and the cache is emptied in clearData,
     * onBackPressed and notifyDataSetChanged.
     */
    private static Map<String, Fragment> FRAGMENT_CACHE = new HashMap<>();

    /**
     * 提示信息
     */
    public String[] mResultTitle;
    private ContactBirthInfo personInfo;
    private NatalChart mingPan;

    private SlidingTabLayouts tabLayout;
    private TabPagerAdapter pagerAdapter;
    public ViewPager mViewPager;
    private LoadStateView loadStateView;

    private List<ZiWeiMingPanDetailBean> mingPanDetails;
    private ZiWeiDaShiZengYanBean daShiZengYan;
    private Bundle argBundle;

    /**
     * 付费对话框
     */
    private MultiPayDialog2 payDialog;

    private BoomMenuButton boomMenuButton;
    public Future<?> mFuture;
    /**
     * onResume compares the current page against this value before it checks the rating state.
     */
    private int defaultPosition = 1;
    private int liuNianIndex;
    /**
     * Page requested through the intent; it is also what the retry button on the load-state view
     * reloads with.
     */
    private int position;
    public ExecutorService mExecutorService = Executors.newSingleThreadExecutor();


    /**
     * 提示
     */
    public List<String[]> mPayTipsData = new ArrayList<>();

    /**
     * 付费信息
     */
    private List<String[]> payContentTips = new ArrayList<>();

    /**
     * 悬浮菜单按钮数据
     */
    private ArrayList<Pair> boomButtonData = new ArrayList<>();


    private boolean isSharing = false;

    private boolean analysisSetupShown = false;

    /**
     * Returns the index where position sits in ZHU_PLACE_ORDER, or position itself when it is
     * absent. Because the table holds 0 to 12 in order, toTabIndex(5) gives 5 and toTabIndex(20)
     * also gives 20.
     */
    static int toTabIndex(int position) {
        for (int i = 0; i < ZHU_PLACE_ORDER.length; i++) {
            if (ZHU_PLACE_ORDER[i] == position) {
                return i;
            }
        }
        return position;
    }


    /**
     * Fetches the chart detail and DaShi data for the current person, then builds the whole tab UI
     * inside the callback, because the tabs need that data.
     */
    private void loadMingPanData(int position) {
        // A fresh pay dialog is created on every load, so a retry also rebinds it to payManager.
        initPayManager();
        setLoadState(1);
        String birthday = personInfo.getContact().getBirthday();
        // Expects the birthday to have at least four characters and drops the last four. A
        // twelve-character value keeps its first eight.
        String d0 = birthday.substring(0, birthday.length() - 4);
        // A gender of 1 maps to "male"; any other value maps to "female".
        String gender = personInfo.getGender() == 1 ? "male" : "female";
        ElreVanCoreRequestManager.Companion.getInstance().<ZiWeiDataBean>requestElrevanData(getActivity(), personInfo.getName(), d0, gender, 0, -1, "", "mingPanDetail,daShiZengYan", TAG)
                .execute(new DataCallback<ZiWeiDataBean>() {
                    @Override
                    public void onCacheSuccess(Response<ZiWeiDataBean> response) {
                        super.onCacheSuccess(response);
                        // A cached response takes the same path as a network one, so a cache hit
                        // builds the UI as well.
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<ZiWeiDataBean> response) {
                        super.onError(response);
                        setLoadState(2);
                    }

                    @Override
                    public void onSuccess(Response<ZiWeiDataBean> response) {
                        ZiWeiDataBean bean = response.body();
                        mingPanDetails = bean.getData().getMingPanDetail();
                        daShiZengYan = bean.getData().getDaShiZengYan();
                        if (mingPanDetails != null) {
                            // The UI is built in this order on purpose: the adapter must exist
                            // before initView binds it to the pager, and initTabs fills that
                            // adapter before the requested page is selected.
                            setLoadState(4);
                            pagerAdapter = new TabPagerAdapter(ElrevanMingPanAnalysisActivity.this, personInfo, getSupportFragmentManager());
                            mResultTitle = getResources().getStringArray(R.array.elrevan_plug_result_title);
                            showAnalysisSetup();
                            initView();
                            initPayTips();
                            initTabs();
                            mViewPager.setCurrentItem(toTabIndex(position));
                            // argBundle is the intent's extras from onCreate; the pay dialog opens
                            // right away only when the caller asked for it.
                            if (argBundle.getBoolean(KEY_SHOW_PAY_DIALOG, false)) {
                                showPayDialog();
                            }
                        } else {
                            // A response without detail data shows state 3, whereas a failed
                            // request shows state 2.
                            setLoadState(3);
                        }
                    }
                });
    }

    private void initPayManager() {
        // payManager comes from the base pay activity and must be attached before the dialog is
        // shown.
        payDialog = new MultiPayDialog2(this, personInfo);
        payDialog.setPayManager(payManager);
    }

    /**
     * 设置付费的提示
     */
    private void initPayTips() {
        // Appends five arrays each to mPayTipsData and payContentTips, in the same order, so index
        // 4 of both is the DaShi entry that getPayTips and getPayContentTips look up.
        Resources r = getResources();
        //提示
        this.mPayTipsData.add(r.getStringArray(R.array.elrevan_pay_tips_hunyin));
        this.mPayTipsData.add(r.getStringArray(R.array.elrevan_pay_tips_shiyue));
        this.mPayTipsData.add(r.getStringArray(R.array.elrevan_pay_tips_caiyun));
        this.mPayTipsData.add(r.getStringArray(R.array.elrevan_pay_tips_jiankang));
        this.mPayTipsData.add(r.getStringArray(R.array.elrevan_pay_tip_dashi));

        //含有
        this.payContentTips.add(r.getStringArray(R.array.elrevan_pay_content_hunyin));
        this.payContentTips.add(r.getStringArray(R.array.elrevan_pay_content_shiyue));
        this.payContentTips.add(r.getStringArray(R.array.elrevan_pay_content_caiyun));
        this.payContentTips.add(r.getStringArray(R.array.elrevan_pay_content_jiankang));
        this.payContentTips.add(r.getStringArray(R.array.elrevan_pay_content_dashi));
    }

    /**
     * Builds a tag such as "android:switcher:100:3" for view id 100 and item 3. It is stored with
     * each tab's info.
     */
    private static String makeFragmentTag(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    /**
     * Supplies the pages and titles from tabInfos and also listens to page changes so the visible
     * fragment can lay out its flow view.
     */
    class TabPagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {
        private ContactBirthInfo personInfo;

        boolean isFirst = true;
        private AppCompatActivity activity;

        public TabPagerAdapter(AppCompatActivity activity, ContactBirthInfo personInfo, FragmentManager fm) {
            super(fm);
            this.activity = activity;
            this.personInfo = personInfo;
        }

        @Override
        public int getCount() {
            return tabInfos.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Fragments are looked up first in the static cache. Only a miss instantiates one from
            // the tab's class and arguments and stores it under the page index.
            Fragment fragment = ElrevanMingPanAnalysisActivity.FRAGMENT_CACHE.get(String.valueOf(position));
            String log = "pos:" + position;
            if (fragment == null) {
                TabInfo tabInfo = tabInfos.get(position);
                fragment = Fragment.instantiate(activity, tabInfo.tabClass.getName(), tabInfo.tabArguments);
                ElrevanMingPanAnalysisActivity.FRAGMENT_CACHE.put(String.valueOf(position), fragment);
            }
            return fragment;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Returning POSITION_NONE makes the ViewPager treat every page as changed, so
            // notifyDataSetChanged recreates all pages instead of keeping the old ones.
            return POSITION_NONE;
        }

        ArrayList<TabInfo> tabInfos = new ArrayList<>();

        /**
         * Each call appends one tab and refreshes the adapter, so tabs appear in the order they
         * are added.
         */
        public void AddTabInfo(Class<?> tabclass, Bundle tabArguments, String tabTag, String tabTitle) {
            TabInfo info = new TabInfo(tabclass, tabArguments, tabTag, tabTitle);
            tabInfos.add(info);
            notifyDataSetChanged();
        }


        final class TabInfo {
            private final Class<?> tabClass;
            private final Bundle tabArguments;
            private final String tabTag;
            private final String tabTitle;

            public TabInfo(Class<?> tabClass, Bundle tabArguments, String tabTag, String tabTitle) {
                this.tabClass = tabClass;
                this.tabArguments = tabArguments;
                this.tabTag = tabTag;
                this.tabTitle = tabTitle;
            }
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return tabInfos.get(position).tabTitle;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            // This runs on every scroll callback. It goes through getItem, which may create and
            // cache the fragment if it does not exist yet.
            notifyFragmentVisible(position);
        }

        private void notifyFragmentVisible(int position) {
            Fragment fragment = getItem(position);
            // Only fragments already attached are told to set up their flow view; detached ones
            // are skipped for this callback.
            if (fragment != null && fragment instanceof MingPanDetailFragment && fragment.isAdded()) {
                MingPanDetailFragment mpDetailFragment = (MingPanDetailFragment) fragment;
                mpDetailFragment.setupFolwView(position);
            } else if (fragment != null && fragment instanceof DaShiFragment && fragment.isAdded()) {
                DaShiFragment daShiFragment = (DaShiFragment) fragment;
                daShiFragment.setupFolwView(position);
            }
        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        /**
         * Swaps the person and refreshes the pages. The stored person is not read by the adapter
         * methods shown here.
         */
        public void refreshPerson(ContactBirthInfo personInfo) {
            this.personInfo = personInfo;
            notifyDataSetChanged();
        }
    }

    /**
     * The state view is only updated once mViewPager exists, which onCreate ensures before the
     * first load. Its click handler retries the load with the requested page.
     */
    private void setLoadState(int status) {
        if (mViewPager != null) {
            LoadStateView.setStatus(mViewPager, loadStateView, status, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadMingPanData(position);
                }
            });
        }
    }

    private void showAnalysisSetup() {
        // Remembers whether the guide dialog was actually shown under its fixed key.
        analysisSetupShown = GuideDialog.show(getActivity(), getSupportFragmentManager(), "mingpan_analysis_setup2.0.6", GuideDialog.MINGPAN_ANALYSIS_POSITION, false);
    }

    /**
     * 分享
     */
    private void shareResult2() {
        // Guards against a second share while one is running. The flag is reset in the share
        // callback, or right away if capturing the window fails.
        if (isSharing) {
            return;
        }
        isSharing = true;

        ShareCallback callback = new ShareCallback() {
            @Override
            public void shareResult(boolean isSuccess, String type) {
                // Logs a "Share" analytics event with the channel the callback reports and a
                // status of 1 on success or 0 otherwise.
                DataPick.getInstance()
                        .addEventCustom("Share")
                        .putCustomProperty("content", "命盘分析分享")
                        .putCustomProperty("channel", type)
                        .putCustomProperty("status", String.valueOf(isSuccess ? 1 : 0))
                        .build().logConvertJson();
                isSharing = false;
            }
        };

        // isGm comes from the base activity. In that case a drawable is shared; otherwise the
        // window's decor view is captured through its drawing cache and shared.
        if (isGm) {
            ShareUtil.executeShareDrawable(getActivity(), permissionHelper, callback);
        } else {
            View shareView;
            try {
                shareView = getWindow().getDecorView();
                shareView.setDrawingCacheEnabled(true);
                shareView.buildDrawingCache();
            } catch (Exception e) {
                isSharing = false;
                e.printStackTrace();
                return;
            }

            ShareUtil.executeShare(getActivity(), shareView, permissionHelper, callback);
        }
    }

    /**
     * Builds the extras this activity reads in onCreate: the start page and the full-screen flag.
     */
    public static Bundle getArgument(int p, boolean isFlg) {

        Bundle bundle = new Bundle();
        bundle.putInt(KEY_POSITION, p);
        bundle.putBoolean(KEY_FLG_FUSRCEEN, isFlg);
        return bundle;
    }

    /**
     * Same extras as above plus a "showLoginTips" boolean, which this activity does not read
     * itself.
     */
    public static Bundle getArgument(int p, boolean isFlg, boolean isMingcantiaotip) {

        Bundle bundle = new Bundle();
        bundle.putInt(KEY_POSITION, p);
        bundle.putBoolean(KEY_FLG_FUSRCEEN, isFlg);
        bundle.putBoolean("showLoginTips", isMingcantiaotip);
        return bundle;
    }

    /**
     * 取宫位中 id 在 0~13 之间的星曜
     */
    private Integer[] getMainZhuXing(Palace palace) {
        // Sorts the list returned by getStars in place, so the ids come out in the stars' natural
        // order, and keeps only ids from 0 to 13 inclusive.
        List<Star> zhuxing = palace.getStars();
        List<Integer> result = new ArrayList<>();
        Collections.sort(zhuxing);
        for (Star star : zhuxing) {
            int id = star.getId();
            if (id >= 0 && id <= 13) {
                result.add(id);
            }
        }
        return result.toArray(new Integer[0]);
    }

    /**
     * Loads the titles lazily if the data callback has not run yet, then splits entry num on "#";
     * for example, "A#B" gives ["A", "B"].
     */
    public String[] getResultTitle(int num) {
        if (mResultTitle == null) {
            mResultTitle = getResources().getStringArray(R.array.elrevan_plug_result_title);
        }
        return mResultTitle[num].split("#");
    }


    public void showPayDialog() {
        payDialog.show();
    }

    /**
     * Adds one tab per entry of the position resource, using the matching title. Palace positions
     * other than 12 and 13 become detail tabs, 12 becomes the DaShi tab, and 13 adds nothing.
     */
    private void initTabs() {

        Resources r = getResources();
        int[] positions = r.getIntArray(R.array.elrevan_plug_mingpan_menu_gong_position);
        String[] titles = r.getStringArray(R.array.elrevan_plug_mingpan_menu_analysis);
        ZiWeiMingPanDetailBean tempBean;
        for (int i = 0; i < positions.length; i++) {
            tempBean = null;
            // toTabIndex returns i unchanged here, so positions and titles are read at the same
            // index i.
            int position = toTabIndex(i);
            int pos = positions[position];
            String title = titles[position];
            Bundle bundle;
            if (pos != 12 && pos != 13) {
                // 按宫位取对应的命盘详解数据
                switch (pos) {
                    case 0:
                        tempBean = mingPanDetails.get(0);
                        break;
                    case 10:
                        tempBean = mingPanDetails.get(1);
                        break;
                    case 2:
                        tempBean = mingPanDetails.get(2);
                        break;
                    case 3:
                        tempBean = mingPanDetails.get(3);
                        break;
                    case 11:
                        tempBean = mingPanDetails.get(4);
                        break;
                    case 9:
                        tempBean = mingPanDetails.get(5);
                        break;
                    case 1:
                        tempBean = mingPanDetails.get(6);
                        break;
                    case 8:
                        tempBean = mingPanDetails.get(7);
                        break;
                    case 4:
                        tempBean = mingPanDetails.get(8);
                        break;
                    case 7:
                        tempBean = mingPanDetails.get(9);
                        break;
                    case 5:
                        tempBean = mingPanDetails.get(10);
                        break;
                    case 6:
                        tempBean = mingPanDetails.get(11);
                        break;
                }
                Bundle arguments = MingPanDetailFragment.getArguments(personInfo.getContactId(), pos, "", tempBean);
                pagerAdapter.AddTabInfo(MingPanDetailFragment.class, arguments, makeFragmentTag(mViewPager.getId(), i), title);
            } else if (12 == pos) {
                // The DaShi tab is only added when its data arrived and the cache slot "12" is
                // still empty.
                if (daShiZengYan != null && FRAGMENT_CACHE.get(String.valueOf(12)) == null) {
                    bundle = DaShiFragment.getArguments("", true, daShiZengYan);
                    pagerAdapter.AddTabInfo(DaShiFragment.class, bundle, makeFragmentTag(mViewPager.getId(), i), title);
                }
            }
        }

        tabLayout.setCustomTabView(R.layout.eightcharacters_bazi_tab_indicator, R.id.tv_tab_title);
        tabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.fslp_base_tab_selected));
        tabLayout.setDistributeEvenly(true);
        // The tab strip is attached after all tabs are added so it can build one indicator per
        // page.
        tabLayout.setViewPager(mViewPager);
        tabLayout.setOnPageChangeListener(pagerAdapter);
    }

    public void clearData() {
        if (!FRAGMENT_CACHE.isEmpty()) {
            FRAGMENT_CACHE.clear();
        }
    }


    /**
     * Moves one page back or forward from liuNianIndex. Prev is ignored below 1 and next above 11,
     * which keeps the target page between 0 and 12.
     */
    public void clickBtnChange(View v) {
        if (v.getId() == R.id.liunian_tv_prev) {
            if (liuNianIndex < 1) {
                return;
            }
            mViewPager.setCurrentItem(liuNianIndex - 1);
        } else if (v.getId() == R.id.liunian_tv_next) {
            if (liuNianIndex > 11) {
                return;
            }
            mViewPager.setCurrentItem(liuNianIndex + 1);
        }
    }


    /**
     * 获取命盘
     */
    public NatalChart getMingPan() {
        try {
            if (this.mingPan == null) {
                if (this.personInfo == null) {
                    this.personInfo = PersonHolder.getPersonWrap(true);
                }

                this.mingPan = ElrevanChart.getInstance(getActivity()).getMingPan(getActivity(), this.personInfo.getPersonLunar(), this.personInfo.getGender());
            }
        } catch (Exception e) {
            // If building the chart throws, the activity is finished and the current value,
            // possibly null, is still returned.
            e.printStackTrace();
            finish();
        }

        return this.mingPan;
    }

    /**
     * Page 4 reads the DaShi entry directly; other pages read the entry at the same index, since
     * toTabIndex returns them unchanged.
     */
    public String[] getPayContentTips(int pos) {
        if (pos == 4) {
            return this.payContentTips.get(4);
        }
        return this.payContentTips.get(toTabIndex(pos));
    }

    /**
     * 获取付费显示的提示内容
     *
     * @param pos
     * @return
     */
    public String[] getPayTips(int pos) {
        if (pos == 4) {
            return this.mPayTipsData.get(4);
        }
        return this.mPayTipsData.get(toTabIndex(pos));
    }


    /**
     * Finds the annual life palace's main stars; if there are none, it uses the palace six places
     * on instead. Then it loads fortune items with the loader for that year.
     */
    public List<YunChengLoader.YunChengItem>[] getYunChengSheetDatas(Context context, AnnualChartData annualData) {
        List<YunChengLoader.YunChengItem>[] yunChengItems = null;
        int liuNianPostion = annualData.getLiuNianMingGong();
        Integer[] mainStars = getMainZhuXing(annualData.getGongData(liuNianPostion));
        boolean noMainStars = mainStars.length <= 0;
        if (noMainStars) {
            // 无主星,取对宫
            liuNianPostion += 6;
            mainStars = getMainZhuXing(annualData.getGongData(ElrevanChart.getAbsPostion(liuNianPostion, 12)));
        }

        int type = annualData.getLiuNianYear();

        // Only 2013 and 2014 have loaders. Any other year returns null, and noMainStars tells the
        // loader whether the opposite palace was used.
        if (type == 2013) {
            YunChengLoader loader = new YunChengLoader(context);
            yunChengItems = loader.getYunChengData(noMainStars, mainStars);
        } else if (type == 2014) {
            YunChengDataReader loader = new YunChengDataReader(context);
            yunChengItems = loader.getYunChengData(noMainStars, mainStars);

        }

        return yunChengItems;
    }

    public void initView() {
        tabLayout = (SlidingTabLayouts) findViewById(R.id.pager_sliding_layout);
        // The adapter is both the pager's data source and its page-change listener. initTabs later
        // registers it with the tab strip as well.
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setOnPageChangeListener(pagerAdapter);

        boomMenuButton = findViewById(R.id.bmb);
        boomMenuButton.setButtonEnum(ButtonEnum.TextInsideCircle);
        boomMenuButton.setButtonPlaceAlignmentEnum(ButtonPlaceAlignmentEnum.BR);
        boomMenuButton.setPiecePlaceEnum(PiecePlaceEnum.DOT_9_3);
        boomMenuButton.setButtonPlaceEnum(ButtonPlaceEnum.SC_9_3);
        BoomButtonFactory.getCircleButtonData(boomButtonData);
        // Adds one button builder per piece of the DOT_9_3 layout, so the button count follows
        // that enum.
        for (int i = 0; i < boomMenuButton.getPiecePlaceEnum().pieceNumber(); i++)
            boomMenuButton.addBuilder(BoomButtonFactory.getTextInsideCircleButtonBuilder(i));

        boomMenuButton.setOnBoomListener(new OnBoomListener() {
            @Override
            public void onClicked(int index, BoomButton button) {
                // Maps each button to a page: 0 to 3, 1 to page 0 through the default, 2 to 5, 3
                // to 2, 5 to 1, 6 to 12, 7 to 9 and 8 to 4. Button 4 does nothing.
                int pos = 0;
                switch (index) {
                    case 0:
                        pos = 3;
                        break;
                    case 1:
                        break;
                    case 2:
                        pos = 5;
                        break;
                    case 3:
                        pos = 2;
                        break;
                    case 4:
                        return;
                    case 5:
                        pos = 1;
                        break;
                    case 6:
                        pos = 12;
                        break;
                    case 7:
                        pos = 9;
                        break;
                    case 8:
                        pos = 4;
                        break;
                }
                mViewPager.setCurrentItem(pos);

            }

            @Override
            public void onBackgroundClick() {
            }

            @Override
            public void onBoomWillShow() {

            }

            @Override
            public void onBoomDidShow() {

            }

            @Override
            public void onBoomWillHide() {

            }

            @Override
            public void onBoomDidHide() {

            }
        });
        // The menu button is hidden only when the remote config's status reads "off". A missing
        // key falls back to "on", and any other value shows it.
        String json = ConfigManager.getInstance().getKey(this, "elrevan_zhitianming_module", "{\"status\":\"on\"}");
        JSONObject config = JsonUtil.toJson(json);
        String status = config.optString("status");
        if (status.equals("off")) {
            boomMenuButton.setVisibility(View.GONE);
        } else {
            boomMenuButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Refreshes the person, builds the chart if none is held, clears the fragment cache and then
     * notifies the adapter. Clearing the cache first lets the POSITION_NONE rebuild create new
     * fragments instead of reusing cached ones.
     */
    public void notifyDataSetChanged() {
        pagerAdapter.refreshPerson(personInfo);
        getMingPan();
        FRAGMENT_CACHE.clear();
        pagerAdapter.notifyDataSetChanged();
        // requestAds is inherited from the base activity and is asked here with false.
        requestAds(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result of 1 for request 1 is passed on: this activity returns 1 to its own caller
        // and closes.
        if (requestCode == 1 && resultCode == 1) {
            setResult(1);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The cache is static, so it is cleared here or the next instance would reuse fragments
        // from this one.
        FRAGMENT_CACHE.clear();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the intent to carry extras; they are kept for the pay-dialog check after
        // loading.
        argBundle = getIntent().getExtras();
        boolean isFull = argBundle.getBoolean(KEY_FLG_FUSRCEEN);
        if (isFull) {
            // Replaces the window's flags with a fixed value when full screen was requested.
            getWindow().getAttributes().flags = 1280;
        }

        personInfo = PersonHolder.getPersonWrap(true);
        setBarTitle(getString(R.string.elrevan_plug_top_title, personInfo.getName()));
        mingPan = ElrevanChart.getInstance(getActivity()).getMingPan(getActivity(), personInfo.getPersonLunar(), personInfo.getGender());
        position = argBundle.getInt(KEY_POSITION);
        // The layout has to be set before the views are looked up. mViewPager must be assigned
        // before loadMingPanData so setLoadState can show the loading state.
        setContentView(R.layout.elrevan_plug_activity_liunian_detail);
        mViewPager = (ViewPager) findViewById(R.id.viewpager_layout);
        loadStateView = findViewById(R.id.statuView);
        permissionHelper = new PermissionHelper();

        loadMingPanData(position);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.liunian_daily_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // Clears the shared cache, interrupts the last submitted background task, and cancels
        // requests sent under this activity's TAG.
        clearData();

        if (mFuture != null) {
            mFuture.cancel(true);
        }
        super.onDestroy();
        ElreVanCoreRequestManager.Companion.getInstance().cancel(TAG);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item == null) {
            return super.onOptionsItemSelected(null);
        }

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                break;
        }
        // The share item starts a share; any other item goes to the superclass.
        if (item.getItemId() == R.id.elrevan_plug_liunian_share) {
            shareResult2();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPayFail() {

    }

    @Override
    public void onPaySuccess(String outTradeNo) {
        // After a payment, the person is reloaded and every page is rebuilt, then a new pay dialog
        // is bound, unless the activity is already closing.
        if (isFinishing())
            return;
        this.personInfo = PersonHolder.getPersonWrap(true);
        notifyDataSetChanged();
        initPayManager();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionHelper.dealResult(requestCode, permissions, grantResults);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The rating check runs only if the person is not yet rated through isPingJiaedHunyin and
        // the pager sits on defaultPosition. It also returns early when the marketing flag is not
        // set.
        if (!ElrevanPreferences.isPingJiaedHunyin(getActivity()) && mViewPager.getCurrentItem() == defaultPosition) {

            if (!ElrevanPreferences.isMarketIng(getActivity())) {
                return;
            }
            ElrevanPreferences.endTime(getActivity());
            if (ElrevanPreferences.isPingJiaSuccess(this)) {
                Toast.makeText(this, R.string.elrevan_plug_pingjia_sucess, Toast.LENGTH_SHORT).show();
                // On success, pages are rebuilt unless isGm is set. On failure, the marketing flag
                // is cleared so the check does not run again.
                if (!isGm) {
                    notifyDataSetChanged();
                }
            } else {
                ElrevanPreferences.setMartketIng(getActivity(), false);
                Toast.makeText(this, R.string.elrevan_plug_pingjia_fail, Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * The executor has a single thread, so tasks run one at a time in submission order. Only the
     * latest Future is kept, so onDestroy cancels only that one.
     */
    public void submitTask(Runnable runnable) {
        mFuture = mExecutorService.submit(runnable);
    }

}
