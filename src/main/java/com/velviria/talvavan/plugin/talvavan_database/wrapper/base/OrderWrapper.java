/*
 * Carries one order's fields, the same as OrderEntity's apart from the row id, which a wrapper has
 * no place for. DatabaseManager and the order DAOs build these records from rows with
 * OrderConverter, and saves turns a list of them back into rows.
 */
package com.velviria.talvavan.plugin.talvavan_database.wrapper.base;

/**
 * One bought service: the order id, the person it is for (contactId), the service key and the
 * service's extra data (extendInfo, e.g. the year of a yearly reading).
 */
public class OrderWrapper extends MmcBaseWrapper {

    /**
     * Several wrappers may carry the same orderId, since the order table puts no uniqueness on
     * that column.
     */
    private String orderId;
    private String title;
    private String content;
    private String service;
    private String extendInfo;
    /**
     * Kept as Long like the INTEGER columns; null means no date was stored.
     */
    private Long createDate;
    private Long purchaseDate;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getExtendInfo() {
        return extendInfo;
    }

    public void setExtendInfo(String extendInfo) {
        this.extendInfo = extendInfo;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    public Long getPurchaseDate() {
        return purchaseDate;
    }

    public void setPurchaseDate(Long purchaseDate) {
        this.purchaseDate = purchaseDate;
    }
}
