/*
 * Activity base that fixes the setup order in onCreate.
 */
package com.velviria.cangbaoge.writewish.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 藏宝阁页面基类：先读入数据（initDataBeforeInitView），再设置布局、建 Presenter、初始化界面
 */
public abstract class CangBaoGeBaseActivity extends AppCompatActivity {

    protected BasePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDataBeforeInitView();
        // initDataBeforeInitView runs before the layout is set, so it must not touch views. The
        // presenter is made after the layout and before initView, so initView can use both.
        setContentView(setupContentView());
        presenter = setupPresenter();
        initView();
    }

    public abstract void initDataBeforeInitView();

    public abstract int setupContentView();

    public abstract void initView();

    public abstract BasePresenter setupPresenter();
}
