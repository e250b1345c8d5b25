/*
 * Runs the marriage-and-romance advice page, a set of tabs whose pages come from
 * PageFragmentFactory by position, with a VIP price bar at the bottom for buying the reading. A
 * purchase starts from the bar's left button or from a PayConfig event on the EventBus whose
 * isGoPay is set. PayHelper handles the payment and reports back through onSuccess or onFail, and
 * it also needs the activity results forwarded to it. EventBus registration in onCreate is undone
 * in onDestroy, and each outcome or share is logged to analytics.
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
import com.velviria.fengshui.lib_base.utils.PreferencesUtils;
import com.velviria.fengshui.lib_base.view.VipPriceBottomView;
import com.umeng.analytics.MobclickAgent;

import oms.mmc.app.baziyunshi.R;
import oms.mmc.app.baziyunshi.adapter.BaziPagerAdapter;
import oms.mmc.app.baziyunshi.common.ResUtils;
import oms.mmc.app.baziyunshi.common.VipBannerHelper;
import oms.mmc.app.baziyunshi.entity.PayConfig;
import oms.mmc.app.baziyunshi.fragment.PageFragmentFactory;
import oms.mmc.app.baziyunshi.purchase.ContactOrderChecker;
import oms.mmc.app.baziyunshi.purchase.PayCallback;
import oms.mmc.app.baziyunshi.purchase.PayHelper;
import oms.mmc.app.baziyunshi.widget.tab.SlidingTabLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 婚恋建议
 */
public class HunLianJianYiActivity extends BaseDetailActivity implements DialogInterface.OnCancelListener, PayCallback {

    /**
     * Purchase state from PayHelper.getPerson; it is fetched again before each payment and each
     * banner update so it reflects purchases made meanwhile.
     */
    private ContactOrderChecker person;
    private VipPriceBottomView vipPriceView;
    private String[] titles;
    private PayHelper payManager;

    /**
     * Shows or hides the VIP bar through VipBannerHelper, based on whether the marriage reading
     * has been paid.
     */
    private void refreshVipState() {
        person = PayHelper.getPerson(getActivity(), false);
        VipBannerHelper.getInstance().showHideVipBanner(this, vipPriceView, person.isPayHunyin());
    }

    @Override
    protected void initTitle(TextView tv) {
        tv.setText(ResUtils.getString(getActivity(), R.string.eightcharacters_hunlian_jianyi));
    }

    @Override
    protected void onShare() {
        MobclickAgent.onEvent(getActivity(), "分享分布", "婚恋页面");
        super.onShare();
    }

    @Override
    protected void initAdapter() {
        // Each tab's fragment comes from the factory by its position; titles must already hold the
        // tab names when this runs.
        BaziPagerAdapter adapter = new BaziPagerAdapter(getSupportFragmentManager(), titles) {
            @Override
            public Fragment getItem(int position) {
                return PageFragmentFactory.createFragment(position);
            }
        };
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
    }

    @Override
    protected void onPageChanged(int position) {
        super.onPageChanged(position);
        // On every page switch the factory's fragment for the new position is asked to show
        // itself.
        PageFragmentFactory.createFragment(position).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PayHelper receives every activity result so payment screens that return a result can
        // finish the purchase; payManager is created in onCreate, which runs before any result
        // arrives.
        payManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        MobclickAgent.onEvent(getActivity(), "付费请求转化", "婚恋页面付费弹窗关闭");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onPayBtnClick to receive PayConfig events; paired with unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        PreferencesUtils.addCountHunyin(getActivity());
        payManager = new PayHelper(getActivity(), this);
        refreshVipState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PageFragmentFactory.destroyFragment();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFail() {
        MobclickAgent.onEvent(getActivity(), "付费请求转化", "婚恋页面支付失败");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayBtnClick(PayConfig config) {
        // Events posted without isGoPay, such as the one onSuccess sends, are ignored here.
        if (config.isGoPay) {
            person = PayHelper.getPerson(getActivity(), false);
            payManager.payHunlian(person);
        }
    }

    @Override
    public void onSuccess(String skuId) {
        MobclickAgent.onEvent(getActivity(), "付费请求转化", "婚恋页面支付成功");
        // Tells other subscribers a payment finished; this activity's own onPayBtnClick also
        // receives it but starts no payment unless isGoPay is set on it.
        EventBus.getDefault().post(new PayConfig());
        refreshVipState();
    }

    @Override
    protected View createContentView() {
        View contentView = getLayoutInflater().inflate(R.layout.eightcharacters_bazi_tab_vp_activity_base1, null);
        tabLayout = (SlidingTabLayout) contentView.findViewById(R.id.detail_ui_tabs);
        viewPager = (ViewPager) contentView.findViewById(R.id.detail_ui_pager);
        vipPriceView = (VipPriceBottomView) contentView.findViewById(R.id.vipBottomView);
        // Index 2 of the product list is the product sold on this page; its price and VIP price
        // fill the bar's labels.
        String current = FslpBasePayManager.BA_ZI_PRODUCT_ID[2];
        String price = FslpBasePayManager.getPrice(this, current);
        String vipPrice = FslpBasePayManager.getVipPrice(this, current);
        vipPriceView.setText("解锁婚恋建议", "\uffe5" + price, "VIP \uffe5" + vipPrice);
        vipPriceView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                person = PayHelper.getPerson(getActivity(), false);
                payManager.payHunlian(person);
            }
        });
        // Starts hidden; refreshVipState in onCreate decides whether it appears.
        vipPriceView.setVisibility(View.GONE);
        return contentView;
    }

    @Override
    protected void initData() {
        super.initData();
        titles = getResources().getStringArray(R.array.eightcharacters_hljjy_title);
    }
}
