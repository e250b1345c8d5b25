/*
 * Presenter contract; initData takes a possibly null saved-state Bundle, other behaviour is left
 * to implementations.
 */
package com.velviria.fengshui.lib_base.core;

import android.os.Bundle;

import org.jetbrains.annotations.Nullable;

public interface BasePresenter {

    void initData(@Nullable Bundle savedInstanceState);

    void clear();

    boolean isFinished();

    void reset();
}
