package com.talvavan.pay.refresh;

import android.view.View;

/**
 * 下拉刷新
 */
public interface ScrollUpChecker {

    /**
     * 上面是否还能滚动
     * @return true，表示上面可以继续移动
     */
    boolean checkCanScrollUp(View targetView);
}
