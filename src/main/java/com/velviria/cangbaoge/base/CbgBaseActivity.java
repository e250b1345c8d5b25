/*
 * Base of the shop pages: onCreate turns off the inherited top view and then calls initDatas.
 */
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
        // The shop's layouts carry their own title bar (cbg_top_title, cbg_back_btn).
        requestTopView(false);
        // When a subclass calls super.onCreate first, its data is prepared here before its own
        // layout code runs.
        initDatas();
    }

    public abstract void initDatas();
}
