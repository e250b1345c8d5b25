/*
 * View contract a presenter reports to: onLoadingDataSuccess receives a non-null list of ZhiboList
 * items, onDataIsEmpty covers the no-item case, and BaseView methods gain non-null annotations.
 */
package com.velviria.fengshui.pass.presenter;

import android.content.Context;

import com.velviria.fengshui.lib_base.core.BaseView;
import com.velviria.fengshui.pass.module.bean.LingJiZhiBoBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ZhiboView extends BaseView{
    void onLoadingDataSuccess(@NotNull List<? extends LingJiZhiBoBean.ZhiboBean.ZhiboList> listBean);

    void onDataIsEmpty();

    @Override
    @NotNull
    Context getContext();

    @Override
    void showLoading(@NotNull String context);

    @Override
    void dismissLoading();

    @Override
    void showToasts(@NotNull String info);

}
