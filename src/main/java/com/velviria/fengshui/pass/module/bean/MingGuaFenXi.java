/*
 * Maps the JSON keys title, pic_biao_shi and dec onto fields, with dec as a list of strings, and
 * adds only accessors.
 */
package com.velviria.fengshui.pass.module.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MingGuaFenXi extends FsData {
    @SerializedName("title")
    private String title;
    @SerializedName("pic_biao_shi")
    private String picBiaoShi;
    /**
     * getDec returns the stored list itself, so changes made through it affect this object.
     */
    @SerializedName("dec")
    private List<String> dec;

    public List<String> getDec() {
        return dec;
    }

    public String getPicBiaoShi() {
        return picBiaoShi;
    }

    public String getTitle() {
        return title;
    }

    public void setDec(List<String> dec) {
        this.dec = dec;
    }

    public void setPicBiaoShi(String picBiaoShi) {
        this.picBiaoShi = picBiaoShi;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
