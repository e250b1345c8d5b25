package com.velviria.huangli.impl;

import android.view.View;

/**
 * 判断视图能否向上滑动
 */
public interface ScrollChecker {
    /**
     * 判断当前的view是否能够滑动
     */
    boolean checkCanScrollUp(View view);
}
