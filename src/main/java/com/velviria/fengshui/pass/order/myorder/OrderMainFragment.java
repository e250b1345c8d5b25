/*
 * Builds the order center: a tab bar and ViewPager with one page per order category, plus a button
 * whose role depends on the page. onCreate reads the stored migration flag; onViewCreated binds
 * views, wires the back and recover buttons and the page listener, then runs loadConfig before
 * initCategories, since the config decides whether the fourth, online tab exists and which URL it
 * loads. setupPager maps each category to a page fragment. The page listener keeps categoryType
 * and currentPosition in step with the visible tab, and migrateOldData and the recover button read
 * both.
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
import oms.mmc.util.AppPropertyUtils;
import oms.mmc.util.SpUtil;
import oms.mmc.web.WebIntentParams;

import org.json.JSONObject;

public class OrderMainFragment extends BaseFragment {

  /**
   * Argument key the list pages read their category model from; OrderListFragment reads the same
   * "ext_data" key.
   */
  public static final String EXTRA = "ext_data";
  public static final String TYPE_BAZI = "bazi";
  public static final String TYPE_ELREVAN = "elrevan";
  public static final String TYPE_FENGSHUI = "fengshui";
  public static final String TYPE_ONLINE = "online";
  public static final String TYPE_DADE = "dadefuyun";

  private TabLayout tabLayout;
  private ViewPager viewPager;
  /**
   * Starts at bazi, the first tab, and afterwards follows the selected page.
   */
  private String categoryType = TYPE_BAZI;
  private OrderPagerAdapter pagerAdapter;
  private List<FslpCategoryModel> categoryList;
  /**
   * Cleared only when the config's isOpen is "0"; while true the online tab is added at index 3.
   */
  private boolean onlineTabEnabled = true;
  private String serviceUrl = "https://kefu.service.example/?tdsourcetag=s_pcqq_aiomsg";
  /**
   * Read once in onCreate; migrateOldData does not update it, so the recover button's visibility
   * keeps the old value until the fragment is created again.
   */
  private boolean orderMigrated;
  /**
   * After the first recover click this stays true, so later clicks show no toast and start no
   * migration.
   */
  private boolean recoverTipShown;
  private TextView recoverButton;
  /**
   * Index of the selected page; the recover button and the page listener treat 3 as the online
   * tab.
   */
  private int currentPosition;

  private void initCategories() {
    FslpCategoryModel bazi = new FslpCategoryModel();
    bazi.setCategoryId(TYPE_BAZI);
    bazi.setCategoryName(getString(R.string.fslp_order_type_bazi));

    FslpCategoryModel elrevan = new FslpCategoryModel();
    elrevan.setCategoryId(TYPE_ELREVAN);
    elrevan.setCategoryName(getString(R.string.fslp_order_type_elrevan));

    FslpCategoryModel fengshui = new FslpCategoryModel();
    fengshui.setCategoryId(TYPE_FENGSHUI);
    fengshui.setCategoryName(getString(R.string.fslp_order_type_fengshui));

    FslpCategoryModel online = new FslpCategoryModel();
    online.setCategoryId(TYPE_ONLINE);
    online.setCategoryName(getString(R.string.fslp_order_type_online));

    // List order fixes the tab indices: bazi 0, elrevan 1, fengshui 2, online 3.
    if (onlineTabEnabled) {
      categoryList = Arrays.asList(bazi, elrevan, fengshui, online);
    } else {
      categoryList = Arrays.asList(bazi, elrevan, fengshui);
    }
    setupPager(categoryList);
  }

  private void loadConfig() {
    // The config is a fixed string, so isOpen is "1" and the online tab stays enabled; a missing
    // key reads as an empty string through optString and changes nothing.
    String json = "{\"isOpen\": \"1\",\"url\": \"https://kefu.service.example/?tdsourcetag=s_pcqq_aiomsg\"}";
    if (!TextUtils.isEmpty(json)) {
      try {
        JSONObject item = new JSONObject(json);
        String isOpen = item.optString("isOpen");
        String url = item.optString("url");
        if ("0".equals(isOpen)) {
          onlineTabEnabled = false;
        }
        if (!TextUtils.isEmpty(url)) {
          serviceUrl = url;
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Only the bazi and elrevan tabs migrate, and only while the order migration flag is false. The
   * order flag is set first, then the old-data import starts.
   */
  private void migrateOldData() {
    switch (categoryType) {
      case TYPE_BAZI:
      case TYPE_ELREVAN:
        MMCApplication app = getMMCApplication();
        Object loggedIn = SpUtil.get(app, "fslp_bazi_order_ordermigration_new", false);
        if (!(Boolean) loggedIn) {
          SpUtil.put(app, "fslp_bazi_order_ordermigration_new", true);
          BaziPayHelper.startUpOldData(app);
        }
        break;
      default:
        break;
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Defaults to false when the key was never written, so the recover button shows on first use.
    orderMigrated = (Boolean) SpUtil.get(getMMCApplication(), "fslp_bazi_order_ordermigration_new",
        false);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_order, container, false);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    tabLayout = (TabLayout) view.findViewById(R.id.order_tab_main);
    viewPager = (ViewPager) view.findViewById(R.id.order_vp_main);

    View title = view.findViewById(R.id.order_title_bar);
    // Elevation is applied only above API 21.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
      title.setElevation(AppPropertyUtils.dipTopx(view.getContext(), 5.0F));
      tabLayout.setElevation(AppPropertyUtils.dipTopx(view.getContext(), 5.0F));
    }
    View view1 = view.findViewById(R.id.fslp_order_top_back);
    view1.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        getActivity().finish();
      }
    });

    // On the online tab this button navigates the web page back; elsewhere it restores old orders.
    recoverButton = view.findViewById(R.id.fslp_recover_order_tv);
    recoverButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (currentPosition != 3) {
          if (!recoverTipShown) {
            CommonUtils.toast(getMMCApplication(), "开始恢复八字与紫微数据，请过4s去相应模块查看！");
            migrateOldData();
          }
          recoverTipShown = true;
        } else {
          // Reached only on the online tab, where the button's text is the web back label.
          handleBack();
        }
      }
    });

    // Before any page is selected, the button shows unless migration is already done.
    if (orderMigrated) {
      recoverButton.setVisibility(View.GONE);
    }

    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset,
          int positionOffsetPixels) {

      }

      @Override public void onPageSelected(int position) {
        // Example: with migration not done, tab 0 or 1 shows the button and tab 2 hides it; once
        // migrated, only tab 3 shows it, as a web back button.
        if (position == 3 || (position != 2 && !orderMigrated)) {
          recoverButton.setVisibility(View.VISIBLE);
        } else {
          recoverButton.setVisibility(View.GONE);
        }
        // The model at the selected index supplies categoryType, which migrateOldData checks.
        if (categoryList != null && categoryList.size() > 0) {
          categoryType = categoryList.get(position).getCategoryId();
        }
        currentPosition = position;
        recoverButton.setText(currentPosition == 3 ? R.string.fslp_web_back_page :
            R.string.fslp_order_recover_text1);
      }

      @Override public void onPageScrollStateChanged(int state) {
      }
    });
    loadConfig();
    initCategories();
  }

  private void handleBack() {
    if (onlineTabEnabled) {
      // Index 3 is the online page as laid out in initCategories; with that tab disabled this
      // branch is skipped.
      Fragment fragment = pagerAdapter.getFragment(3);
      if (fragment != null && fragment instanceof WebBrowserFragment) {
        WebBrowserFragment wbfragment = (WebBrowserFragment) fragment;
        if (wbfragment.canGoBack()) {
          wbfragment.goBack();
        } else {
          CommonUtils.toast(getMMCApplication(), "已经是顶页！");
        }
      }
    }
  }

  /**
   * Each category becomes a page: online gets a WebBrowserFragment pointed at serviceUrl, fengshui
   * an OrderListFragment2 and the rest a V3OrderListFragment, both list types receiving their
   * model under EXTRA.
   */
  private void setupPager(List<FslpCategoryModel> categoryList) {
    pagerAdapter = new OrderPagerAdapter(getChildFragmentManager(), getActivity());
    for (int i = 0; i < categoryList.size(); i++) {
      FslpCategoryModel item = categoryList.get(i);
      String name = OrderPagerAdapter.makeFragmentName(tabLayout.getId(), i);
      Class<? extends Fragment> leaf = null;
      Bundle args = new Bundle();
      if (item.getCategoryId() == TYPE_ONLINE) {
        WebIntentParams params = WebIntentHelper.getIntentParams(false);
        params.setUrl(serviceUrl);
        leaf = WebBrowserFragment.class;
        args.putParcelable("com_velviria_web_intent_params", params);
      } else {
        args.putSerializable(EXTRA, item);
        leaf =
            item.getCategoryId() == TYPE_FENGSHUI ? OrderListFragment2.class : V3OrderListFragment.class;
      }
      pagerAdapter.addFragment(name, leaf, args, item.getCategoryName());
    }
    // The off-screen limit equals the page count, so ViewPager keeps every tab's fragment alive
    // instead of destroying distant ones.
    viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
    viewPager.setAdapter(pagerAdapter);
    tabLayout.setTabMode(TabLayout.MODE_FIXED);
    tabLayout.setupWithViewPager(viewPager);
  }
}
