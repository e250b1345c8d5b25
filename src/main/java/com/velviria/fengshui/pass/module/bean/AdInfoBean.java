/*
 * Filled by parsing a string field of another bean, not straight from a response. Absent keys stay
 * null.
 */
package com.velviria.fengshui.pass.module.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The extend_info JSON of a detail-page ad: its name, a description and the page it opens.
 */
public class AdInfoBean extends Base {
    @SerializedName("name")
    private String name;
    @SerializedName("desc")
    private String desc;
    @SerializedName("url")
    private String url;

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }
}
