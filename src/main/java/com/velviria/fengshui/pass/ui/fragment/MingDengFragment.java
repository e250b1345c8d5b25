/*
 * Shows a two-page lamp screen: a ViewPager holds a lamp list page and a personal lamp page, and
 * it is kept in step with a radio group and a title bar in the host activity. onActivityCreated
 * reads the optional "data" argument, builds the pages in initView and then registers a receiver
 * for update and login broadcasts, which onDestroy unregisters. Each page change rewrites the
 * title and the right-hand title button, whose click either opens the explanation dialog or opens
 * a configured URL. The receiver refreshes login-dependent user data and reloads the personal lamp
 * page.
 */
package com.velviria.fengshui.pass.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.talvavan.mingdeng.adapter.LampPagerAdapter;
import com.talvavan.mingdeng.fragment.LampListFragment;
import com.talvavan.mingdeng.fragment.MyLampFragment;
import com.talvavan.mingdeng.MingDengManager;
import com.talvavan.mingdeng.http.PriceHelper;
import com.talvavan.mingdeng.view.VipBottomView;
import com.talvavan.mingdeng.view.IntroDialog;
import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.ui.BaseFragment;
import com.velviria.fengshui.lib_base.utils.BroadcastHelper;
import com.velviria.fengshui.pass.ui.activity.MainActivity;
import com.velviria.fengshui.pass.utils.FslpUtils;
import com.velviria.talvavan.login.core.LoginManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oms.mmc.fast.base.resources.ResourcesKt;
import oms.mmc.util.StatisticsHelper;
import oms.mmc.util.ConfigManager;

import org.json.JSONObject;

public class MingDengFragment extends BaseFragment {
    /**
     * UpdateBroadcastReceiver listens for this action; a broadcast with it moves the pager to the
     * second page and reloads the personal lamp page.
     */
    public static final String UPDATE_ACTION = "qifumingdeng_update";
    private ViewPager viewPager;
    /**
     * Kept as a field so the receiver can call initView on the same instance the pager shows at
     * index 1.
     */
    private MyLampFragment publicLampFragment;
    private UpdateBroadcastReceiver updateReceiver;
    /**
     * Stays empty unless the arguments carry a non-null "data" string; it is passed unchanged to
     * the lamp list page.
     */
    private String lampData = "";  //启动参数中携带的数据
    /**
     * Looked up in the activity layout during initView; onResume calls upDate on it without a null
     * check, so initView must have run before the first resume.
     */
    private VipBottomView vipBottomView;

    @Override
    public View getFragmentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_mdmain, parent, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        StatisticsHelper.onEvent(getContext(), "qfmd_qingdengge_diandeng_home");
        Bundle bundle = getArguments();
        // Null arguments or a missing "data" key leave lampData at its empty default.
        if (null != bundle) {
            if ((bundle.getString("data") != null)) {
                lampData = bundle.getString("data");
            }
        }
        // initView must run before registerUpdateReceiver, because onReceive uses viewPager and
        // publicLampFragment, which initView assigns.
        initView();
        registerUpdateReceiver();
        // A price request is started on every activity creation; what happens with the result is
        // handled inside PriceHelper.
        PriceHelper.getPrice(getContext());
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering is wrapped so that an exception from BroadcastHelper is caught and not
        // rethrown out of onDestroy.
        try {
            BroadcastHelper.unregisterCast(updateReceiver);
        } catch (Exception e) {
            String logTag = "reason：" + e.getLocalizedMessage();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        vipBottomView.upDate();
    }

    private void showExplainDialog() {
        StatisticsHelper.onEvent(getContext(), "qfmd_qingdengge_diandeng_click", "点击说明");
        IntroDialog intro = new IntroDialog(getContext(), 0, true);
        // 设置intro的宽度
        WindowManager m = getActivity().getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams lp_intro = intro.getWindow().getAttributes();
        // The dialog window is stretched to the full pixel width of the default display: its
        // attributes are read, changed and written back before show.
        lp_intro.width = d.getWidth();
        intro.getWindow().setAttributes(lp_intro);
        // Both cancel flags are off, so the back key and touches outside do not dismiss it;
        // closing is left to IntroDialog itself.
        intro.setCancelable(false);
        intro.setCanceledOnTouchOutside(false);
        intro.show();
    }

    private void registerUpdateReceiver() {
        // One receiver handles two actions, UPDATE_ACTION and the login action; onReceive tells
        // them apart by the action string.
        IntentFilter filter = new IntentFilter(UPDATE_ACTION);
        filter.addAction("mmc.talvavan.login.action");
        updateReceiver = new UpdateBroadcastReceiver();
        BroadcastHelper.registerReceiver(updateReceiver, filter);
    }


    private void initView() {
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.vRootLayout);
        // The 50dp bottom margin is added to the root layout only when the host is MainActivity;
        // other hosts keep the margin from the layout.
        if (getActivity() instanceof MainActivity) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
            params.bottomMargin = ResourcesKt.getDp(50);
            linearLayout.setLayoutParams(params);
        }
        // These views are looked up in the activity, not in this fragment's view, so the host
        // layout must contain each id or the later calls throw NullPointerException.
        vipBottomView = getActivity().findViewById(R.id.vipView);
        vipBottomView.setText("祈福明灯全场7折", "领单品明灯90天免费优惠券", "立省￥255");
        final RadioButton lampBuyButton, lampCenterButton;
        final TextView titleView, rightTitleView;
        lampBuyButton = (RadioButton) getActivity().findViewById(R.id.lampBuy);
        lampCenterButton = (RadioButton) getActivity().findViewById(R.id.lampCenter);
        titleView = (TextView) getActivity().findViewById(R.id.qfmdTitleNameView);
        getActivity().findViewById(R.id.qfmdTitleLeftView).setVisibility(View.GONE);
        viewPager = (ViewPager) getActivity().findViewById(R.id.viewPager);
        List<Fragment> fragments = new ArrayList<>();
        // The title order matches the fragment order below: index 0 is the lamp list and index 1
        // is the personal lamp page.
        String[] titles = {getString(R.string.md_qingdengge), getString(R.string.md_gongdengge)};

        publicLampFragment = new MyLampFragment();
        fragments.add(LampListFragment.getInstance(lampData));
        fragments.add(publicLampFragment);

        LampPagerAdapter adapter = new LampPagerAdapter(getFragmentManager(), fragments, Arrays.asList(titles));
        viewPager.setAdapter(adapter);
        rightTitleView = (TextView) getActivity().findViewById(R.id.qfmdTitleRightView);
        // This first setup repeats the page 0 branch of onPageSelected, because the listener is
        // added only after the adapter is set and the first page is already shown.
        rightTitleView.setVisibility(View.VISIBLE);
        rightTitleView.setText(R.string.md_shuoming);
        rightTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExplainDialog();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 restores the explanation button; any other position is treated as the
                // personal lamp page.
                if (position == 0) {
                    lampBuyButton.setChecked(true);
                    lampCenterButton.setChecked(false);
                    titleView.setText(getString(R.string.md_qingdengge));  //此处改变标题名称
                    rightTitleView.setVisibility(View.VISIBLE);
                    rightTitleView.setText(R.string.md_shuoming);
                    rightTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showExplainDialog();
                        }
                    });
                } else {
                    StatisticsHelper.onEvent(getContext(), "qfmd_qingdengge_diandeng_click", "点击我的明灯");
                    lampBuyButton.setChecked(false);
                    lampCenterButton.setChecked(true);
                    titleView.setText(getString(R.string.md_gongdengge));
                    // The right button's settings come from the remote config key
                    // "mingdeng_right_url" as JSON; when the key is absent, a default object with
                    // isShow true, a title and a url is used.
                    String json = ConfigManager.getInstance().getKey(getContext(), "mingdeng_right_url", "{\"isShow\":true,\"title\":\"在线明灯\",\"url\":\"https://online.example/xuyuandiandeng/index.html\"}");
                    try {
                        JSONObject jo = new JSONObject(json);
                        // The button is shown only when the config's isShow is true and the
                        // manager allows online lamps; otherwise it is hidden. A missing "title"
                        // makes getString throw, and the catch then leaves the button's previous
                        // visibility, text and listener.
                        if (jo.optBoolean("isShow") && MingDengManager.getInstance().isShowOnlineLamp()) {
                            rightTitleView.setVisibility(View.VISIBLE);
                            rightTitleView.setText(jo.getString("title"));
                            rightTitleView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The click does nothing when no click handler is registered
                                    // with the manager.
                                    if (MingDengManager.getInstance().getMdClickHandler() != null) {
                                        StatisticsHelper.onEvent(getContext(), "qfmd_qingdengge_diandeng_click", "点击在线明灯");
                                        MingDengManager.getInstance().getMdClickHandler().openUrl(getContext(), jo.optString("url"));
                                    }
                                }
                            });
                        } else {
                            rightTitleView.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        RadioGroup radioGroup = (RadioGroup) getActivity().findViewById(R.id.lampButtonGroup);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The radio selection drives the pager: lampBuy selects page 0, and any other
                // checked id selects page 1.
                if (checkedId == R.id.lampBuy) {
                    viewPager.setCurrentItem(0);
                } else {
                    viewPager.setCurrentItem(1);
                }
            }
        });

    }

    @Override
    protected void setupTopLeftBottom(Button button) {
        super.setupTopLeftBottom(button);
        // The top-left button gets the login drawable; its click opens the left menu only under
        // MainActivity and does nothing with other hosts.
        button.setBackgroundResource(R.drawable.fslp_rukou_slidmenu_login);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).openLeftMenu();
                }
            }
        });

    }

    @Override
    protected void setupTopTitle(TextView tvTitle) {
        super.setupTopTitle(tvTitle);
        tvTitle.setText("祈福明灯");
    }

    public class UpdateBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Login broadcast: the manager's user data is set to the stored data when logged in,
            // otherwise to the result of clearing it. Any other action, which can only be
            // UPDATE_ACTION given the filter, switches to page 1.
            if (intent.getAction().equals("mmc.talvavan.login.action")) {
                MingDengManager.getInstance().setUserData(LoginManager.getMsgHandler().isLogin() ? FslpUtils.getInstance().getUserData() : FslpUtils.getInstance().clearUserData());
                if (null != vipBottomView) {
                    vipBottomView.upDate();
                }
            } else {
                viewPager.setCurrentItem(1);
            }
            // Both branches end by reinitialising the personal lamp page so it reflects the new
            // login state or update.
            publicLampFragment.initView();
        }
    }
}
