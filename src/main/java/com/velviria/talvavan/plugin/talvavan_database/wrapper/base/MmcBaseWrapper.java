/*
 * Holds contactId, appId and extra for ContactWrapper and OrderWrapper, with no row id, so a
 * wrapper does not carry which row it was read from. Serializable lets these records be written
 * with Java serialization.
 */
package com.velviria.talvavan.plugin.talvavan_database.wrapper.base;

import java.io.Serializable;

/**
 * Base of the records the app hands around (a person, an order): the fields every table keeps.
 */
public abstract class MmcBaseWrapper implements Serializable {

    private String contactId;
    private String appId;
    private String extra;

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
