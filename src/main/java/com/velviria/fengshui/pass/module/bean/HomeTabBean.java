/*
 * Describes one tab from JSON with title, skipType, skipContent, showType, the checkUrl and
 * uncheckUrl strings, vipUrl, wechatId and an inner-pay flag. Field initialisers give title "",
 * showType -1 and isInnerPay "yes" for objects built through a constructor. getIsInnerPay turns
 * the stored string into a boolean.
 */
package com.velviria.fengshui.pass.module.bean;

import com.google.gson.annotations.SerializedName;

public class HomeTabBean extends Base {
    private static final long serialVersionUID = 8236153904542128046L;
    @SerializedName("title")
    private String title = "";
    @SerializedName("skipType")
    private String skipType;
    /**
     * Starts at -1, so an object whose showType was never set reads -1, not 0.
     */
    @SerializedName("showType")
    private int showType = -1;
    @SerializedName("skipContent")
    private String skipContent;
    @SerializedName("wechatId")
    private String wechatId;
    @SerializedName("checkUrl")
    private String checkUrl;
    @SerializedName("uncheckUrl")
    private String uncheckUrl;

    @SerializedName("vipUrl")
    private String vipUrl;

    @SerializedName("isInnerPay")
    private String isInnerPay = "yes";

    /**
     * Static accessor for the serialization constant; it is unrelated to any instance state.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getCheckUrl() {
        return checkUrl;
    }

    /**
     * True only for the exact, case-sensitive string "yes". The default "yes" gives true, while
     * "Yes", "no" or null passed to setIsInnerPay give false.
     */
    public boolean getIsInnerPay() {
        return "yes".equals(isInnerPay);
    }

    public int getShowType() {
        return showType;
    }

    public String getSkipContent() {
        return skipContent;
    }

    public String getSkipType() {
        return skipType;
    }

    public String getTitle() {
        return title;
    }

    public String getUncheckUrl() {
        return uncheckUrl;
    }

    public String getVipUrl() {
        return vipUrl;
    }

    public String getWechatId() {
        return wechatId;
    }

    public void setCheckUrl(String checkUrl) {
        this.checkUrl = checkUrl;
    }

    public void setIsInnerPay(String isInnerPay) {
        this.isInnerPay = isInnerPay;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setSkipContent(String skipContent) {
        this.skipContent = skipContent;
    }

    public void setSkipType(String skipType) {
        this.skipType = skipType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUncheckUrl(String uncheckUrl) {
        this.uncheckUrl = uncheckUrl;
    }

    public void setVipUrl(String vipUrl) {
        this.vipUrl = vipUrl;
    }

    public void setWechatId(String wechatId) {
        this.wechatId = wechatId;
    }
}
