/*
 * Shows the personality-trait pages: titles from a string array, one fragment per page from
 * XingGeFragmentFactory. initData loads the titles, initAdapter builds a BaziPagerAdapter over
 * them, and onPageChanged calls show() on the factory's fragment for the new page. onCreate hides
 * the VIP price bar if the layout has one, sharing logs an analytics event before the base share
 * runs, and onDestroy calls the factory's destroyFragment.
 */
package oms.mmc.app.baziyunshi.activity;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.velviria.fengshui.lib_base.view.VipPriceBottomView;
import com.umeng.analytics.MobclickAgent;

import oms.mmc.app.baziyunshi.R;
import oms.mmc.app.baziyunshi.fragment.XingGeFragmentFactory;
import oms.mmc.app.baziyunshi.common.ResUtils;
import oms.mmc.app.baziyunshi.adapter.BaziPagerAdapter;

/**
 * 性格特征
 */
public class XingGeTeZhengActivity extends BaseDetailActivity {

    /**
     * Filled by initData; initAdapter passes it to the adapter, so it stays null if the adapter is
     * built before initData runs.
     */
    private String[] titles;

    private VipPriceBottomView vipView;

    @Override
    protected void initTitle(TextView tvTitle) {
        tvTitle.setText(ResUtils.getString(getActivity(), R.string.eightcharacters_xingge_tezheng));
    }

    @Override
    protected void onShare() {
        MobclickAgent.onEvent(getActivity(),"分享分布","性格特征");
        super.onShare();
    }

    @Override
    protected void initAdapter() {
        // The anonymous subclass only supplies fragments; titles come from the array handed to the
        // constructor.
        viewPager.setAdapter(new BaziPagerAdapter(getSupportFragmentManager(), titles) {
            @Override
            public Fragment getItem(int position) {
                return XingGeFragmentFactory.createFragment(position);
            }
        });

        viewPager.setCurrentItem(0);
    }

    @Override
    protected void onPageChanged(int position) {
        super.onPageChanged(position);
        // Runs after the base handling and calls show() on the factory's fragment for the page now
        // selected.
        XingGeFragmentFactory.createFragment(position).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vipView = findViewById(R.id.vipBottomView);
        // The check lets layouts without a vipBottomView work; when present the bar is always
        // hidden on this page.
        if (vipView != null)
            vipView.setVisibility(View.GONE);

    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        XingGeFragmentFactory.destroyFragment();
    }

    @Override
    protected void initData() {
        super.initData();
        Resources resources = this.getResources();
        titles = resources.getStringArray(R.array.eightcharacters_xgtz_title);
    }
}
