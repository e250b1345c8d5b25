/*
 * Builds the order screen: a tabbed ViewPager with one page per category, a back button that
 * finishes the activity, and one action button whose job depends on the selected page. onCreate
 * reads the stored migration flag. onViewCreated wires the views and the page listener, then calls
 * loadServiceConfig before initCategories, so setupTabs already sees the configured service URL.
 * On any page other than index 3 the button starts a one-time migration of old orders for the
 * current category; on index 3 it steps back in the web page held there.
 */
package com.velviria.fengshui.pass.order.myorder;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.utils.CommonUtils;
import com.velviria.fengshui.lib_base.utils.WebIntentHelper;
import com.velviria.fengshui.pass.adapter.OrderPagerAdapter;
import com.velviria.fengshui.pass.order.model.FslpCategoryModel;
import com.velviria.fengshui.pass.ui.fragment.WebBrowserFragment;

import java.util.Arrays;
import java.util.List;

import oms.mmc.app.MMCApplication;
import oms.mmc.app.baziyunshi.pay.BaziPayHelper;
import oms.mmc.app.fragment.BaseFragment;
import oms.mmc.utils.AppPropertyUtils;
import oms.mmc.utils.SpUtil;
import oms.mmc.web.WebIntentParams;

import org.json.JSONObject;

/**
 * 订单页面
 *
 */
public class OrderFragment extends BaseFragment {
    /**
     * Bundle key under which each non-web page receives its category model in setupTabs.
     */
    public final static String EXTRA = "ext_data";
    /**
     * Category ids that setupTabs and migrateOldOrders use to choose page classes and migration
     * behaviour.
     */
    public final static String TYPE_BAZI = "bazi";
    public final static String TYPE_ELREVAN = "elrevan";
    public final static String TYPE_FENGSHUI = "fengshui";
    public final static String TYPE_ONLINE = "online";
    public final static String TYPE_DADE = "dadefuyun";
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private OrderPagerAdapter pagerAdapter;

    /**
     * Starts as bazi and changes only when a page is selected while categories is non-empty.
     * migrateOldOrders acts only on the bazi and elrevan ids.
     */
    private String currentCategoryId = TYPE_BAZI;
    private List<FslpCategoryModel> categories;
    /**
     * Read once in onCreate from the preference that migrateOldOrders writes, and not updated when
     * that write happens. While true, the button is hidden on every page except index 3.
     */
    private boolean isMigrated;     //是否恢复过数据
    /**
     * Kept in memory only, so it resets when the fragment is recreated; it stops repeated taps
     * from migrating again in this instance.
     */
    private boolean hasRecovered;   //是否已恢复
    /**
     * Index of the last selected page. It is 0 until a page is selected, so early taps act as
     * recover.
     */
    private int currentPosition;
    private TextView recoverButton;
    /**
     * Default URL for the online page. loadServiceConfig replaces it when its config carries a
     * non-empty url.
     */
    private String serviceUrl = "https://support.example/?tdsourcetag=s_pcqq_aiomsg";//服务页面url(默认)
    /**
     * goBackWebPage does nothing while this is false; loadServiceConfig clears it only when isOpen
     * is "0".
     */
    private boolean isServiceOpen = true;//用户服务是否开启(默认开启)

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stored value defaults to false and is cast to Boolean, so the key must hold a
        // boolean.
        isMigrated = (Boolean) SpUtil.get(getMMCApplication(), "fslp_bazi_order_ordermigration_new", false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_new, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tabLayout = view.findViewById(R.id.order_tab_main);
        viewPager = view.findViewById(R.id.order_vp_main);

        View actionBar = view.findViewById(R.id.order_title_bar);
        // Elevation is set only when the API level is above 21.
        if (Build.VERSION.SDK_INT > 21) {
            actionBar.setElevation(AppPropertyUtils.dipTopx(view.getContext(), 5));
            tabLayout.setElevation(AppPropertyUtils.dipTopx(view.getContext(), 5));
        }
        view.findViewById(R.id.fslp_order_top_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        recoverButton = view.findViewById(R.id.fslp_recover_order_tv);
        recoverButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Index 3 is the page goBackWebPage treats as the web page; all other indexes act
                // as recover.
                if (currentPosition != 3) {
                    if (!hasRecovered) {
                        CommonUtils.toast(getMMCApplication(), "开始恢复与紫微数据，请过4s去相应模块查看！");
                        migrateOldOrders();
                    }
                    // This is set even when migrateOldOrders did nothing for the current category,
                    // so a later tap on a bazi or elrevan page will not migrate.
                    hasRecovered = true;
                } else {
                    goBackWebPage();
                }
            }
        });
        // Hides the button at start when migration is already done; from then on onPageSelected
        // sets visibility per page.
        if (isMigrated) {
            recoverButton.setVisibility(View.GONE);
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Hidden on page 2, and also on other pages except 3 once migrated. Example with
                // isMigrated false: position 1 shows the button, position 2 hides it, position 3
                // shows it as web back.
                if (position != 3 && (position == 2 || isMigrated)) {
                    recoverButton.setVisibility(View.GONE);
                } else {
                    recoverButton.setVisibility(View.VISIBLE);
                }
                // categories.get(position) relies on setupTabs adding one page per category in
                // list order, so page index equals list index.
                if (categories != null && categories.size() > 0) {
                    currentCategoryId = categories.get(position).getCategoryId();
                }
                currentPosition = position;
                // The same button reads as web back on page 3 and as recover elsewhere.
                recoverButton.setText(currentPosition == 3 ? R.string.fslp_web_back_page : R.string.fslp_order_recover_text1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //获取服务配置
        loadServiceConfig();
        // Must run after loadServiceConfig, because setupTabs copies serviceUrl into the online
        // page's parameters.
        initCategories();
    }


    /**
     * 初始风水类型
     */
    private void initCategories() {
       FslpCategoryModel fengshuiModel = new FslpCategoryModel();
       fengshuiModel.setCategoryId(TYPE_FENGSHUI);
       fengshuiModel.setCategoryName(getString(R.string.fslp_order_type_fengshui));
       // Arrays.asList returns a fixed-size list, so categories cannot grow or shrink later.
       categories = Arrays.asList(fengshuiModel);
       setupTabs(categories);
    }

    /**
     * 配置 ViewPager
     *
     * @param categories 分类列表
     */
    private void setupTabs(List<FslpCategoryModel> categories) {
        // The child fragment manager ties the page fragments to this fragment's lifecycle.
        pagerAdapter = new OrderPagerAdapter(getChildFragmentManager(), getActivity());

        for (int i = 0; i < categories.size(); i++) {
            FslpCategoryModel category = categories.get(i);
            // Each page's name is built from the tab layout id and its index.
            String fragmentName = OrderPagerAdapter.makeFragmentName(tabLayout.getId(), i);

            Bundle data = new Bundle();

            Class<? extends Fragment> fragmentClass;
            // The online category gets a web browser page loaded with serviceUrl. Every other
            // category gets its model under EXTRA.
            if (category.getCategoryId() == TYPE_ONLINE) {
                WebIntentParams params1 = WebIntentHelper.getIntentParams(false);
                params1.setUrl(serviceUrl);
                fragmentClass = WebBrowserFragment.class;
                data.putParcelable("com_velviria_web_intent_params", params1);
            } else {
                data.putSerializable(EXTRA, category);
                // The fengshui id uses OrderListFragment2; every other id uses
                // V3OrderListFragment.
                fragmentClass = category.getCategoryId() == TYPE_FENGSHUI ? OrderListFragment2.class : V3OrderListFragment.class;

            }
            pagerAdapter.addFragment(fragmentName, fragmentClass, data, category.getCategoryName());
        }

        // A limit equal to the page count keeps every page alive, so switching tabs does not
        // recreate them.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // setupWithViewPager builds the tabs from the adapter's page titles, which are the
        // category names passed to addFragment.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * 逻辑回退
     */
    private void goBackWebPage() {
        // When the service is on and page 3 holds a WebBrowserFragment, this goes back one step in
        // its history. At the top of the history it shows a toast instead.
        if(isServiceOpen){
            // The page may be missing or of another type, hence the null and instanceof checks.
            Fragment fragment = pagerAdapter.getFragment(3);
            if (null != fragment && (fragment instanceof WebBrowserFragment)) {
                WebBrowserFragment webFragment = (WebBrowserFragment) fragment;
                if (webFragment.canGoBack()) {
                    webFragment.goBack();
                } else {
                    CommonUtils.toast(getMMCApplication(), "已经是顶页！");
                }
            }
        }
    }

    /**
     * 恢复老数据
     */
    private void migrateOldOrders() {
        // Only bazi and elrevan migrate. Any other id falls through with no action.
        switch (currentCategoryId) {
            case TYPE_BAZI:
            case TYPE_ELREVAN:
                MMCApplication application = getMMCApplication();
                //数据迁移
                Boolean hasRecovered = (Boolean) SpUtil.get(getMMCApplication(), "fslp_bazi_order_ordermigration_new", false);
                // hasRecovered here is a local read of the stored flag, not the field. Once any
                // instance has started a migration, later calls skip it.
                if (!hasRecovered) {
                    // The flag is written before startUpOldData runs, so it stays set even if that
                    // call throws.
                    SpUtil.put(application, "fslp_bazi_order_ordermigration_new", true);
                    BaziPayHelper.startUpOldData(application);
                }
                break;
        }
    }

    /**
     * 获取服务配置
     */
    private void loadServiceConfig() {
         // Parses a fixed JSON config literal. The try block below absorbs malformed JSON.
         String config = "{\"isOpen\": \"1\",\"url\": \"https://support.example/?tdsourcetag=s_pcqq_aiomsg\"}";
         if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject object = new JSONObject(config);
                // optString returns "" for a missing key, so a missing isOpen leaves the service
                // on and a missing url keeps the default.
                String isOpen = object.optString("isOpen");
                String url = object.optString("url");
                if ("0".equals(isOpen)) {
                    isServiceOpen = false;
                }
                if (!TextUtils.isEmpty(url)) {
                    serviceUrl = url;
                }
            } catch (Exception e) {
                // On any parse error both fields keep their defaults.
                e.printStackTrace();
            }
        }
    }



}
