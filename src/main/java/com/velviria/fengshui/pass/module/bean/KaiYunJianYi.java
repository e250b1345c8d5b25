/*
 * Maps the JSON keys url, title, img_url, pic_biao_shi and dec onto fields, with img_url and
 * pic_biao_shi landing in imgUrl and picBiaoShi; only accessors, no logic.
 */
package com.velviria.fengshui.pass.module.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class KaiYunJianYi extends FsData {
    @SerializedName("url")
    private String url;
    @SerializedName("title")
    private String title;
    @SerializedName("img_url")
    private String imgUrl;
    @SerializedName("pic_biao_shi")
    private String picBiaoShi;
    /**
     * dec is a list of strings here, so a JSON dec given as a single string cannot bind to it.
     * getDec returns null when the key was absent and no setter ran.
     */
    @SerializedName("dec")
    private List<String> dec;

    public List<String> getDec() {
        return dec;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getPicBiaoShi() {
        return picBiaoShi;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setDec(List<String> dec) {
        this.dec = dec;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setPicBiaoShi(String picBiaoShi) {
        this.picBiaoShi = picBiaoShi;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
