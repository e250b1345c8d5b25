/*
 * Shows the workstation feng shui purchase screen: a tab strip over a pager of five
 * OfficeDeskFragment pages, plus a locked promotion panel and an unlocked panel whose visibility
 * follows the stored payment flag. onActivityCreated creates the reader task, registers the
 * receiver, binds the views and listeners, builds the pages and then starts the reader. The
 * reader's result fills the first page, and later page selections fill the other pages from the
 * same result. Every pay button calls onPay with item 21. A login or order-sync broadcast checks
 * the payment flag again and refills the current page.
 */
package com.velviria.fengshui.pass.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.utils.BroadcastHelper;
import com.velviria.fengshui.pass.adapter.GongweiPagerAdapter;
import com.velviria.fengshui.pass.data.GongweiReader;
import com.velviria.fengshui.pass.module.bean.Test;
import com.velviria.fengshui.pass.module.order.OrderMapUtils;
import com.velviria.fengshui.pass.module.order.PaymentParams;
import com.velviria.fengshui.pass.order.pay.PayPermissions;
import com.velviria.fengshui.pass.view.ResizableImageView;

import java.util.ArrayList;
import java.util.List;

public class GongweiBuyFragment extends BasePayFragment implements View.OnClickListener, OfficeDeskFragment.PagerCallback {

    @Override
    public View getFragmentView(LayoutInflater inflater, ViewGroup mRoot, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_gongwei_buy, mRoot, false);
    }

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private NestedScrollView lockBox;
    private LinearLayout unlockBox;
    private TextView promotionView, wealthView, peachView, peopleView, healthView;
    private ResizableImageView unlockPayImage;
    /**
     * Null until the base class calls setupTopRightBottom, so refreshUnlockState checks it before
     * use.
     */
    private Button backButton;

    private GongweiPagerAdapter pagerAdapter;
    private List<Fragment> fragments;

    private GongweiReader readTask;
    /**
     * Null until the reader task returns; while it is null, page selection and broadcasts leave
     * the pages unchanged.
     */
    private Test testData;

    private LoginSyncReceiver LoginReceiver;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected PaymentParams onRequestPayParams(PaymentParams payParams) {

        // The direction and content fields get the same fixed label, and both degree fields are
        // set to -1.
        payParams.shopName = OrderMapUtils.getShopName(getActivity(), "工位风水");

        payParams.degree = -1;
        payParams.preciseDegrees = -1;

        payParams.fangwei = "工位风水";
        payParams.shopContent = "工位风水";
        return payParams;
    }

    @Override
    public void startPay() {
        // Same purchase as the unlock buttons: item 21 with new, empty params.
        onPay(21, new PaymentParams());
    }

    @Override
    public void changePager(int target) {
        // The false argument switches pages without the scroll animation.
        viewPager.setCurrentItem(target, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        requestTopView(true);
        // Must be created before bindListeners, which sets the task's result callback.
        readTask = new GongweiReader();
        registerBro();
        // The views have to be bound first because bindListeners, initAdapter and
        // refreshUnlockState all read these fields.
        initView();
        bindListeners();//初始化各个事件
        initAdapter();
        refreshUnlockState();
        // Started last so that the callback and the fragments list both exist before a result can
        // arrive.
        readTask.execute();
    }

    private void initAdapter() {
        // Builds five identical pages that differ only in the data updateData later gives them;
        // each page reports pay and pager requests back to this fragment.
        fragments = new ArrayList<>();

        OfficeDeskFragment shengCaiZhenUpFragment1 = new OfficeDeskFragment();
        shengCaiZhenUpFragment1.setPayBtnListener(this);
        fragments.add(shengCaiZhenUpFragment1);

        OfficeDeskFragment shengCaiZhenDownFragment2 = new OfficeDeskFragment();
        shengCaiZhenDownFragment2.setPayBtnListener(this);
        fragments.add(shengCaiZhenDownFragment2);

        OfficeDeskFragment ShengCaiZhenLeftFragment3 = new OfficeDeskFragment();
        ShengCaiZhenLeftFragment3.setPayBtnListener(this);
        fragments.add(ShengCaiZhenLeftFragment3);

        OfficeDeskFragment ShengCaiZhenRightFragment4 = new OfficeDeskFragment();
        ShengCaiZhenRightFragment4.setPayBtnListener(this);
        fragments.add(ShengCaiZhenRightFragment4);

        OfficeDeskFragment ShengCaiMainFragment5 = new OfficeDeskFragment();
        ShengCaiMainFragment5.setPayBtnListener(this);
        fragments.add(ShengCaiMainFragment5);

        // One title per tab; the array is expected to match the five pages.
        String[] title = getResources().getStringArray(R.array.bangongshi_title);

        pagerAdapter = new GongweiPagerAdapter(getChildFragmentManager(), title, fragments);
        // A limit of size - 1 (here 4) keeps all five pages alive, so updateData can reach any
        // page without it being recreated.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        viewPager.setAdapter(pagerAdapter);

        tabLayout.setViewPager(viewPager, title);
        // This listener is set after the one in bindListeners and replaces it; both switch pages
        // without animation.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    private void initView() {
        tabLayout = (SlidingTabLayout) findViewById(R.id.gongweiTab);
        viewPager = (ViewPager) findViewById(R.id.gongweiPager);

        lockBox = (NestedScrollView) findViewById(R.id.gongweiLockBox);
        unlockBox = (LinearLayout) findViewById(R.id.gongweiUnlockBox);

        promotionView = (TextView) findViewById(R.id.gongweiPromotion);

        wealthView = (TextView) findViewById(R.id.gongweiUnlockWealth);
        peachView = (TextView) findViewById(R.id.gongweiUnlockPeach);
        peopleView = (TextView) findViewById(R.id.gongweiUnlockPeople);
        healthView = (TextView) findViewById(R.id.gongweiUnlockHealth);

        unlockPayImage = (ResizableImageView) findViewById(R.id.gongweiUnlockPayBtn);
    }

    /**
     * Paid users see the unlocked panel, with no pay image and no back button. For unpaid users,
     * the back button's visibility is decided from the unlocked panel's state before that panel is
     * hidden below.
     */
    private void refreshUnlockState() {
        boolean hasPay = new PayPermissions(getContext()).getPayGongwei();
        if (hasPay) {
            unlockBox.setVisibility(View.VISIBLE);
            lockBox.setVisibility(View.GONE);
            unlockPayImage.setVisibility(View.GONE);
            if (backButton != null) {
                backButton.setVisibility(View.GONE);
            }
        } else {
            if (backButton != null && unlockBox.getVisibility() == View.VISIBLE) {
                backButton.setVisibility(View.VISIBLE);
            } else if (backButton != null && unlockBox.getVisibility() == View.GONE) {
                backButton.setVisibility(View.GONE);
            }
            unlockBox.setVisibility(View.GONE);
            lockBox.setVisibility(View.VISIBLE);
            unlockPayImage.setVisibility(View.VISIBLE);
        }
    }

    private void bindListeners() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page data can only be filled after the reader has delivered testData.
                if (fragments != null && fragments.size() != 0 && testData != null) {
                    updateData(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        readTask.setReadGongweiResultCallback(new GongweiReader.ResultCallback() {
            @Override
            public void readGongweiResultCallback(Test data) {
                // The result is stored so that later page changes and broadcasts can refill pages
                // without reading it again.
                testData = data;
                int targetIndex = 0;
                OfficeDeskFragment firstFragment = (OfficeDeskFragment) fragments.get(targetIndex);
                if (firstFragment != null) {
                    // data.getData().get(0) is a list of per-page lists; its element 0 feeds the
                    // first page under the "shengzhi" key.
                    firstFragment.updateData("shengzhi", (List) ((List) data.getData().get(0)).get(0));
                }
            }
        });
        promotionView.setOnClickListener(this);
        wealthView.setOnClickListener(this);
        peachView.setOnClickListener(this);
        peopleView.setOnClickListener(this);
        healthView.setOnClickListener(this);
        unlockPayImage.setOnClickListener(this);
    }

    private void registerBro() {
        LoginReceiver = new LoginSyncReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("mmc.talvavan.login.action");
        intentFilter.addAction("com.velviria.fengshui.pass.receiver.syncorder");
        // One receiver handles both login and order-sync actions; it must be unregistered in
        // onDestroy.
        BroadcastHelper.registerReceiver(LoginReceiver, intentFilter);
    }

    @Override
    public void onClick(View view) {
        // The promotion link opens the unlocked panel as a preview without payment, jumps to the
        // first page and shows the back button. Each branch reports its own event key through
        // addTongji.
        if (view == promotionView) {
            lockBox.setVisibility(View.GONE);
            unlockPayImage.setVisibility(View.GONE);
            unlockBox.setVisibility(View.VISIBLE);
            viewPager.setCurrentItem(0,false);
            backButton.setVisibility(View.VISIBLE);
            addTongji("bangongzhuo_liaojie");
        } else if (view == wealthView || view == peachView || view == peopleView || view == healthView) {
            onPay(21, new PaymentParams());
            addTongji("bangongzhuo_jiesuo");
        } else if (view == unlockPayImage) {
            onPay(21, new PaymentParams());
            addTongji("bangongzhuo_goumai");
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any exception is swallowed so onDestroy still completes.
        try {
            BroadcastHelper.unregisterCast(LoginReceiver); //移除广播
            readTask.cancel(true);
        } catch (Exception e) {
            String reason = "reason:" + e.getLocalizedMessage();
        }
    }

    @Override
    protected void setupTopRightBottom(Button top_right_btn) {
        super.setupTopRightBottom(top_right_btn);
        backButton = top_right_btn;
        // The base button is reused as a back button, sized to wrap its text.
        ViewGroup.LayoutParams layoutParams = top_right_btn.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        top_right_btn.setText(getResources().getString(R.string.bangongshi_back));
        top_right_btn.setTextColor(Color.parseColor("#EC9811"));

        // Going back restores the locked panel and pay image and hides the button itself.
        top_right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unlockBox.setVisibility(View.GONE);
                lockBox.setVisibility(View.VISIBLE);
                unlockPayImage.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void setupTopTitle(TextView top_title_txt) {
        super.setupTopTitle(top_title_txt);
        top_title_txt.setText(getResources().getString(R.string.bangongshi_fragment_title));
    }

    //根据testData实时更新数据
    public void updateData(int position) {
        OfficeDeskFragment targetFragment = null;
        List currentItem = null;
        String targetType = "shengzhi";
        if (position == 0) {
            targetFragment = (OfficeDeskFragment) fragments.get(0);
            targetType = "shengzhi";
            currentItem = (List) ((List) testData.getData().get(0)).get(0);
        } else if (position == 1) {
            targetFragment = (OfficeDeskFragment) fragments.get(1);
            targetType = "facai";
            currentItem = (List) ((List) testData.getData().get(0)).get(1);
        } else if (position == 2) {
            targetFragment = (OfficeDeskFragment) fragments.get(2);
            targetType = "taohua";
            currentItem = (List) ((List) testData.getData().get(0)).get(2);
        } else if (position == 3) {
            targetFragment = (OfficeDeskFragment) fragments.get(3);
            targetType = "guiren";
            currentItem = (List) ((List) testData.getData().get(0)).get(4);
        } else if (position == 4) {
            targetFragment = (OfficeDeskFragment) fragments.get(4);
            targetType = "jiankang";
            currentItem = (List) ((List) testData.getData().get(0)).get(3);
        } else {
            return;
        }
        targetFragment.updateData(targetType, currentItem);
    }

    /**
     * 登陆成功
     */
    private class LoginSyncReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again even though the filter already limits it to these two
            // actions.
            if (intent.getAction().equals("mmc.talvavan.login.action")
                    || intent.getAction().equals("com.velviria.fengshui.pass.receiver.syncorder")) {
                // Does nothing before the first read, because updateData needs testData.
                if (testData != null) {
                    refreshUnlockState();
                    updateData(viewPager.getCurrentItem());
                }
            }
        }
    }

}
