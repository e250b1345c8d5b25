/*
 * Contract between WishPresenter and the wish screen. The presenter reads the entered name,
 * content and birthday through the getters, and reports progress, failure and completion through
 * the show, print and finish methods.
 */
package com.velviria.cangbaoge.writewish;

import com.velviria.cangbaoge.model.bean.ShengPin;
import com.velviria.cangbaoge.writewish.base.BaseView;

interface WishView extends BaseView {
    /**
     * 显示加载中
     */
    @Override
    void showWaitingDialog();

    /**
     * 销毁显示
     */
    @Override
    void dismissWaitingDialog();

    /**
     * 获取写愿望时候的生日年月
     */
    String getWishBirthdayStr();

    /**
     * 获取写愿望时候的生日时间戳
     */
    long getWishBirthdayLong();

    /**
     * 获取写愿望的姓名
     */
    String getWishPersonName();

    /**
     * 获取写愿望的内容
     */
    String getWishContent();

    /**
     * WishFragment always returns true.
     */
    boolean getIsOpenWish();

    /**
     * 显示提交写愿望失败提示
     */
    void printSaveWishFail();

    /**
     * Called after a successful save or update. WishFragment then returns the item to its caller
     * and closes.
     */
    void finishThisView(ShengPin shengPin);

    /**
     * 更新在线事件介绍
     *
     * @param eventIntroduction 在线事件介绍
     */
    void updateEventIntroduction(String eventIntroduction);

    String getBirthdayType();

    /**
     * Called when name, content and birthday are all empty.
     */
    void showNonWriteSourceDialog();

    /**
     * Called when at least one of name, content or birthday is missing.
     */
    void showWarmingFullDialog();

    /**
     * 显示登录提示框
     *
     * @param shengPin 商品实体类
     */
    void showLoginDialog(ShengPin shengPin);
}
