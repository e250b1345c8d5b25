/*
 * Gson fills this record from the JSON keys named in its @SerializedName tags, with no constructor
 * or setters. Absent keys leave id at 0, the strings null and both flags false.
 */
package com.velviria.fengshui.pass.module.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A feng shui knowledge article of the assets zhishi/*.json.
 */
public class FengShuiZhiShiBean extends Base {
    @SerializedName("id")
    private int id;
    @SerializedName("type")
    private String type;
    @SerializedName("title")
    private String title;
    @SerializedName("isHead")
    private boolean isHead;
    @SerializedName("isHome")
    private boolean isHome;

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The JSON key and the field are both isHead, while the getter drops the prefix and is named
     * isHead() rather than isIsHead().
     */
    public boolean isHead() {
        return isHead;
    }

    public boolean isHome() {
        return isHome;
    }
}
