/*
 * Shows one category of orders in a pull-to-refresh list and opens the matching feature when an
 * order is tapped. onCreate reads the category from the arguments, onInitView binds the refresh
 * layout, state view and list and wires them in setupViews, and onInitData triggers the first
 * loadData. Refresh and load-more go through requestData, which raises the loading flag and, on
 * refresh, resets page to 1 before calling loadData. finishLoading closes the matching refresh
 * animation and clears the flag. The fields page, loading and loadMoreEnabled are shared between
 * these steps and the list's touch handling.
 */
package com.velviria.fengshui.pass.order.myorder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.router.RouterHelper;
import com.velviria.fengshui.lib_base.ui.LazyFragment;
import com.velviria.fengshui.pass.AppConfig;
import com.velviria.fengshui.pass.adapter.BaseListAdapter;
import com.velviria.fengshui.pass.lingji.route.ActionRouter;
import com.velviria.fengshui.pass.module.bean.FslpOrderBean;
import com.velviria.fengshui.pass.order.LoadStateView;
import com.velviria.fengshui.pass.order.model.FslpCategoryModel;
import com.velviria.fengshui.pass.order.record.FengShuiRecordListNewActivity;
import com.velviria.fengshui.pass.ui.activity.TakeFangweiActivity;
import com.velviria.fengshui.pass.utils.IntentLauncher;
import com.velviria.huangli.activity.LuoFeiActivity;
import com.velviria.huangli.activity.ZeRiMainActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import elrevan.plug.util.MainYearManager;

public class OrderListFragment extends LazyFragment {

  protected BaseListAdapter adapter;
  protected RecyclerView recyclerView;
  protected SmartRefreshLayout refreshLayout;
  protected LoadStateView loadStateView;
  /**
   * Compared in item clicks against the OrderMainFragment TYPE constants; the default equals
   * TYPE_ELREVAN.
   */
  protected String categoryType = "elrevan";
  /**
   * Applied to the refresh layout each time finishLoading runs, so a change takes effect only
   * after the current load ends.
   */
  protected boolean loadMoreEnabled;
  /**
   * Starts at 1 and is reset to 1 on refresh and on retry; load-more leaves it unchanged here, so
   * whatever fetches the next page has to advance it.
   */
  protected int page = 1;
  /**
   * True from requestData until finishLoading; while true the list consumes all touches.
   */
  protected boolean loading;

  /**
   * With arguments present, "ext_data" must hold a FslpCategoryModel. Without arguments,
   * categoryType keeps its default of "elrevan".
   */
  private void readArguments() {
    if (getArguments() != null) {
      FslpCategoryModel cm = (FslpCategoryModel) getArguments().getSerializable("ext_data");
      categoryType = cm.getCategoryId();
    }
  }

  /**
   * Has no body in this class; onInitData, requestData and the retry button all call it, so a
   * fetching override reads page and must end with finishLoading, otherwise loading stays true and
   * the list keeps ignoring touches.
   */
  protected void loadData() {

  }

  protected void setupViews() {

    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
    layoutManager.setOrientation(RecyclerView.VERTICAL);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setHasFixedSize(true);
    recyclerView.setAdapter(adapter);
    adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(Object o) {
        // The category fixed at creation decides the target; bazi, elrevan and online ignore the
        // tapped item, while fengshui dispatches on the order's subject text.
        if (categoryType.equals(OrderMainFragment.TYPE_BAZI)) {
          IntentLauncher.launchBazipaipan(getContext());
        } else if (categoryType.equals(OrderMainFragment.TYPE_ELREVAN)) {
          IntentLauncher.launchZiweidoushu(getContext());
        } else if (categoryType.equals(OrderMainFragment.TYPE_FENGSHUI)) {
          if (o instanceof FslpOrderBean.ListBean) {
            FslpOrderBean.ListBean model = (FslpOrderBean.ListBean) o;
            new com.google.gson.Gson();
            // Route to the feature module matching the order's subject.
            if (model.getSubject().contains("高级罗盘")) {
              ActionRouter.getInstance().openModule(getActivity(), "luo_pan_list", "shiyong");
            } else if (model.getSubject().equals("麦玲玲运势")) {
              // parseYear picks the year from the subject, so a subject containing "2020" sends
              // 2020 under "extra_data".
              int main_year = parseYear(o);
              Bundle bd = new Bundle();
              bd.putInt("extra_data", main_year);
              RouterHelper.navigation("/fortune/mll_fortune", bd);
            } else if (model.getSubject().equals("罗盘择日")) {
              Intent intent = new Intent(getContext(), ZeRiMainActivity.class);
              intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
              startActivity(intent);
            } else if (model.getSubject().equals("财位罗盘")) {
              // An exact "财位罗盘" subject lands here; it would also match the later contains("财位")
              // test, so this branch must stay above that one.
              Intent intent = new Intent(getContext(), LuoFeiActivity.class);
              intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
              getActivity().startActivity(intent);
            } else if (model.getSubject().equals("玄空风水")) {
              Intent intent = new Intent(getContext(), TakeFangweiActivity.class);
              intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
              startActivity(intent);
            } else if (model.getSubject().equals("家居风水")) {
              ActionRouter.getInstance().openModule(getActivity(), "jiajvEnter", "0");
            } else if (model.getSubject().equals("办公桌风水") || model.getSubject()
                .equals("工位风水")) {
              // Opening is done by a broadcast with action "open.bangongshi" rather than an
              // explicit activity start, so a registered receiver has to handle it.
              Intent intent = new Intent("open.bangongshi");
              getActivity().sendBroadcast(intent);
            } else if (model.getSubject().contains("桃花") ||
                model.getSubject().contains("健康") ||
                model.getSubject().contains("祸害") ||
                model.getSubject().contains("破财") ||
                model.getSubject().contains("文昌") ||
                model.getSubject().contains("财位") ||
                model.getSubject().contains("小人") ||
                model.getSubject().contains("婚变")) {
              Intent intent = new Intent(getContext(), TakeFangweiActivity.class);
              intent.setFlags(android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP);
              startActivity(intent);
            } else if (model.getSubject().contains("麻将打牌位")) {
              ActionRouter.getInstance().openModule(getActivity(), "luo_pan_list", "mahjong");
            } else if (model.getSubject().contains("适合布局")) {
              ActionRouter.getInstance().openModule(getActivity(), "new_shijing", "0");
            } else {
              // Any fengshui subject not matched above falls back to the record list screen,
              // started by class name.
              Intent intent = new Intent();
              String className = FengShuiRecordListNewActivity.class.getName();
              intent.setClassName(getContext(), className);
              startActivity(intent);
            }
          }
        } else if (categoryType.equals(OrderMainFragment.TYPE_ONLINE)) {
          // Every online order opens the same web page, whichever item was tapped.
          IntentLauncher.launchWebBrowActivity(getContext(), AppConfig.XUE_TANG_URL_1);
        }
      }
    });
    // Swallow touches while a refresh or load is running.
    recyclerView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // The flag is cleared only by finishLoading, so that call is what unblocks scrolling and
        // taps.
        return loading;
      }
    });

    // These creators are set through static methods, so they act as defaults for
    // SmartRefreshLayout across the app, not just for this fragment's layout.
    SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
      @NonNull
      @Override
      public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
        layout.setPrimaryColorsId(R.color.ysf_white, R.color.fslp_color_10);
        ClassicsHeader header = new ClassicsHeader(context);
        return header;
      }
    });
    SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
      @NonNull
      @Override
      public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
        ClassicsFooter footer = new ClassicsFooter(context);
        return footer;
      }
    });
    // Pull-down calls requestData(true), which resets page to 1; pull-up calls requestData(false),
    // which keeps the current page.
    refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        requestData(false);
      }

      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        requestData(true);
      }
    });

    // Retry resets page to 1 and calls loadData directly; unlike requestData it does not set
    // loading, so touches stay enabled during the retry.
    loadStateView.setFail(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        page = 1;
        loadData();
      }
    });

    // The initial state code goes to LoadStateView.setStatus, which receives both the refresh
    // layout and the state view.
    setLoadStatus(1);
  }

  protected void requestData(boolean isRefresh) {
    loading = true;
    if (isRefresh) {
      page = 1;
    }
    loadData();
  }

  protected void finishLoading() {
    // page tells which gesture is ending: 1 means a refresh, anything else a load-more, so page
    // must still hold the requested number when this is called.
    if (page == 1) {
      refreshLayout.finishRefresh();
    } else {
      refreshLayout.finishLoadMore();
    }
    loading = false;
    refreshLayout.setEnableLoadMore(loadMoreEnabled);
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Reading here, before the view exists, settles categoryType before setupViews installs the
    // click handler.
    readArguments();
  }

  @Override protected void onInitData() {
    // The first load runs with page at its starting value of 1.
    loadData();
  }

  @Override
  protected void onInitView(View rootView) {
    // All three views must be bound before setupViews uses them; adapter is not assigned in this
    // class and must already be set when this runs.
    refreshLayout = rootView.findViewById(R.id.smartRefreshLayout);
    loadStateView = rootView.findViewById(R.id.order_loadview);
    recyclerView = rootView.findViewById(R.id.order_recyclerView);
    setupViews();
  }

  @Override
  protected View onLazyCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_order_sub, container, false);
  }

  protected void setLoadStatus(int status) {
    LoadStateView.setStatus(refreshLayout, loadStateView, status);
  }

  // Takes the year from the order subject, falling back to the current main year.
  private int parseYear(Object o) {
    if (o instanceof FslpOrderBean.ListBean) {
      FslpOrderBean.ListBean model = (FslpOrderBean.ListBean) o;
      String subject = model.getSubject();
      // Checked in ascending order, so a subject holding both "2020" and "2021" yields 2020; any
      // other subject, or a non-ListBean item, falls back to the main year.
      if (subject.contains("2019")) {
        return 2019;
      } else if (subject.contains("2020")) {
        return 2020;
      } else if (subject.contains("2021")) {
        return 2021;
      }
    }
    return MainYearManager.getInstance().getMainYear();
  }
}
