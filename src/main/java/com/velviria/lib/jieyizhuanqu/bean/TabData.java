/*
 * Gson-mapped tab made of a "tab_name" string and its "data" array of DescriptionItem entries,
 * each returned as stored.
 */
package com.velviria.lib.jieyizhuanqu.bean;

import com.google.gson.annotations.SerializedName;

public class TabData {
    @SerializedName("tab_name")
    String tabName;
    @SerializedName("data")
    DescriptionItem[] data;

    public DescriptionItem[] getData() {
        return data;
    }

    public String getTabName() {
        return tabName;
    }
}
