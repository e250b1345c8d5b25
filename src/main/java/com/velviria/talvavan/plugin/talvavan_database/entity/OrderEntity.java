/*
 * Holds one order row's fields, on top of the id, contactId, appId and extra in MmcBaseEntity.
 * OrderEntityDao reads and writes these fields in column order.
 */
package com.velviria.talvavan.plugin.talvavan_database.entity;

/**
 * A row of MMC_ORDER_TABLE (see OrderEntityDao).
 */
public class OrderEntity extends MmcBaseEntity {

    /**
     * orderId is not the key; the row id is. The table puts no uniqueness on this column, so
     * several rows may share one orderId.
     */
    private String orderId;
    private String title;
    private String content;
    private String service;
    private String extendInfo;
    /**
     * Both dates are stored as INTEGER columns and stay null when the column is NULL, because
     * OrderEntityDao.readEntity tests isNull for them.
     */
    private Long createDate;
    private Long purchaseDate;

    public OrderEntity() {
    }

    /**
     * Arguments run in the table's column order, with id first and appId and extra last. The
     * superclass instead takes id, contactId, appId and extra, so contactId is the third argument
     * here.
     */
    public OrderEntity(Long id, String orderId, String contactId, String title, String content,
                       String service, String extendInfo, Long createDate, Long purchaseDate,
                       String appId, String extra) {
        super(id, contactId, appId, extra);
        this.orderId = orderId;
        this.title = title;
        this.content = content;
        this.service = service;
        this.extendInfo = extendInfo;
        this.createDate = createDate;
        this.purchaseDate = purchaseDate;
    }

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
