/*
 * Shows a record screen with a tab strip over a ViewPager and an edit toggle in the title bar.
 * initView supplies one huxing category; setupTabs maps each known category id to a child fragment
 * class and skips unknown ids; setIndicator reshapes the tabs through reflection. Clicking the
 * toggle flips its label and posts FslpRecordEditType on MMCEventBus. The fragment joins the bus
 * in onAttach and leaves it, along with the broadcast receiver, in onDetach.
 */
package com.velviria.fengshui.pass.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.adapter.OrderPagerAdapter;
import com.velviria.fengshui.pass.config.FslpRecordEditType;
import com.velviria.fengshui.pass.config.MMCEventBus;
import com.velviria.fengshui.pass.order.model.FslpCategoryModel;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import oms.mmc.app.fragment.BaseFragment;
import oms.mmc.util.AppPropertyUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts the record tabs in a ViewPager. The edit toggle's visibility is set from three places:
 * page selection, a sticky FslpRecordEditType event, and a broadcast with action
 * "com.velviria.fengshui.pass.receiver.record_edit".
 */
public class RecordTabFragment extends BaseFragment {
    /**
     * Bundle key under which each tab's FslpCategoryModel is passed to its child fragment.
     */
    public static final String EXTRA = "ext_data";
    public static final String TYPE_FANGWEI = "fangwei_record";//方位记录
    public static final String TYPE_HUXING = "huxing_record";//户型记录

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextView editTitle;
    /**
     * The click handler posts the current value before flipping it, so the first click posts true
     * and shows 完成.
     */
    private boolean editable = true;
    private BroadcastReceiver editReceiver;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered before the view exists; a stored sticky event can arrive at once, which is
        // why the subscriber checks editTitle for null.
        MMCEventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fengshui_record, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered against the host activity, not the fragment. onDetach unregisters it, and a
        // re-registration replaces the earlier receiver.
        registerEditReceiver();
        tabLayout = view.findViewById(R.id.fslp_record_tab_main);
        viewPager = view.findViewById(R.id.fslp_record_vp_main);
        editTitle = view.findViewById(R.id.fslp_record_edit_title);
        editTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editTitle.setText(editable ? "完成" : "编辑");
                MMCEventBus.getDefault().post(new FslpRecordEditType(editable, true));
                editable = !editable;
            }
        });
        View titleBar = view.findViewById(R.id.record_title_bar);
        // Elevation is set only above Lollipop, that is, from API 22.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            titleBar.setElevation(AppPropertyUtils.dipTopx(view.getContext(), 5.0F));
            tabLayout.setElevation(AppPropertyUtils.dipTopx(view.getContext(), 5.0F));
        }
        view.findViewById(R.id.fslp_record_top_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        initView();
    }

    private void initView() {
        FslpCategoryModel categoryModel = new FslpCategoryModel();
        categoryModel.setCategoryId(TYPE_HUXING);
        categoryModel.setCategoryName(getString(R.string.fslp_fengshui_record_save_tab));
        // Only the huxing tab is created, so the ViewPager holds a single RecordSubFragment.
        List<FslpCategoryModel> categoryModels = Arrays.asList(categoryModel);
        setupTabs(categoryModels);
    }

    private void setupTabs(List<FslpCategoryModel> fslpCategoryModels) {
        final OrderPagerAdapter adapter = new OrderPagerAdapter(getChildFragmentManager(), getActivity());
        for (int i = 0; i < fslpCategoryModels.size(); i++) {
            FslpCategoryModel fslpCategoryModel = fslpCategoryModels.get(i);
            String tag;
            Bundle bundle;
            Class<?> clz = null;
            String title = null;
            // Both known ids get a tag built from tabLayout's id and the position, plus a bundle
            // holding the model; any other id skips to the next model.
            if (fslpCategoryModel.getCategoryId().equals(TYPE_FANGWEI)) {
                tag = OrderPagerAdapter.makeFragmentName(tabLayout.getId(), i);
                bundle = new Bundle();
                bundle.putSerializable(EXTRA, fslpCategoryModel);
                clz = RecordFangWeiFragment.class;
                title = fslpCategoryModel.getCategoryName();
            } else if (fslpCategoryModel.getCategoryId().equals(TYPE_HUXING)) {
                tag = OrderPagerAdapter.makeFragmentName(tabLayout.getId(), i);
                bundle = new Bundle();
                bundle.putSerializable(EXTRA, fslpCategoryModel);
                clz = RecordSubFragment.class;
                title = fslpCategoryModel.getCategoryName();
            } else {
                continue;
            }
            adapter.addFragment(tag, clz, bundle, title);
        }
        // The limit equals the page count, so every page stays alive off screen.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setAdapter(adapter);

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setupWithViewPager(viewPager);
        setIndicator(tabLayout, 100, 100);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The first page hides the toggle; any other page shows it.
                editTitle.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Reads TabLayout's private mTabStrip through reflection and gives each tab equal weight, no
     * padding, and start and end margins of eachSpace and leftDip, passed to the setters as
     * pixels. Margins apply only from API 17. If the field is missing, the stack trace is printed
     * and nothing changes.
     */
    public void setIndicator(TabLayout tabs, int eachSpace, int leftDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
            tabStrip.setAccessible(true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        LinearLayout llTab = null;
        try {
            if (tabStrip != null) {
                llTab = (LinearLayout) tabStrip.get(tabs);
            }
            if (llTab == null) return;

            for (int i = 0; i < llTab.getChildCount(); i++) {
                View child = llTab.getChildAt(i);
                child.setPadding(0, 0, 0, 0);
                LinearLayout.LayoutParams la = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    la.setMarginStart(eachSpace);
                    la.setMarginEnd(leftDip);
                }
                child.setLayoutParams(la);
                child.invalidate();
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(FslpRecordEditType fslpRecordEditType) {
        if (editTitle == null) {
            return;
        }
        // The event's isVisibility alone decides whether the toggle is shown.
        editTitle.setVisibility(fslpRecordEditType.isVisibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The receiver was registered on the activity, so it is unregistered there and cleared so
        // a later registration starts fresh.
        if (editReceiver != null) {
            getActivity().unregisterReceiver(editReceiver);
            editReceiver = null;
        }
        MMCEventBus.getDefault().unregister(this);
    }

    private void registerEditReceiver() {
        // Removes an earlier receiver first so that a repeated onViewCreated leaves only one
        // registered.
        if (editReceiver != null) {
            getActivity().unregisterReceiver(editReceiver);
        }
        editReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }
                // Status 1 shows the toggle and 2 hides it; any other value, including the default
                // 0 when the extra is missing, leaves it unchanged.
                int editStatus = intent.getIntExtra("fslp_top_record_edit_status", 0);
                if (editStatus == 1) {
                    editTitle.setVisibility(View.VISIBLE);
                } else if (editStatus == 2) {
                    editTitle.setVisibility(View.GONE);
                }
            }
        };
        getActivity().registerReceiver(editReceiver, new IntentFilter("com.velviria.fengshui.pass.receiver.record_edit"));
    }
}
