/*
 * Gson builds one instance per element of a topic's position list and fills the ten text fields
 * from their tagged keys. goods is the one field callers can replace, through setGoods, so a
 * product list can be attached or swapped after parsing. GoodsBean is a plain value built by its
 * constructor.
 */
package com.velviria.fengshui.pass.module.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One position of a desk-feng-shui topic (asset gongwei/gongweiCn.json); the page copies these fields by name.
 */
public class GongweiResultBean extends Base {
    @SerializedName("title")
    private String title;
    @SerializedName("titleContent")
    private String titleContent;
    @SerializedName("subContent")
    private String subContent;
    @SerializedName("subTitle")
    private String subTitle;
    @SerializedName("ji")
    private String ji;
    @SerializedName("yi")
    private String yi;
    @SerializedName("jixiong")
    private String jixiong;
    @SerializedName("gongType")
    private String gongType;
    @SerializedName("fangwei")
    private String fangwei;
    @SerializedName("position")
    private String position;
    /**
     * Holds the parsed list, or the list last passed to setGoods; it is null when the key is
     * absent and nothing has been set.
     */
    @SerializedName("goods")
    private List<GoodsBean> goods;

    public String getTitle() {
        return title;
    }

    public String getTitleContent() {
        return titleContent;
    }

    public String getSubContent() {
        return subContent;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getJi() {
        return ji;
    }

    public String getYi() {
        return yi;
    }

    public String getJixiong() {
        return jixiong;
    }

    public String getGongType() {
        return gongType;
    }

    public String getFangwei() {
        return fangwei;
    }

    public String getPosition() {
        return position;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    /**
     * Stores the caller's list reference itself rather than a copy, so later changes the caller
     * makes to that list show through getGoods.
     */
    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    public static class GoodsBean extends Base {
        private String imgurl;
        private String title;
        private String subTitle;
        private String actionUrl;

        /**
         * Argument order is imgurl, title, subTitle, actionUrl; all four are Strings, so swapped
         * arguments compile without warning.
         */
        public GoodsBean(String imgurl, String title, String subTitle, String actionUrl) {
            this.imgurl = imgurl;
            this.title = title;
            this.subTitle = subTitle;
            this.actionUrl = actionUrl;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getTitle() {
            return title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getActionUrl() {
            return actionUrl;
        }
    }
}
