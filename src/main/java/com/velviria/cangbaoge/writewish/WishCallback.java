/*
 * Reports whether a wish save or update request succeeded back to WishPresenter.
 */
package com.velviria.cangbaoge.writewish;

public interface WishCallback {
    /**
     * 保存成功
     */
    void onSaveWishSuccess();

    /**
     * 保存失败
     */
    void onSaveWishFail();
}
