/*
 * Holds the row id and the contactId, appId and extra columns that ContactEntity and OrderEntity
 * share.
 */
package com.velviria.talvavan.plugin.talvavan_database.entity;

/**
 * Base of the table rows: the row id and the columns every table keeps.
 */
public abstract class MmcBaseEntity {

    /**
     * Null until the row is inserted; OrderEntityDao.updateKeyAfterInsert then writes SQLite's row
     * id here.
     */
    private Long id;
    /**
     * Links an order row to its contact: DatabaseManager.loadContactOrders selects orders by this
     * value.
     */
    private String contactId;
    private String appId;
    private String extra;

    protected MmcBaseEntity() {
    }

    protected MmcBaseEntity(Long id, String contactId, String appId, String extra) {
        this.id = id;
        this.contactId = contactId;
        this.appId = appId;
        this.extra = extra;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
