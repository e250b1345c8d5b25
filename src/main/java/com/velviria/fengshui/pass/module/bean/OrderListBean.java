/*
 * Wraps one page of results under the key list, and its elements reuse the nested ListBean of
 * FslpOrderBean instead of a type of their own.
 */
package com.velviria.fengshui.pass.module.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of the user's feng shui orders.
 */
public class OrderListBean extends Base {
    @SerializedName("list")
    private List<FslpOrderBean.ListBean> list;

    public List<FslpOrderBean.ListBean> getList() {
        return list;
    }
}
