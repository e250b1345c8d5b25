/*
 * Holds three values set once by the constructor. img is an int resource id, not an image URL.
 * title and subTitle are both Strings, so swapping them compiles without warning.
 */
package com.velviria.fengshui.pass.module.bean;

/**
 * A recommendation row of the office-desk result: a title, a subtitle and a drawable resource.
 */
public class TuiJianNewBean extends Base {
    private String title;
    private String subTitle;
    private int img;

    public TuiJianNewBean(String title, String subTitle, int img) {
        this.title = title;
        this.subTitle = subTitle;
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getImg() {
        return img;
    }
}
