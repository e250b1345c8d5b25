/*
 * Gson fills seven string fields from their tagged keys. id and is_fetch are strings too, so
 * comparisons on them are by text. is_fetch is the one field with a setter, so the client can
 * update that flag locally after parsing.
 */
package com.velviria.fengshui.pass.module.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A VIP benefit: goods to claim with an address, or a page to open (jump/url).
 */
public class VipCoupleEntity extends Base {
    @SerializedName("id")
    private String id;
    @SerializedName("img")
    private String img;
    @SerializedName("title")
    private String title;
    @SerializedName("type")
    private String type;
    @SerializedName("jump")
    private String jump;
    @SerializedName("url")
    private String url;
    /**
     * Null when the key is absent, so compare it with the literal on the left of equals to avoid a
     * NullPointerException.
     */
    @SerializedName("is_fetch")
    private String is_fetch;

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getJump() {
        return jump;
    }

    public String getUrl() {
        return url;
    }

    public String getIs_fetch() {
        return is_fetch;
    }

    public void setIs_fetch(String is_fetch) {
        this.is_fetch = is_fetch;
    }
}
