package com.velviria.huangli.impl;

/**
 * Reports the outcome of a data load as success with data, failure, or empty content.
 */
public interface DataCallback<T> {
    /**
     * 加载数据成功
     * @param t 成功结果数据
     */
    void onSuccess(T t);

    /**
     * 加载数据失败
     */
    void onFail();

    /**
     * 加载数据内容为空
     */
    void onEmpty();
}
