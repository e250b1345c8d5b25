/*
 * Immutable holder for one row: a final title, a detail text and an int image value, all set once
 * in the constructor and only read afterwards.
 */
package com.velviria.huangli.bean;

/**
 * 吉祥罗盘购买页的一行：神位名称、说明与图标
 */
public class LuoPanItem {
    private final String title;
    private final String detail;
    private final int image;

    public LuoPanItem(String title, String detail, int image) {
        this.title = title;
        this.detail = detail;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }

    public int getImage() {
        return image;
    }
}
