/*
 * Server reply for goods base data: a version number plus the goods list. Gson leaves goods_list
 * null when the reply lacks it.
 */
package com.velviria.cangbaoge.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 圣品基础数据的应答
 */
public class ShengPinBaseData implements Serializable {
    private int data_version;
    private List<ShengPinBaseInfo> goods_list;

    public int getData_version() {
        return data_version;
    }

    public void setData_version(int data_version) {
        this.data_version = data_version;
    }

    public List<ShengPinBaseInfo> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<ShengPinBaseInfo> goods_list) {
        this.goods_list = goods_list;
    }
}
