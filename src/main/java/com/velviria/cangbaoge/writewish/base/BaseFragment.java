/*
 * Fragment base with a fixed setup order. onCreate makes the presenter and then runs initData;
 * onCreateView inflates getLayoutId and hands the root view to initView.
 */
package com.velviria.cangbaoge.writewish.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * 藏宝阁 Fragment 基类：创建时先建 Presenter 并准备数据（initData），再由布局 getLayoutId 创建界面（initView）
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment {

    protected P presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before initData so that data setup can already use the presenter.
        presenter = createPresenter();
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container, because the fragment manager adds the returned view
        // itself.
        View v = inflater.inflate(getLayoutId(), container, false);
        initView(v);
        return v;
    }

    protected abstract P createPresenter();

    protected abstract void initData();

    protected abstract int getLayoutId();

    protected abstract void initView(View v);
}
