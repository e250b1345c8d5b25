/*
 * Holds four strings read from the JSON keys url, title, img_url and dec, with img_url landing in
 * imgUrl; there is no logic beyond the accessors.
 */
package com.velviria.fengshui.pass.module.bean;

import com.google.gson.annotations.SerializedName;

public class DaShiJianYi extends FsData {
    @SerializedName("url")
    private String url;
    @SerializedName("title")
    private String title;
    @SerializedName("img_url")
    private String imgUrl;
    /**
     * Unlike KaiYunJianYi and MingGuaFenXi, where dec is a List<String>, here dec is a single
     * String.
     */
    @SerializedName("dec")
    private String dec;

    public String getDec() {
        return dec;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setDec(String dec) {
        this.dec = dec;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
