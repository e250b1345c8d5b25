/*
 * Contract every page's view implements to show and hide a waiting dialog.
 */
package com.velviria.cangbaoge.writewish.base;

/**
 * 藏宝阁页面视图：显示与关闭等待框
 */
public interface BaseView {

    void showWaitingDialog();

    void dismissWaitingDialog();
}
