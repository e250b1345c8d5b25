/*
 * Holds one banner entry: its title, image URL, target URL, an open flag and an in-app-payment
 * flag. A no-argument instance starts with an empty title and null URLs, while the constructors
 * overwrite the title with whatever is passed, null included. The four-argument constructor leaves
 * isInsidePay false, and the five-argument one chains to it and then sets that flag.
 */
package com.velviria.fengshui.pass.module;

public class BannerItem {

    public BannerItem(boolean isOpen, String title, String imgUrl, String url) {
        this.isOpen = isOpen;
        this.title = title;
        this.imgUrl = imgUrl;
        this.url = url;
    }

    public BannerItem(boolean isOpen, String title, String imgUrl, String url, boolean isInsidePay) {
		this(isOpen, title, imgUrl, url);
		this.isInsidePay = isInsidePay;
	}

	public BannerItem() {}

    public String getImgUrl() {
        return imgUrl;
    }

    public boolean getIsInsidePay() {
        return isInsidePay;
    }

    public boolean getIsOpen() {
        return isOpen;

    }

    public String getTitle() {
        return this.title;
    }

    public String getUrl() {
        return this.url;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIsInsidePay(boolean isInsidePay) {
        this.isInsidePay = isInsidePay;
    }
    

    public void setIsOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The initializer runs before any constructor body, so the empty default survives only the
     * no-argument constructor.
     */
    private String title = "";
    private String url;
    private String imgUrl;

    private boolean isOpen;

    private boolean isInsidePay;
}
