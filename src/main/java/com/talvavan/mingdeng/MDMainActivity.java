/*
 * Hosts the lamp screen: a two-page ViewPager kept in step with a pair of radio buttons, a title
 * bar whose right-hand action changes with the page, and a VIP banner refreshed on every resume.
 * The launch extra "data" is passed into the first page's fragment. A receiver for UPDATE_ACTION
 * is registered in onCreate and unregistered in onDestroy. Through it, GongYiWishActivity can move
 * the pager to the second page and reload MyLampFragment after a wish is saved, and can optionally
 * trigger the post-payment flow. Prices are requested once at creation through PriceHelper.
 */
package com.talvavan.mingdeng;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.talvavan.mingdeng.adapter.LampPagerAdapter;
import com.talvavan.mingdeng.fragment.LampListFragment;
import com.talvavan.mingdeng.fragment.MyLampFragment;
import com.talvavan.mingdeng.http.PriceHelper;
import com.talvavan.mingdeng.view.IntroDialog;
import com.talvavan.mingdeng.view.VipBottomView;

import java.util.ArrayList;
import java.util.Arrays;

import oms.mmc.helper.ConfigManager;
import oms.mmc.helper.StatisticsHelper;
import oms.mmc.util.PaySuccessHelper;

import org.json.JSONObject;

public class MDMainActivity extends AppCompatActivity {

    private ViewPager viewPager;
    private VipBottomView vipBottomView;

    /**
     * Defaults to an empty string, so the list fragment receives "" rather than null when the
     * launch intent has no "data" extra.
     */
    private String extraData = "";
    private UpdateBroadcastReceiver updateReceiver;

    /**
     * Action string shared with senders such as GongYiWishActivity; both sides must use the same
     * value for the refresh to arrive.
     */
    public static final String UPDATE_ACTION = "qifumingdeng_update";
    /**
     * Kept as a field so the update receiver can call initView on the same fragment instance that
     * sits at pager index 1.
     */
    private MyLampFragment lampGiftFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mdmain);

        StatisticsHelper.onEvent(this, "qfmd_qingdengge_diandeng_home");
        if (getIntent().getStringExtra("data") != null){
            extraData = getIntent().getStringExtra("data");
        }
        initView();

        // Registered here and unregistered in onDestroy; unregisterReceiver throws if no matching
        // registration exists, so the two calls must stay paired.
        registerUpdateReceiver();

        PriceHelper.getPrice(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unregisterReceiver(updateReceiver);
    }

    private void initView() {
        vipBottomView = (VipBottomView)findViewById(R.id.vipView);
        vipBottomView.setText("祈福明灯全场7折","领单品明灯90天免费优惠券","立省￥255");
        final RadioButton lampBuy = (RadioButton) findViewById(R.id.lampBuy);
        final RadioButton lampCenter = (RadioButton) findViewById(R.id.lampCenter);
        final TextView titleNameView = (TextView) findViewById(R.id.qfmdTitleNameView);
        findViewById(R.id.qfmdTitleLeftView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        viewPager = (ViewPager) findViewById(R.id.viewPager);

        ArrayList<Fragment> fragmentList = new ArrayList<>();
        // Titles follow the same order as fragmentList, with index 0 the list page and index 1 the
        // user's lamps; every index check in this class relies on that order.
        String[] titles = new String[]{getString(R.string.md_qingdengge),getString(R.string.md_gongdengge)};
        lampGiftFragment = new MyLampFragment();
        fragmentList.add(LampListFragment.getInstance(extraData));
        fragmentList.add(lampGiftFragment);
        LampPagerAdapter adapter = new LampPagerAdapter(getSupportFragmentManager(), fragmentList,Arrays.asList(titles));
        viewPager.setAdapter(adapter);

        final TextView rightView = (TextView) findViewById(R.id.qfmdTitleRightView);
        rightView.setVisibility(View.VISIBLE);
        rightView.setText(R.string.md_shuoming);
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDescriptionDialog();
            }
        });

        // Page selection drives the radio buttons and title bar, while the group listener below
        // drives the page. A swipe that checks a button therefore leads to a setCurrentItem call
        // for the page already shown.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    lampBuy.setChecked(true);
                    lampCenter.setChecked(false);
                    titleNameView.setText(getString(R.string.md_qingdengge));
                    rightView.setVisibility(View.VISIBLE);
                    rightView.setText(R.string.md_shuoming);
                    // The listener is reattached on each return to page 0 because page 1 may have
                    // replaced it with the online-lamp action.
                    rightView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showDescriptionDialog();
                        }
                    });
                } else {
                    StatisticsHelper.onEvent(MDMainActivity.this,"qfmd_qingdengge_diandeng_click","点击我的明灯");
                    lampBuy.setChecked(false);
                    lampCenter.setChecked(true);
                    titleNameView.setText(getString(R.string.md_gongdengge));
                    // Remote config value in JSON with isShow, title and url fields; the inline
                    // default is used when the key is absent.
                    String mdRightIcon = ConfigManager.getInstance().getKey(MDMainActivity.this, "mingdeng_right_url", "{\"isShow\":true,\"title\":\"在线明灯\",\"url\":\"https://lamp.example/xuyuandiandeng/index.html\"}");
                    try {
                        final JSONObject object = new JSONObject(mdRightIcon);
                        boolean isShow = object.optBoolean("isShow");
                        // The button is shown only when both the remote isShow flag and
                        // MingDengManager's showOnlineLamp are true; otherwise it is hidden.
                        if (isShow && MingDengManager.getInstance().isShowOnlineLamp()){
                            rightView.setVisibility(View.VISIBLE);
                            rightView.setText(object.getString("title"));
                            rightView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Clicks do nothing when the host app has not installed an
                                    // MdClickHandler.
                                    if (MingDengManager.getInstance().getMdClickHandler() != null){
                                        StatisticsHelper.onEvent(MDMainActivity.this,"qfmd_qingdengge_diandeng_click","点击在线明灯");
                                        MingDengManager.getInstance().getMdClickHandler().openUrl(MDMainActivity.this,object.optString("url"));
                                    }
                                }
                            });
                        }else {
                            rightView.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        RadioGroup lampButtonGroup = (RadioGroup)findViewById(R.id.lampButtonGroup);
        lampButtonGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than lampBuy selects page 1, so a further button added to
                // the group would also lead there.
                if (checkedId == R.id.lampBuy) {
                    viewPager.setCurrentItem(0);
                } else {
                    viewPager.setCurrentItem(1);
                }
            }
        });
    }

    private void showDescriptionDialog() {
        StatisticsHelper.onEvent(this,"qfmd_qingdengge_diandeng_click","点击说明");
        IntroDialog introDialog = new IntroDialog(this, 0, true);
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lParams = introDialog.getWindow().getAttributes();
        // Stretches the dialog to the full display width; the edited attributes take effect once
        // written back with setAttributes.
        lParams.width = display.getWidth();
        introDialog.getWindow().setAttributes(lParams);
        // Neither the back key nor an outside touch closes the dialog.
        introDialog.setCancelable(false);
        introDialog.setCanceledOnTouchOutside(false);
        introDialog.show();
    }

    private void registerUpdateReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(UPDATE_ACTION);

        //注册广播
        updateReceiver = new UpdateBroadcastReceiver();
        registerReceiver(updateReceiver, myIntentFilter);
    }

    /**
     * Runs on the main thread for each UPDATE_ACTION broadcast. It jumps to the user's lamps page
     * and reloads it. When the sender set needDaoLiang, it also gives PaySuccessHelper a callback
     * that routes any URL through the host's MdClickHandler, or does nothing if no handler is set.
     */
    public class UpdateBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            //更新界面
            viewPager.setCurrentItem(1);
            lampGiftFragment.initView();
            if (intent.getBooleanExtra("needDaoLiang",false)){
                PaySuccessHelper.paySuccessBack(MDMainActivity.this, new PaySuccessHelper.OpenUrlCallback(){
                    @Override
                    public void openUrl(Context context, String url) {
                        if (MingDengManager.getInstance().getMdClickHandler() != null) {
                            MingDengManager.getInstance().getMdClickHandler().openUrl(MDMainActivity.this, url);
                        }
                    }
                });
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshes the banner on every return to the activity, not only at creation.
        vipBottomView.upDate();
    }
}
