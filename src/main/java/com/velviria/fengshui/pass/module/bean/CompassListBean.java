/*
 * Gson wrapper whose data list holds the compasses. data is null when the key is missing.
 */
package com.velviria.fengshui.pass.module.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the compass-list request.
 */
public class CompassListBean extends Base {
    @SerializedName("data")
    private List<CompassBean> data;

    public List<CompassBean> getData() {
        return data;
    }
}
