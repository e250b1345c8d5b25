/*
 * Lazy loading for fragments. onInitData runs only when the view exists (prepared) and the
 * fragment is visible. Visibility comes from setUserVisibleHint for ViewPager pages, or from
 * onHiddenChanged for show/hide. The inflated view is cached and reused across view recreations. A
 * fragment that gets neither visibility callback never loads its data.
 */
package com.velviria.fengshui.lib_base.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

/**
 * Fragment级别的懒加载抽象类
 * 使用ViewPager+Fragment盛放子Fragment时，配套使用
 * 通过对Fragment两个生命周期方法的覆写，来判定Fragment的可见与不可见()
 */
public abstract class LazyFragment extends BaseFragment {

    //Fragment的View
    private View fragmentView;
    //是否第一次加载
    private boolean firstLoad = true;
    //Fragment是否可见
    private boolean fragmentVisible;
    //是否执行过onCreateView
    private boolean prepared;

    /**
     * This is a one-shot flag: the next load that passes the readiness check clears it.
     */
    private boolean forceLoad = false;

    /**
     * 处理Fragment的参数
     */
    public void onBundle(Bundle bundle) {

    }

    public void setForceLoad(boolean forceLoad) {
        this.forceLoad = forceLoad;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestTopView(false);
        Bundle bundle = getArguments();
        // Only non-empty arguments reach onBundle.
        if (bundle != null && bundle.size() > 0) {
            onBundle(bundle);
        }
    }

    @Override
    public View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (fragmentView != null) {
            // The cached view may still belong to the old container, and a view can have only one
            // parent, so it is detached before it is returned again.
            ViewGroup parent = (ViewGroup) fragmentView.getParent();
            if (parent != null) {
                parent.removeView(fragmentView);
            }
        } else {
            fragmentView = onLazyCreateView(inflater, container, savedInstanceState);
            onInitView(fragmentView);
        }
        // Resetting firstLoad means each new view attachment reloads data once, if the fragment is
        // visible.
        firstLoad = true;
        prepared = true;
        tryLoadData();

        return fragmentView;
    }

    protected abstract View onLazyCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);


    /**
     * 初始化的时候去加载数据
     */
    protected void tryLoadData() {
        // For example, a ViewPager may set the hint to true before the view exists:
        // fragmentVisible becomes true but prepared is false, so nothing loads. Then
        // getFragmentView sets prepared and this call runs onInitData.
        if (isPrepared() && isFragmentVisible()) {
            if (forceLoad || isFirstLoad()) {
                forceLoad = false;
                firstLoad = false;
                onInitData();
            }
        }
    }

    /**
     * Fragment对用户可见
     */
    protected void onFragmentVisible() {
        fragmentVisible = true;
        tryLoadData();
    }

    /**
     * Fragment对用户不可见
     */
    protected void onFragmentInvisible() {
        // Becoming invisible only clears the flag; it does not undo or cancel a load that has
        // already run.
        fragmentVisible = false;
    }

    public boolean isFirstLoad() {
        return firstLoad;
    }

    public boolean isFragmentVisible() {
        return fragmentVisible;
    }

    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //恢复准备状态
        prepared = false;
    }

    /**
     * 配合ViewPager+Fragment懒加载时使用
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            onFragmentVisible();
        } else {
            onFragmentInvisible();
        }
    }

    /**
     * 如果Fragment中又包含了Fragment，结合此方法使用
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onFragmentVisible();
        } else {
            onFragmentInvisible();
        }
    }

}
