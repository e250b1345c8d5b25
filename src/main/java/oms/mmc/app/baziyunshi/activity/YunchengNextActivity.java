/*
 * Shows yearly fortune pages with a buy bar for the year of the visible page. initAdapter builds
 * titles counting back from startYear: two pages (2020, 2019) normally, three (2020, 2019, 2018)
 * when the contact already bought startYear. Selecting page 0 sets selectedYear to 2020 and any
 * other page 2019, then refreshVipBanner re-queries the contact's orders and lets VipBannerHelper
 * show or hide the bar. Payment starts from the bar's left button or from a PayConfig bus event.
 * Activity results go to PayHelper, which reports back through onSuccess or onFail.
 */
package oms.mmc.app.baziyunshi.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.velviria.fengshui.lib_base.utils.FslpBasePayManager;
import com.velviria.fengshui.lib_base.view.VipPriceBottomView;
import com.umeng.analytics.MobclickAgent;

import oms.mmc.app.baziyunshi.R;
import oms.mmc.app.baziyunshi.adapter.BaziPagerAdapter;
import oms.mmc.app.baziyunshi.purchase.ContactOrderChecker;
import oms.mmc.app.baziyunshi.purchase.PayCallback;
import oms.mmc.app.baziyunshi.purchase.PayHelper;
import oms.mmc.app.baziyunshi.entity.PayConfig;
import oms.mmc.app.baziyunshi.fragment.YunchengFragmentFactory;
import oms.mmc.app.baziyunshi.common.VipBannerHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 流年运程
 */
public class YunchengNextActivity extends BaseDetailActivity implements DialogInterface.OnCancelListener, PayCallback {

    private String[] titles;
    private PayHelper payHelper;
    /**
     * Base year of the pager: titles count back from startYear + 2, and the factory gets it to map
     * each position to a year.
     */
    private int startYear = 2018;
    /**
     * Starts at 2020 to match page 0; the page listener changes it and the buy button pays for it.
     */
    private int selectedYear = 2020;
    private TextView titleView;

    private ContactOrderChecker orderChecker; //人信息 查询类
    private VipPriceBottomView vipBottomView;

    /**
     * Decides in initAdapter whether a third page for startYear is shown.
     */
    private boolean hasBoughtStartYear; //是否买了2018

    private void refreshVipBanner() {
        // Replaces the shared orderChecker, so later payments started without their own lookup use
        // this fresh contact.
        orderChecker = PayHelper.getPerson(getActivity(), true);
        VipBannerHelper.getInstance().showHideVipBanner(this, vipBottomView, orderChecker.isBuyLiunian(selectedYear));
    }

    @Override
    protected void initTitle(TextView tvTitle) {
        super.initTitle(tvTitle);
        titleView = tvTitle;
    }

    @Override
    protected void onViewInit(View rootView) {
        super.onViewInit(rootView);
        vipBottomView = rootView.findViewById(R.id.vipBottomView);

        // Both labels read the pay manager's entry at index 5 of BA_ZI_PRODUCT_ID; the second one
        // adds a "VIP" prefix.
        String price = "￥" + FslpBasePayManager.getPrice(this, FslpBasePayManager.BA_ZI_PRODUCT_ID[5]);
        String vipPrice = "VIP ￥" + FslpBasePayManager.getVipPrice(this, FslpBasePayManager.BA_ZI_PRODUCT_ID[5]);
        vipBottomView.setText("流年运势", price, vipPrice);


        vipBottomView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-fetches the contact with false instead of true before paying for the year of
                // the page now shown.
                orderChecker = PayHelper.getPerson(getActivity(), false);
                payHelper.payLiunian(orderChecker, selectedYear);
            }
        });

        // Starts hidden; refreshVipBanner decides visibility afterwards.
        vipBottomView.setVisibility(View.GONE);
    }

    @Override
    protected void initAdapter() {
        hasBoughtStartYear = PayHelper.getPerson(getActivity(), true).isBuyLiunian(startYear);
        String yuncheng = getResources().getString(R.string.eightcharacters_yuncheng_str);
        // startYear + 2 is summed as an int before the string is joined, so with 2018 the first
        // title is "2020" followed by the suffix, then "2019" and, if bought, "2018".
        if (!hasBoughtStartYear) {
            titles = new String[]{
                    startYear + 2 + yuncheng,
                    startYear + 1 + yuncheng,
            };
        } else {
            titles = new String[]{
                    startYear + 2 + yuncheng,
                    startYear + 1 + yuncheng,
                    startYear + yuncheng
            };
        }

        // Titles run newest first, so position 0 is startYear + 2.
        viewPager.setAdapter(new BaziPagerAdapter(getSupportFragmentManager(), titles) {
            @Override
            public Fragment getItem(int position) {
                return YunchengFragmentFactory.createFragment(position, startYear);
            }
        });
    }

    @Override
    protected boolean shouldShowGuide() {
        return false;
    }

    @Override
    protected void onPageChanged(int position) {
        super.onPageChanged(position);
        YunchengFragmentFactory.createFragment(position, startYear).show();
        // titleView is the view saved in initTitle; it shows the selected page's title.
        titleView.setText(titles[position]);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded so PayHelper can handle flows it launched.
        payHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        MobclickAgent.onEvent(this.getActivity(), "付费请求转化", "婚恋页面付费弹窗关闭");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onEvent(this.getActivity(), "明年运势页面");
        EventBus.getDefault().register(this);

        // refreshVipBanner needs vipBottomView, which onViewInit sets; payHelper is created here
        // and is needed by the buy button and by onPayBtnClick.
        payHelper = new PayHelper(getActivity(), this);
        refreshVipBanner();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 maps to 2020 and every other position to 2019, so the bar tracks the
                // year of the visible page.
                if (position == 0) {
                    selectedYear = 2020;
                } else {
                    selectedYear = 2019;
                }
                refreshVipBanner();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        YunchengFragmentFactory.destroyFragment();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        super.initData();
    }


    @Override
    public void onFail() {
        MobclickAgent.onEvent(this.getActivity(), "付费请求转化", "流年运势页面支付失败");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayBtnClick(PayConfig payConfig) {
        // Only events with isGoPay set start a payment; others are ignored here.
        if (payConfig.isGoPay) {
            orderChecker = PayHelper.getPerson(getActivity(), true);
            // Pays for the year carried by the event, not selectedYear.
            payLiunian(payConfig.mBuyLiunianYear);
        }
    }

    private void payLiunian(int year) {
        payHelper.payLiunian(orderChecker, year);
    }

    @Override
    public void onSuccess(String data) {
        MobclickAgent.onEvent(this.getActivity(), "付费请求转化", "流年运势页面支付成功");

        // Tells other PayConfig subscribers that a purchase finished.
        EventBus.getDefault().post(new PayConfig());

        if (vipBottomView != null) {
            vipBottomView.setVisibility(View.GONE);
        }

    }
}
