/*
 * View contract for showing and dismissing a loading message, showing toasts and supplying a
 * non-null Context.
 */
package com.velviria.fengshui.lib_base.core;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public interface BaseView {

    void showLoading(@NotNull String msg);

    void dismissLoading();

    @NotNull
    Context getContext();

    void showToasts(@NotNull String msg);
}
