/*
 * Customizes the shared treasure-shop home screen for this app by adjusting it only when the host
 * is MainActivity. In that case the root layout gets a 50dp bottom margin, and the top back button
 * opens the side menu. The fragment also listens for a login broadcast; on each one it refreshes
 * the VIP flag, reapplies the layout, reloads purchased goods and syncs user data. The view saved
 * in onViewCreated is what the receiver later passes back into initView, and the receiver stays
 * registered until onDestroy.
 */
package com.velviria.fengshui.pass.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.velviria.cangbaoge.helper.AppConfig;
import com.velviria.cangbaoge.helper.EventTracker;
import com.velviria.cangbaoge.helper.ShengPinDataLoader;
import com.velviria.cangbaoge.ui.CbgHomeFragment;
import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.utils.DensityUtils;
import com.velviria.fengshui.pass.ui.activity.MainActivity;
import com.velviria.fengshui.pass.utils.FslpUtils;

import oms.mmc.fast.base.resources.ResourcesKt;

/**
 * 功能作用：藏宝阁首页
 */
public class CanBaoGeHomeFragment extends CbgHomeFragment {

    /**
     * Root view saved in onViewCreated so the login receiver can rerun initView on it later.
     */
    private View rootView2;

    /**
     * Created and registered once in onViewCreated, then unregistered in onDestroy.
     */
    private LoginBro loginReceiver2;

    @Override
    protected void initView(View view) {
        super.initView(view);

        // initView also runs again on each login broadcast, so the margin is set again each time;
        // it is assigned rather than added, so repeated runs leave it at 50dp.
        LinearLayout linearlayout = view.findViewById(R.id.vRootLayout);
        if (getActivity() instanceof MainActivity) {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) linearlayout.getLayoutParams(); //取控件当前的布局参数
            linearParams.bottomMargin = ResourcesKt.getDp(50);// 底部外边距设为50dp
            linearlayout.setLayoutParams(linearParams);
        }

    }

    @Override
    public void onClick(View v) {
        // Only in MainActivity does the back button open the side menu; other hosts ignore it.
        if (v.getId() == R.id.cbg_back_btn){
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).openLeftMenu();
            }
        }else {
            // Every other click goes to the base screen's own handling.
            super.onClick(v);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any exception from unregistering, such as when the receiver was never registered, is
        // caught and does not escape onDestroy.
        try {
            getActivity().unregisterReceiver(loginReceiver2);
        } catch (Exception e) {
            String message = "reason:" + e.getLocalizedMessage();
        }
    }
    private ImageView backButton;
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Stored before the super call so rootView2 is already set for any code that runs during
        // or after it.
        rootView2 = view;
        super.onViewCreated(view, savedInstanceState);
        backButton = (ImageView) findViewById(R.id.cbg_back_btn);

        // The fresh params carry only a 25x25dp size, so any layout rules the button had before
        // are replaced.
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.width = DensityUtils.dip2px(getContext(), 25);
        layoutParams2.height = DensityUtils.dip2px(getContext(), 25);
        backButton.setBackgroundResource(R.drawable.fslp_rukou_slidmenu_login);
        backButton.setLayoutParams(layoutParams2);
        backButton.setOnClickListener(this);

        // onViewCreated can run more than once for the same fragment instance, so the null check
        // keeps a single receiver registered.
        if (loginReceiver2 == null) {
            loginReceiver2 = new LoginBro();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("mmc.talvavan.login.action");
            getActivity().registerReceiver(loginReceiver2, intentFilter);
        }
    }

    public class LoginBro extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Reads the current VIP state into AppConfig, then reapplies this screen's layout to
            // the saved root view.
            if ("mmc.talvavan.login.action".equals(intent.getAction())) {
                // 修改AppConfig
                AppConfig.getInstance(getActivity()).setVip(FslpUtils.isVip());
                //重新刷新界面
                initView(rootView2);
            }

            // the reload reports to this tab, not to a shop screen opened and closed since
            ShengPinDataLoader.getInstance().setOnDataLoadFinshListener(CanBaoGeHomeFragment.this);
            // Uses the activity, goods type id and context fields inherited from the base screen.
            ShengPinDataLoader.getInstance()
                    .getUserHasBuyGoods(activity, baseGoodsTypeId, false);
            //登录成功后统计
            EventTracker.onLoginEvent(mContext, "登录成功");
            syncUserData();

        }

    }
}
