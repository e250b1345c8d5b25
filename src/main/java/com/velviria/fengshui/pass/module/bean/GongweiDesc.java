/*
 * Builds a result card by copying values in through its setters, unlike the read-only asset beans
 * beside it. Its fields overlap those of GongweiResultBean and Test.DataBean.DescContent, so a
 * card can take text from either. The @SerializedName tags let Gson read or write it as JSON under
 * the same keys.
 */
package com.velviria.fengshui.pass.module.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One detail card of the office-desk result, filled from a Test.DataBean.
 */
public class GongweiDesc extends Base {
    @SerializedName("title")
    private String title;
    @SerializedName("titleContent")
    private String titleContent;
    @SerializedName("subTitle")
    private String subTitle;
    @SerializedName("subContent")
    private String subContent;
    @SerializedName("yi")
    private String yi;
    @SerializedName("ji")
    private String ji;
    /**
     * The key here is jixiong in lower case, while DescContent uses jiXiong. Values therefore have
     * to pass through getters and setters, because a JSON round trip between the two would drop
     * this one.
     */
    @SerializedName("jixiong")
    private String jixiong;
    @SerializedName("fangwei")
    private String fangwei;
    /**
     * The three img fields have no counterpart in GongweiResultBean. Of the source beans shown,
     * only DescContent carries an imgUrl.
     */
    @SerializedName("imgTitle")
    private String imgTitle;
    @SerializedName("imgSubtitle")
    private String imgSubtitle;
    @SerializedName("imgUrl")
    private String imgUrl;

    public String getTitle() {
        return title;
    }

    /**
     * Each setter stores its value as given, null included; nothing validates, trims or copies it.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleContent() {
        return titleContent;
    }

    public void setTitleContent(String titleContent) {
        this.titleContent = titleContent;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getSubContent() {
        return subContent;
    }

    public void setSubContent(String subContent) {
        this.subContent = subContent;
    }

    public String getYi() {
        return yi;
    }

    public void setYi(String yi) {
        this.yi = yi;
    }

    public String getJi() {
        return ji;
    }

    public void setJi(String ji) {
        this.ji = ji;
    }

    public String getJixiong() {
        return jixiong;
    }

    public void setJixiong(String jixiong) {
        this.jixiong = jixiong;
    }

    public String getFangwei() {
        return fangwei;
    }

    public void setFangwei(String fangwei) {
        this.fangwei = fangwei;
    }

    public String getImgTitle() {
        return imgTitle;
    }

    public void setImgTitle(String imgTitle) {
        this.imgTitle = imgTitle;
    }

    public String getImgSubtitle() {
        return imgSubtitle;
    }

    public void setImgSubtitle(String imgSubtitle) {
        this.imgSubtitle = imgSubtitle;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
