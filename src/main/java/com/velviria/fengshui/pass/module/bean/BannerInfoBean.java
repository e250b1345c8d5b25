/*
 * Built in code rather than parsed. Both fields are set in the constructor and have no setters, so
 * an instance never changes.
 */
package com.velviria.fengshui.pass.module.bean;

/**
 * A master banner of the daily-fortune and yearly pages: its text and image.
 */
public class BannerInfoBean extends Base {
    private String content;
    private String img;

    public BannerInfoBean(String content, String img) {
        this.content = content;
        this.img = img;
    }

    public String getContent() {
        return content;
    }

    public String getImg() {
        return img;
    }
}
