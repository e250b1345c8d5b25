/*
 * Activity counterpart of BaseMMCFragment. Every setContentView overload ends in the
 * three-argument one, which gives the view to an MMCController and installs the controller's
 * container as the real content. It then runs the bar setup hooks. Lifecycle calls reach
 * BaseFragmentActivity first and then the controller. Titles go to the controller when it accepts
 * them, otherwise to the activity title. The replaceFragment overloads without an id target
 * R.id.oms_mmc_base_layout.
 */
package oms.mmc.app.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import oms.mmc.R;
import oms.mmc.app.helper.MMCController;
import oms.mmc.widget.MMCAdView;
import oms.mmc.widget.MMCBottomBarView;
import oms.mmc.widget.MMCTopBarView;

public class BaseMMCFragmentActivity extends BaseFragmentActivity {

    MMCController controller = new MMCController();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controller.onCreate(this, savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        controller.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        controller.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        controller.onResume();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null parent drops the root layout_ attributes from XML. The next
        // overload replaces them with MATCH_PARENT in both directions.
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // The caller's view goes into the controller, and the framework receives the controller's
        // container with the caller's params. Passing the raw view to super would leave out the
        // bars and ads.
        controller.initContentView(view);
        super.setContentView(controller.getBaseContainerView(), params);

        // Hooks run on every setContentView call, so listeners are set again if content is
        // replaced.
        initTopAndBottomViews();
    }


    private void initTopAndBottomViews() {
        MMCTopBarView top = controller.getTopBarView();
        MMCBottomBarView bar = controller.getBottomBarView();

        setupTopBarView(top);
        setupBottomBarView(bar);

        setupTopTitle(top.getTopTextView());
        setupTopLeftButton(top.getLeftButton());
        setupTopRightButton(top.getRightButton());

    }

    /**
     * 设置上面顶部Button的点击事件，以及其他属性
     */
    protected void setupTopLeftButton(Button leftButton) {
        // By default the left button acts as Back. It pops the support fragment back stack, which
        // replaceFragment fills, and calls onBackPressed only when nothing was popped.
        leftButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                boolean result = fragmentManager.popBackStackImmediate();
                if (!result) {
                    onBackPressed();
                }
            }
        });
    }

    protected void setupTopRightButton(Button rightButton) {

    }

    protected void setupTopTitle(TextView topTextView) {
    }

    /**
     * 设置底部事件
     */
    protected void setupBottomBarView(MMCBottomBarView bottomBarView) {

    }

    /**
     * 设置头部属性
     */
    protected void setupTopBarView(MMCTopBarView topBarView) {

    }

    @Override
    public void setTitle(CharSequence title) {
        // A false result means the controller did not take the title. Only then is the activity's
        // own title set, so a handled title leaves the window title unchanged.
        boolean result = controller.setTitle(title);
        if (!result) {
            super.setTitle(title);
        }
    }

    @Override
    public void setTitle(int titleId) {
        boolean result = controller.setTitle(titleId);
        if (!result) {
            super.setTitle(titleId);
        }
    }

    /**
     * 是否显示开头的工具条 Tab
     */
    public boolean isShowTopView() {
        return controller.isShowTopView();
    }

    /**
     * 设置是否显示头部
     */
    public void requestTopView(boolean enable) {
        controller.requestTopView(enable);
    }


    /**
     * 是否显示结尾的工具条 Tab
     */
    public boolean isShowBottomView() {
        return controller.isShowBottomView();
    }

    /**
     * 设置是否显示底部条
     */
    public void requestBottomView(boolean enable) {
        controller.requestBottomView(enable);
    }


    /**
     * 是否正在显示广告条
     */
    public boolean isShowingAdsView() {
        // This returns the same controller value as isShowAdsView.
        return controller.isShowAdsView();
    }

    /**
     * 是否显示广告内容
     */
    public boolean isShowAdsView() {
        return controller.isShowAdsView();
    }

    /**
     * 设置是否显示广告
     */
    public void requestAds(boolean enable) {
        controller.requestAds(enable);
    }

    /**
     * 获取广告
     */
    public MMCAdView getAdView() {
        return controller.getAdView();
    }

    /**
     * 是否显示浮动的TopView
     */
    public void requestFloatTopView(boolean enable) {
        controller.requestFloatTopView(enable);
    }


    /**
     * 是否显示广告条大小
     */
    public boolean isShowAdsSizeView() {
        return controller.isShowAdsSizeView();
    }

    /**
     * 设置显示广条大小
     */
    public void requestAdsSize(boolean enable) {
        controller.requestAdsSize(enable);
    }


    /**
     * 获取底部布局
     */
    public ViewGroup getBottomLayout() {
        // Unlike the other getters, this searches the activity's view hierarchy rather than the
        // controller. It returns null before setContentView has installed the container.
        return (ViewGroup) findViewById(R.id.oms_mmc_bottom_layout);
    }

    /**
     * 获取底部 TAB
     */
    public MMCBottomBarView getBottomBarView() {
        return controller.getBottomBarView();
    }

    /**
     * 获取顶部 TAB
     */
    public MMCTopBarView getTopBarView() {
        return controller.getTopBarView();
    }


    /**
     * 是否为第一次进入Activity<br>
     * 如果 Activity 为第一次进入，必须调用setFirstActivity(boolean)，并传递 true 值！
     */
    public boolean isFirstActivity() {
        return controller.isFirstActivity();
    }

    /**
     * 设置是否为第一次进入Activity<br>
     * 如果 Activity 为第一次进入，必须调用setFirstActivity(boolean)，并传递 true 值！
     */
    public void setFirstActivity(boolean first) {
        controller.setFirstActivity(first);
    }

    /**
     * 替换Fragment
     *
     * @see #replaceFragment(Fragment, int, String)
     */
    public void replaceFragment(Fragment fragment) {
        // Uses an open transition and an unnamed back-stack entry into the base layout, so the
        // top-bar left button can undo it.
        replaceFragment(fragment, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, null);
    }

    /**
     * 替换Fragment
     *
     * @see #replaceFragment(int, Fragment, int, String)
     * @see R.id.oms_mmc_base_layout
     */
    public void replaceFragment(Fragment fragment, int transit, String backStackName) {
        // R.id.oms_mmc_base_layout must exist in the installed content. The four-argument version
        // inherited from BaseFragmentActivity does the commit.
        replaceFragment(R.id.oms_mmc_base_layout, fragment, transit, backStackName);
    }

}
