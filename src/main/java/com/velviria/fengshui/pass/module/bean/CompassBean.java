/*
 * Gson target for one compass. The helper methods compare type and tag with fixed constants to
 * decide how the compass unlocks.
 */
package com.velviria.fengshui.pass.module.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One compass face of the compass list. type orders the list and tells how it unlocks:
 * "1" free, "2" after login (the bagua compass, tag "bagualuopan"), "3" for VIPs, others by purchase.
 */
public class CompassBean extends Base {
    public static final String TYPE_FREE = "1";
    public static final String TYPE_VIP = "3";
    public static final String TAG_BAGUA = "bagualuopan";

    @SerializedName("title")
    private String title;
    @SerializedName("img")
    private String img;
    @SerializedName("thumbnail")
    private String thumbnail;
    @SerializedName("tag")
    private String tag;
    /**
     * With no type key, Gson keeps "0" because the class has a default constructor, and "0"
     * matches none of the helpers. An explicit null in the JSON still gives null.
     */
    @SerializedName("type")
    private String type = "0";
    /**
     * A missing sort reads as 0.
     */
    @SerializedName("sort")
    private int sort;

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTag() {
        return tag;
    }

    public String getType() {
        return type;
    }

    public int getSort() {
        return sort;
    }

    /**
     * equals is called on the constant, so a null tag or type gives false instead of throwing.
     */
    public boolean isBaGuaLuoPan() {
        return TAG_BAGUA.equals(tag);
    }

    public boolean isVipPan() {
        return TYPE_VIP.equals(type);
    }

    public boolean isNormalFreeCompass() {
        return TYPE_FREE.equals(type);
    }
}
