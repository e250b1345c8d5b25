/*
 * Abstract fragment that wraps the subclass's own layout in a container built by an MMCController,
 * which also holds the top bar, bottom bar and ad views. onCreateView gets the subclass view from
 * getFragmentView and hands it to the controller. It then runs the bar setup hooks and onInitView,
 * and returns the controller's container, so the hooks can rely on the bars existing. Lifecycle
 * calls go to the inherited ActivityHelper first, then to the controller. The request, show and
 * getter methods pass straight through to the controller.
 */
package oms.mmc.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import oms.mmc.app.helper.MMCController;
import oms.mmc.widget.MMCAdView;
import oms.mmc.widget.MMCBottomBarView;
import oms.mmc.widget.MMCTopBarView;

public abstract class BaseMMCFragment extends BaseFragment {

    MMCController mBaseMMCController = new MMCController();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() is the host activity here. The controller gets it only after
        // BaseFragment.onCreate has bound its own helper.
        mBaseMMCController.onCreate(getActivity(), savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBaseMMCController.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        mBaseMMCController.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mBaseMMCController.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getFragmentView(inflater, container, savedInstanceState);

        // This must run before setupView, which reads the bars from the controller and calls
        // methods on the top bar without a null check.
        mBaseMMCController.initContentView(view);
        setupView();
        onInitView();
        // The returned view is the controller's container, not the subclass view, so getView()
        // later yields the wrapper.
        return mBaseMMCController.getBaseContainerView();
    }


    private void setupView() {
        MMCTopBarView top = mBaseMMCController.getTopBarView();
        MMCBottomBarView bar = mBaseMMCController.getBottomBarView();

        // Hooks run in a fixed order: the whole top bar, the whole bottom bar, then the title,
        // left button and right button.
        setupTopBarView(top);
        setupBottomBarView(bar);

        setupTopTitle(top.getTopTextView());
        setupTopLeftBottom(top.getLeftButton());
        setupTopRightBottom(top.getRightButton());
    }

    /**
     * 在Fragment填充实现 的 View ，通过 inflater.<br>
     * <pre>
     * return inflater.inflate(R.layout.tip, container, false);
     * </pre>
     *
     * @param inflater           调用这个进行填充布局文件
     * @param container          可以用来找到父类的 View
     * @param savedInstanceState 通过 savedInstanceState 恢复信息
     */
    public abstract View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * 填充完毕后，做一些View 的初始化操作
     */
    protected void onInitView() {
    }

    protected void setupTopRightBottom(Button rightButton) {
    }

    protected void setupTopTitle(TextView topTextView) {
    }

    /**
     * By default the left button acts as Back. popBackStackImmediate undoes the latest back-stack
     * transaction of this fragment's manager, and the host's onBackPressed runs only when nothing
     * was popped. An override that skips super loses this.
     */
    protected void setupTopLeftBottom(Button leftButton) {
        leftButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                boolean result = getFragmentManager().popBackStackImmediate();
                if (!result) {
                    getActivity().onBackPressed();
                }
            }
        });
    }

    protected void setupTopBarView(MMCTopBarView mBaseTopBarView) {
    }

    protected void setupBottomBarView(MMCBottomBarView bottomBarView) {
    }

    /**
     * 是否显示开头的工具条 Tab
     */
    public boolean isShowTopView() {
        return mBaseMMCController.isShowTopView();
    }

    /**
     * 设置是否显示头部
     */
    public void requestTopView(boolean enable) {
        mBaseMMCController.requestTopView(enable);
    }

    /**
     * 是否显示结尾的工具条 Tab
     */
    public boolean isShowBottomView() {
        return mBaseMMCController.isShowBottomView();
    }

    /**
     * 设置是否显示底部
     */
    public void requestBottomView(boolean enable) {
        mBaseMMCController.requestBottomView(enable);
    }

    /**
     * 是否显示广告内容
     */
    public boolean isShowingAdsView() {
        // This returns the same controller value as isShowAdsView.
        return mBaseMMCController.isShowAdsView();
    }

    /**
     * 是否显示广告内容
     */
    public boolean isShowAdsView() {
        return mBaseMMCController.isShowAdsView();
    }

    /**
     * 设置是否显示广告
     */
    public void requestAds(boolean enable) {
        mBaseMMCController.requestAds(enable);
    }

    /**
     * 获取广告
     */
    public MMCAdView getAdView() {
        return mBaseMMCController.getAdView();
    }

    /**
     * 是否显示浮动的TopView
     */
    public void requestFloatTopView(boolean enable) {
        mBaseMMCController.requestFloatTopView(enable);
    }


    /**
     * 是否显示广告条大小
     */
    public boolean isShowAdsSizeView() {
        return mBaseMMCController.isShowAdsSizeView();
    }

    /**
     * 设置显示广条大小
     */
    public void requestAdsSize(boolean enable) {
        mBaseMMCController.requestAdsSize(enable);
    }


    /**
     * 获取底部布局
     */
    public ViewGroup getBottomLayout() {
        return mBaseMMCController.getBottomLayout();
    }

    /**
     * 获取底部 TAB
     */
    public MMCBottomBarView getBottomBarView() {
        return mBaseMMCController.getBottomBarView();
    }

    /**
     * 获取顶部 TAB
     */
    public MMCTopBarView getTopBarView() {
        return mBaseMMCController.getTopBarView();
    }


    /**
     * 是否为第一次进入Activity<br>
     * 如果 Activity 为第一次进入，必须调用setFirstActivity(boolean)，并传递 true 值！
     */
    public boolean isFirstActivity() {
        return mBaseMMCController.isFirstActivity();
    }

    /**
     * 设置是否为第一次进入Activity<br>
     * 如果 Activity 为第一次进入，必须调用setFirstActivity(boolean)，并传递 true 值！
     */
    public void setFirstActivity(boolean first) {
        mBaseMMCController.setFirstActivity(first);
    }

    @Override
    public <T extends View> T findViewById(int id) {
        // Replaces BaseFragment's lookup through getView(). This searches through the controller,
        // so results depend on initContentView having run in onCreateView.
        return mBaseMMCController.findViewById(id);
    }


}
