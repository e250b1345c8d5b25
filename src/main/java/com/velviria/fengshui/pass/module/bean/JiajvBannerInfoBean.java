/*
 * Holds three strings set once by the constructor in the order img, icon, content. There are no
 * setters, and strings passed in the wrong slot compile without warning.
 */
package com.velviria.fengshui.pass.module.bean;

/**
 * A master banner of the home-furnishing result: image, icon and the page it opens.
 */
public class JiajvBannerInfoBean extends Base {
    private String img;
    private String icon;
    private String content;

    public JiajvBannerInfoBean(String img, String icon, String content) {
        this.img = img;
        this.icon = icon;
        this.content = content;
    }

    public String getImg() {
        return img;
    }

    public String getIcon() {
        return icon;
    }

    public String getContent() {
        return content;
    }
}
