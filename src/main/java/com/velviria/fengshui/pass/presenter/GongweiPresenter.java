/*
 * Presenter contract that adds loadData with a non-null Context and redeclares the BasePresenter
 * lifecycle methods with nullability annotations.
 */
package com.velviria.fengshui.pass.presenter;

import android.content.Context;
import android.os.Bundle;

import com.velviria.fengshui.lib_base.core.BasePresenter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface GongweiPresenter extends BasePresenter {
    void loadData(@NotNull Context context);

    @Override
    void initData(@Nullable Bundle savedInstanceState);

    @Override
    boolean isFinished();

    @Override
    void clear();

    @Override
    void reset();
}
