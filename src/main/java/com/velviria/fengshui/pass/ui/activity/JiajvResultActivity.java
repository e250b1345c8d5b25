/*
 * Shows the home feng shui result as a looping ViewPager of eight room pages, each a
 * JiajvResultFragment built from the launching intent's extras and wrapped by an extra copy at
 * each end. Tabs, the pager and fragment callbacks all turn a room index into a real page with a
 * shift of one, and they also set each fragment's chosen list item. A guide dialog refreshes one
 * room's data, while payment, VIP and save-record actions go through the inherited pay flow and
 * FengShuiRequests. A delayed upsell dialog and a broadcast receiver that reloads pay state are
 * set up in onCreate and released in onPause and onDestroy.
 */
package com.velviria.fengshui.pass.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.constants.AppConstants;
import com.velviria.fengshui.pass.adapter.GongweiPagerAdapter;
import com.velviria.fengshui.pass.direction.DirectionUtils;
import com.velviria.fengshui.pass.lingji.route.ActionRouter;
import com.velviria.fengshui.pass.lingji.config.LingjiConfig;
import com.velviria.fengshui.pass.module.bean.JiajvBean;
import com.velviria.fengshui.pass.module.order.OrderMapUtils;
import com.velviria.fengshui.pass.module.order.PaymentParams;
import com.velviria.fengshui.pass.order.pay.PayPermissions;
import com.velviria.fengshui.pass.order.request.FengShuiRequests;
import com.velviria.fengshui.pass.ui.dialog.JiajvGuideDialog;
import com.velviria.fengshui.pass.ui.dialog.JiajvWanliuDialog;
import com.velviria.fengshui.pass.ui.dialog.LoadingDialog;
import com.velviria.fengshui.pass.ui.dialog.RecordSaveDialog;
import com.velviria.fengshui.pass.ui.dialog.ZhaiZhuDialog;
import com.velviria.fengshui.pass.ui.fragment.JiajvResultFragment;
import com.velviria.fengshui.pass.utils.AppUtils;
import com.velviria.fengshui.pass.utils.FengShuiUtils;
import com.velviria.fengshui.pass.utils.FslpUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import oms.mmc.asset.AssetLoader;
import oms.mmc.config.ConfigManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 家居风水
 */
public class JiajvResultActivity extends FslpBasePayableActivity implements View.OnClickListener, JiajvResultFragment.ResultCallback, ZhaiZhuDialog.PayListener {

    private ViewPager viewPager;
    private List<Fragment> fragments;
    private GongweiPagerAdapter pagerAdapter;
    private JiajvGuideDialog guideDialog;
    private JiajvWanliuDialog wanliuDialog;
    private RecordSaveDialog saveDialog;
    private PayPermissions payPermissions;
    private TabLayout tabLayout;
    private SyncOrderReceiver syncReceiver;
    private Handler handler;
    private SharedPreferences prefs;

    /**
     * Runs when a sync-order broadcast arrives: it rebuilds PayPermissions so later pay checks
     * read fresh state, then passes the inherited orderId to onRecordSaved.
     */
    private class SyncOrderReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            payPermissions = new PayPermissions(getApplicationContext());
            onRecordSaved(orderId);
            refreshPages();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiajv_result);
        payPermissions = new PayPermissions(this);
        try {
            //如果没有静态变量，就获取资源文件
            if (LingjiConfig.jiajvBean == null) {
                InputStream is;
                if (AppUtils.isSimplifiedChinese()) {
                    is = AssetLoader.getInputStream(getActivity(), "jiajv/jiajv.json");
                } else {
                    is = AssetLoader.getInputStream(getActivity(), "jiajv/jiajvTw.json");
                }
                LingjiConfig.jiajvBean = new Gson().fromJson(new InputStreamReader(is), JiajvBean.class);
            }
        } catch (IOException e) {
            // On a read failure the error is only printed, so the bean stays null and the screen
            // still builds.
            e.printStackTrace();
            String reason = "错误日志：" + e.getLocalizedMessage();
        }
        initView();
        guideDialog = new JiajvGuideDialog();
        wanliuDialog = new JiajvWanliuDialog();
        initPages();
        refreshPages();
        initExtra();
        loadConfig();//加载配置
        setupListeners();
        registerSyncReceiver();
        // pageIndex counts from zero over the eight rooms, so adding one skips the leading copy
        // page. For example, an index of 0 opens page 1, the gate.
        int pagerIndex = getIntent().getIntExtra("pageIndex", 0);
        viewPager.setCurrentItem(pagerIndex + 1);
        // The upsell only runs for users who have neither bought this item nor hold VIP. It stops
        // quietly if the remote "config" string is empty, if jiajvAdTime is missing (read as -1),
        // or on any parse error.
        if (!payPermissions.getPayJiajv() && !FslpUtils.isVip()) {
            try {
                String s = ConfigManager.getInstance().getKey(this, "config", "");
                if (s.isEmpty()) {
                    return;
                }
                JSONObject jsonObject = new JSONObject(s);
                int showTime = jsonObject.optInt("jiajvAdTime", -1);
                if (showTime == -1)
                    return;
                String timeText = "时间为" + showTime;
                handler = new Handler();
                // jiajvAdTime is in seconds. For example, a value of 5 shows ZhaiZhuDialog after
                // 5000 ms, with this activity receiving its pay callback.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ZhaiZhuDialog dialog = new ZhaiZhuDialog();
                        dialog.setPayListener(JiajvResultActivity.this);
                        dialog.show(getSupportFragmentManager(), JiajvResultActivity.class.getSimpleName());
                    }
                }, showTime * 1000);

            } catch (Exception e) {
                String reason = "reason:" + e.getLocalizedMessage();
            }
        }
    }

    private void initExtra() {
    }

    /**
     * There are ten pages for eight titles. Index 0 is a copy of the hall, 1 to 8 run gate through
     * hall, and 9 is a copy of the gate. Title i therefore always matches page i + 1.
     */
    private void initPages() {
        String[] titles = new String[]{"大门", "阳台", "厕所", "卧室", "餐厅", "书房", "厨房", "大厅"};
        fragments = new ArrayList<>();
        pagerAdapter = new GongweiPagerAdapter(getSupportFragmentManager(), titles, fragments);
        // 首尾各多一页，用于循环滑动
        fragments.add(addPage(new JiajvResultFragment(), "hall"));
        fragments.add(addPage(new JiajvResultFragment(), "gate"));
        fragments.add(addPage(new JiajvResultFragment(), "balcony"));
        fragments.add(addPage(new JiajvResultFragment(), "wc"));
        fragments.add(addPage(new JiajvResultFragment(), "badroom"));
        fragments.add(addPage(new JiajvResultFragment(), "restaurant"));
        fragments.add(addPage(new JiajvResultFragment(), "study"));
        fragments.add(addPage(new JiajvResultFragment(), "kitchen"));
        fragments.add(addPage(new JiajvResultFragment(), "hall"));
        fragments.add(addPage(new JiajvResultFragment(), "gate"));
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(1, false);
    }

    /**
     * Each page gets the same intent extras (a dress angle defaulting to 0, doorPosition, and
     * isShijing defaulting to false). Only "type" differs, and it picks the room. The activity
     * becomes every page's pay listener.
     */
    private JiajvResultFragment addPage(JiajvResultFragment jiajvResultFragment, String name) {
        jiajvResultFragment.setPayListener(this);
        Bundle bundle = new Bundle();
        bundle.putFloat("dress", getIntent().getFloatExtra("dress", 0));
        bundle.putString("doorPosition", getIntent().getStringExtra("doorPosition"));
        bundle.putString("type", name);
        bundle.putBoolean("isShijing", getIntent().getBooleanExtra("isShijing", false));
        jiajvResultFragment.setArguments(bundle);
        return jiajvResultFragment;
    }


    /**
     * Opens the private "Config" preferences into prefs for this screen.
     */
    private void loadConfig() {
        prefs = getSharedPreferences("Config", Activity.MODE_PRIVATE);
        prefs.getBoolean("jiajvGuideHasClick", false);
    }

    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.jiajvContent);
        tabLayout = (TabLayout) findViewById(R.id.jiajvTab);
    }

    private void setupListeners() {

        guideDialog.setGuideclicklisten(new JiajvGuideDialog.GuideListener() {
            @Override
            public void nextClick() {
                Toast.makeText(JiajvResultActivity.this, getResources().getString(R.string.jiajv_next), Toast.LENGTH_SHORT).show();
                guideDialog.dismiss();
            }

            @Override
            public void closeClick() {
            }

            @Override
            public void refashData(String text, int index, boolean isFlyStarDirection) {
                try {
                    // Index 8 maps to page 9, the trailing gate copy, so page 1 is refreshed as
                    // well to keep both gate pages the same.
                    if (index + 1 == 9) { //联动刷新首尾重复的大门页
                        JiajvResultFragment current = (JiajvResultFragment) fragments.get(index + 1);
                        current.getNetData(FengShuiUtils.getDirection(getIntent().getFloatExtra("dress", 0)).toLowerCase(), text, isFlyStarDirection);
                        JiajvResultFragment firstFragment = (JiajvResultFragment) fragments.get(1);
                        firstFragment.getNetData(FengShuiUtils.getDirection(getIntent().getFloatExtra("dress", 0)).toLowerCase(), text, isFlyStarDirection);
                    } else {
                        JiajvResultFragment currentFragment = (JiajvResultFragment) fragments.get(index + 1);
                        currentFragment.getNetData(FengShuiUtils.getDirection(getIntent().getFloatExtra("dress", 0)).toLowerCase(), text, isFlyStarDirection);
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                    String error = "reason：" + e.getLocalizedMessage();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    String error = "reason：" + e.getLocalizedMessage();
                } catch (Exception e) {
                    String error = "reason：" + e.getLocalizedMessage();
                }
            }

        });
        wanliuDialog.setClickListen(new JiajvWanliuDialog.ClickListener() {

            @Override
            public void clickVipCallBack() {
                ActionRouter.getInstance().openModule(JiajvResultActivity.this, AppConstants.ACTION_VIP, "1");
            }

            @Override
            public void clickPayCallBack() {
                payForItem(1);
            }

            @Override
            public void clickPayCallBack(boolean pay) {

            }

            @Override
            public void hasOpenWindow() {

            }
        });


        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // The tab position is shifted by one to match its page. The tab bar is hidden once
                // a room is picked.
                JiajvResultFragment currentFragment = (JiajvResultFragment) fragments.get(tab.getPosition() + 1);
                currentFragment.reSetScroll();
                tabLayout.setVisibility(View.GONE);
                viewPager.setCurrentItem(tab.getPosition() + 1, false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // When the looping edges are reached, the pager jumps without animation: the
                // trailing gate copy (9) goes to the real gate (1), and the leading hall copy (0)
                // goes to the real hall (8). The jump triggers this callback again for the real
                // page.
                if (position == fragments.size() - 1) {
                    viewPager.setCurrentItem(1, false);
                } else if (position == 0) {
                    viewPager.setCurrentItem(fragments.size() - 2, false);
                } else {
                    JiajvResultFragment currentFragment = (JiajvResultFragment) fragments.get(position - 1);
                    currentFragment.reSetScroll();
                    tabLayout.setVisibility(View.GONE);
                    for (int i = 0; i < fragments.size(); i++) {
                        // The chosen list position is the room index moved four places round the
                        // eight rooms. For example, page 2 gives 1 + 4 = 5, and page 6 gives 5 - 4
                        // = 1. Every page, copies included, gets the same value.
                        if (position - 1 < 4) {
                            ((JiajvResultFragment) fragments.get(i)).setChooseListPosition(position - 1 + 4);
                        } else {
                            ((JiajvResultFragment) fragments.get(i)).setChooseListPosition(position - 1 - 4);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected PaymentParams buildPaymentParams(PaymentParams params) {
        params.shopName = OrderMapUtils.getShopName(getActivity(), "家居风水");
        params.degree = -1;
        params.preciseDegrees = -1;
        params.fangwei = "家居风水";
        params.shopContent = "家居风水";
        return params;
    }

    @Override
    protected void styleTitleText(TextView titleTextView) {
        super.styleTitleText(titleTextView);
        titleTextView.setText(getResources().getString(R.string.fslp_jiajv));
    }

    @Override
    protected void styleRightButton(Button rightButton) {
        super.styleRightButton(rightButton);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        rightButton.setLayoutParams(layoutParams);
        rightButton.setText("保存记录");
        rightButton.setTextSize(16);
        rightButton.setTextColor(getResources().getColor(R.color.fslp_btn_color));
        // The save dialog is built on first click, shown only if it is not already visible, and a
        // stats event is logged on every click.
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initRecordDialog();
                if (saveDialog != null && !saveDialog.isShowing()) {
                    saveDialog.show();
                }
                addTongji("jiajufenxibaocun");
            }
        });
    }

    private void refreshPages() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void changeFangwei(int position, String text) { //点击每个方位

        Bundle bundle = new Bundle();
        bundle.putInt("type", position);
        String direction2 = FengShuiUtils.getDirection(getIntent().getFloatExtra("dress", 0)).toLowerCase();
        bundle.putString("fangwei", direction2);
        bundle.putString("name", text);
        guideDialog.setArguments(bundle);
        guideDialog.show(getSupportFragmentManager(), JiajvResultActivity.this.getClass().getName());//弹框显示完整数据

    }


    @Override
    public void changePager(int position) {             //点击每个方位
        String s = "索引：" + position;
        if (position == fragments.size() - 2) {
            position = 0;
        } else {
            position += 1;
        }

        for (int i = 0; i < fragments.size(); i++) {
            // The same four-place shift as in onPageSelected is applied, but to the shifted value.
            // For example, room 3 becomes 4 and sets 0, while room 8 becomes 0 and sets 4.
            if (position < 4) {
                ((JiajvResultFragment) fragments.get(i)).setChooseListPosition(position + 4);
            } else {
                ((JiajvResultFragment) fragments.get(i)).setChooseListPosition(position - 4);
            }
        }


        // A value of 0 is sent to page 1, the real gate, rather than to the leading hall copy. For
        // example, room 3 opens page 4.
        if (position == 0) {
            JiajvResultFragment currentfragment = (JiajvResultFragment) fragments.get(1);
            currentfragment.reSetScroll();
            viewPager.setCurrentItem(1, false);
        } else {
            JiajvResultFragment currentfragment = (JiajvResultFragment) fragments.get(position);
            currentfragment.reSetScroll();
            viewPager.setCurrentItem(position, false);
        }
    }

    @Override
    public void showTabBar(boolean state) {

    }


    /**
     * Listens for the sync-order action for the activity's lifetime. It is unregistered in
     * onDestroy, where any failure is ignored.
     */
    private void registerSyncReceiver() {
        syncReceiver = new SyncOrderReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.velviria.fengshui.pass.receiver.syncorder");
        registerReceiver(syncReceiver, filter);
    }

    /**
     * The dialog is created once and then reused. Cancelling it dismisses it, and copies pay flag
     * 1 into flag 0 when flag 1 is set.
     */
    protected void initRecordDialog() {
        if (saveDialog == null) {
            saveDialog = new RecordSaveDialog(getActivity(), new RecordSaveDialog.SaveListener() {
                @Override
                public void onSave(String name) {
                    saveRecord(name);
                }

                @Override
                public void onCancel() {
                    if (saveDialog != null && saveDialog.isShowing())
                        saveDialog.dismiss();
                    if (paySuccessFlags[1]) paySuccessFlags[0] = true;
                }
            });
        }
    }

    /**
     * 保存罗盘记录
     */
    protected void saveRecord(String name) {
        LoadingDialog loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setContentText(getString(R.string.fslp_record_saving));
        loadingDialog.show();
        // The request sends the orientation derived from the dress angle's direction, the raw
        // angle and the user's name, with 0 and null as fixed arguments.
        FengShuiRequests.requestAddHouseRecord(DirectionUtils.getDegreeOriente(FengShuiUtils.getDirection(getIntent().getFloatExtra("dress", 0)).toLowerCase()), getIntent().getFloatExtra("dress", 0), name, 0, null, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Pay flag 0 is set as soon as any response arrives, before the status is checked.
                paySuccessFlags[0] = true;
                String json = response.body();
                try {
                    JSONObject object = new JSONObject(json);
                    String status = object.optString("status");

                    // Only a status of "ok" counts as saved, and it hides the save button. Any
                    // other status, or a body that cannot be parsed, shows the failure toast.
                    if ("ok".equals(status)) {
                        Toast.makeText(getActivity(), R.string.fslp_shijing_toast_text1,
                                Toast.LENGTH_LONG).show();
                        getTopBarView().getRightButton().setVisibility(View.GONE);
                    } else {
                        Toast.makeText(getApplicationContext(), R.string.fslp_shijing_toast_text2,
                                Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), R.string.fslp_shijing_toast_text2,
                            Toast.LENGTH_LONG).show();
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A network error also sets flag 0, closes the loading dialog and shows the
                // failure toast.
                paySuccessFlags[0] = true;
                loadingDialog.dismiss();
                Toast.makeText(getApplicationContext(), R.string.fslp_shijing_toast_text2,
                        Toast.LENGTH_LONG).show();
            }
        });
        // This stats event is logged once the request has been sent, not after its result arrives.
        addTongji("V373_luopan_baocun_click");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears queued handler messages and unregisters the sync receiver. An exception here is
        // caught and dropped so teardown continues.
        try {
            if (handler != null) {
                handler.removeMessages(0);
            }
            unregisterReceiver(syncReceiver);
        } catch (Exception e) {
            String reason = "错误：" + e.getLocalizedMessage();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Clears queued handler messages whenever the screen leaves the foreground.
            if (handler != null) {
                handler.removeMessages(0);
            }
        } catch (Exception e) {
            String reason = e.getLocalizedMessage();
        }

    }

    @Override
    public void payListener() {
        payForItem(1);
    }

    @Override
    public void startToPay() {
        payForItem(1);
    }
}
