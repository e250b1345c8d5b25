/*
 * Gives each almanac fragment one main-thread Handler. postDelay queues work on it, and onDestroy
 * drops every callback not yet run before the parent tears down, so queued tasks do not fire after
 * destruction.
 */
package com.velviria.huangli.base.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import oms.mmc.app.fragment.BaseMMCFragment;

/**
 * 黄历模块的页面基类：在主线程延时执行任务，页面销毁时取消
 */
public abstract class BaseFragment extends BaseMMCFragment {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hosting screens carry their own bars; a page shows none of its own.
        requestTopView(false);
    }

    public void postDelay(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
