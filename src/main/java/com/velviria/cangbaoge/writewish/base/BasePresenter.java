/*
 * Presenter base that holds the view it drives, set once at construction.
 */
package com.velviria.cangbaoge.writewish.base;

/**
 * 藏宝阁页面的 Presenter，持有它驱动的视图
 */
public class BasePresenter<V extends BaseView> {

    protected V view;

    protected BasePresenter(V view) {
        this.view = view;
    }
}
