package com.velviria.cangbaoge.base;

import android.os.Bundle;

import oms.mmc.app.fragment.BaseMMCFragmentActivity;

/**
 * 藏宝阁页面的基类：创建时先准备数据（initDatas），再由子类设置界面
 */
public abstract class CbgBaseActivity extends BaseMMCFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDatas();
    }

    public abstract void initDatas();
}
